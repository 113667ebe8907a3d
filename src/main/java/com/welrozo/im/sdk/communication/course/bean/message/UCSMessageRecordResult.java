/*
 * One page of messages for a session: the session id and type, the message list and a hasMore
 * flag.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

import java.util.ArrayList;

public class UCSMessageRecordResult {

    private int sessionId;
    private int sessionType;
    /**
     * Stored by reference from setMessages, not copied, and null until set.
     */
    private ArrayList<UCSMessageItem> messages;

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

    /**
     * false by default, so a result whose flag was never set reads as having no more pages.
     */
    private boolean hasMore;

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

}
