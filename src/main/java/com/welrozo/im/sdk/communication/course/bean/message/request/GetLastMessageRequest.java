/*
 * Names one session, by id and type, whose last message is asked for; both ints read 0 until set.
 */
package com.welrozo.im.sdk.communication.course.bean.message.request;

public class GetLastMessageRequest {

    private int sessionId;
    private int sessionType;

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

}
