/*
 * Sends the recall request built from the task's bean and returns the long id from the course
 * action; doCallback parses the reply JSON into a RecallBARMessageResponseBean.
 */
package com.welrozo.secret.chat.handler;

import com.google.gson.Gson;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.handler.AExecuteCallbackReqIdAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.action.imp.SecretMsgAction;
import com.welrozo.secret.chat.bean.response.RecallBARMessageResponseBean;
import com.welrozo.secret.chat.task.mark.RecallBARMessageTaskMask;

/**
 * 消息撤回
 */

public class RecallBARMessageHandler extends AExecuteCallbackReqIdAsyncTaskHandler<RecallBARMessageResponseBean> {

    @Override
    public long executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        SecretMsgAction secretMsgAction = (SecretMsgAction) action;
        return secretMsgAction.getSecretMsgCourseAction().recallBARMessage(((RecallBARMessageTaskMask)taskMark).getBean());
    }

    @Override
    public RecallBARMessageResponseBean doCallback(String jsonResult, int code, String desc) throws Exception {
        // As in the query handler, code and desc are not copied, so a null or empty reply gives
        // null rather than a bean holding the error code.
        return new Gson().fromJson(jsonResult, RecallBARMessageResponseBean.class);
    }
}
