/*
 * Carries a notify-ack request for one session: the session id and type plus a begin and end time,
 * as plain fields with getters and setters and no checks.
 */
package com.welrozo.im.sdk.communication.course.bean.message.request;

public class BARMsgNotifyAckRequestBean {

    private int sessionId;
    private int sessionType;
    /**
     * Nothing here keeps beginTime at or before endTime, and both read 0 until set.
     */
    private long beginTime;
    private long endTime;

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

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
