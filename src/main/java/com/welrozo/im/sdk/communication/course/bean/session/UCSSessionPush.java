/*
 * A mutable record of one session: its id, type, timestamp, unread count and top flag, each with a
 * plain getter and setter and no checks.
 */
package com.welrozo.im.sdk.communication.course.bean.session;

/**
 * 会话列表推送中的一个会话（NotifyNotification 推送 0/0 的 json 列表项）
 */
public class UCSSessionPush {
    /**
     * A long here, wider than the int session ids used by the message request beans.
     */
    private long sessionId;
    private int sessionType;
    private long timestamp;
    /**
     * Not clamped: a negative count is stored as given.
     */
    private int unreadCount;
    /**
     * Starts false, so an unset flag reads as false.
     */
    private boolean top;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
