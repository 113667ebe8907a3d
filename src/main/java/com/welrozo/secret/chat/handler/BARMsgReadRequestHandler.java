/*
 * Sends a read request and returns its long id; doCallback builds the response from the callback's
 * code and description first, then takes the result from the JSON unless the code is -204.
 */
package com.welrozo.secret.chat.handler;

import com.google.gson.Gson;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.action.imp.SecretMsgAction;
import com.welrozo.secret.chat.bean.response.BARMsgReadRequestResponseBean;
import com.welrozo.secret.chat.task.mark.BARMsgReadRequestTaskMask;

public class BARMsgReadRequestHandler extends AExecuteCallbackReqIdAsyncTaskHandler<BARMsgReadRequestResponseBean> {

    @Override
    public long executeAction(IAction action, UCSTaskMark taskMark) {
        SecretMsgAction secretMsgAction = (SecretMsgAction) action;
        return secretMsgAction.getSecretMsgCourseAction().bARMsgReadRequest(((BARMsgReadRequestTaskMask)taskMark).getBean());
    }

    @Override
    public BARMsgReadRequestResponseBean doCallback(String jsonResult, int code, String desc) {
        // Code and message are set from the arguments rather than the JSON, so they survive when
        // parsing is skipped or the JSON is empty; for code -204 the result is never set.
        BARMsgReadRequestResponseBean bean = new BARMsgReadRequestResponseBean();
        bean.setCode(code);
        bean.setMessage(desc);
        // -204：消息已销毁，不解析结果
        if (code != -204) {
            // For any other code the JSON ({code, message, result}) supplies the result. Null or
            // empty JSON leaves the result null.
            BARMsgReadRequestResponseBean response = new Gson().fromJson(jsonResult, BARMsgReadRequestResponseBean.class);
            bean.setResult(response != null ? response.getResult() : null);
        }
        return bean;
    }

}
