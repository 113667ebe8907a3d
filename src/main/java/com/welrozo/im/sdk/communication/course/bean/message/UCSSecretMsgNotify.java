/*
 * Push payload for one session: the session id and type, a list of UCSMessageItem, and a begin and
 * end timestamp.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

import java.util.ArrayList;

/**
 * Burn-after-reading messages pushed for one session.
 */
public class UCSSecretMsgNotify {

    private int sessionId;
    private int sessionType;
    /**
     * Stored by reference from setMessages, not copied, and null until set.
     */
    private ArrayList<UCSMessageItem> messages;
    /**
     * long timestamps set separately; nothing here checks that begin is not after end or that the
     * messages fall between them.
     */
    private long beginTimestamp;
    private long endTimestamp;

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

    public ArrayList<UCSMessageItem> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<UCSMessageItem> messages) {
        this.messages = messages;
    }

    public long getBeginTimestamp() {
        return beginTimestamp;
    }

    public void setBeginTimestamp(long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

}
