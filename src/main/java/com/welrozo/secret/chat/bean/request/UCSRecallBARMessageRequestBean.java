/*
 * Recall payload that identifies one message by session id, session type and msgId; only setters
 * exist, and an unset msgId stays null.
 */
package com.welrozo.secret.chat.bean.request;

/**
 * 阅后即焚消息撤回请求
 */
public class UCSRecallBARMessageRequestBean {

    private int sessionId;
    private int sessionType;
    private String msgId;

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
