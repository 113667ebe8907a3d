/*
 * Makes the notify-ack call and parses the String it returns into a response bean with Gson in the
 * same step, rather than returning a request id for a later callback as the other handlers do.
 */
package com.welrozo.secret.chat.handler;

import com.google.gson.Gson;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.action.imp.SecretMsgAction;
import com.welrozo.secret.chat.bean.response.BARMsgNotifyAckResponseBean;
import com.welrozo.secret.chat.task.mark.BARMsgNotifyAckTaskMask;

public class BARMsgNotifyAckHandler extends AExecuteAsyncTaskHandler<BARMsgNotifyAckResponseBean> {

    @Override
    public BARMsgNotifyAckResponseBean executeAction(IAction action, UCSTaskMark taskMark) {
        // The cast assumes the task came with a SecretMsgAction and a BARMsgNotifyAckTaskMask; any
        // other type throws ClassCastException.
        SecretMsgAction secretMsgAction = (SecretMsgAction) action;
        String result = secretMsgAction.getSecretMsgCourseAction().bARMsgNotifyAck(((BARMsgNotifyAckTaskMask) taskMark).getBean());
        // A null or empty result makes Gson return null.
        return new Gson().fromJson(result, BARMsgNotifyAckResponseBean.class);
    }
}
