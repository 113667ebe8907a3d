/*
 * Starts a query through the course action and returns its long id; doCallback turns the reply
 * JSON into a BARMsgQueryResponseBean.
 */
package com.welrozo.secret.chat.handler;

import com.google.gson.Gson;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.action.imp.SecretMsgAction;
import com.welrozo.secret.chat.bean.response.BARMsgQueryResponseBean;
import com.welrozo.secret.chat.task.mark.BARMsgQueryTaskMask;

public class BARMsgQueryHandler extends AExecuteCallbackReqIdAsyncTaskHandler<BARMsgQueryResponseBean> {

    @Override
    public long executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        SecretMsgAction secretMsgAction = (SecretMsgAction) action;
        return secretMsgAction.getSecretMsgCourseAction().bARMsgQuery(((BARMsgQueryTaskMask)taskMark).getBean());
    }

    @Override
    public BARMsgQueryResponseBean doCallback(String jsonResult, int code, String desc) throws Exception {
        // code and desc are ignored, so the bean's code and message come only from the JSON, and a
        // null or empty reply gives null instead of a bean.
        return  new Gson().fromJson(jsonResult, BARMsgQueryResponseBean.class);
    }
}
