/*
 * Query payload naming a session and the message ids to look up; setMsgIds stores the given list
 * itself, so later changes to that list show up in the request.
 */
package com.welrozo.secret.chat.bean.request;

import java.util.ArrayList;

/**
 * 阅后即焚消息状态查询请求
 */
public class UCSBARMsgQueryRequestBean {

    private int sessionId;
    private int sessionType;
    private ArrayList<String> msgIds;

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setMsgIds(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }
}
