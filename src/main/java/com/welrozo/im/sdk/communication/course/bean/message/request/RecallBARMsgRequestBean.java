/*
 * Names the one message to recall, by msgId, within a session given by id and type; msgId starts
 * null and is never checked.
 */
package com.welrozo.im.sdk.communication.course.bean.message.request;

public class RecallBARMsgRequestBean {

    private int sessionId;
    private int sessionType;
    private String msgId;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
