/*
 * Payload carrying a session and a begin and end time pair; it has only setters, so nothing here
 * reads the values back, and unset fields stay 0.
 */
package com.welrozo.secret.chat.bean.request;

/**
 * 阅后即焚消息接收响应请求
 */
public class UCSBARMsgNotifyAckRequestBean {

    private int sessionId;
    private int sessionType;
    private long beginTime;
    private long endTime;

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
