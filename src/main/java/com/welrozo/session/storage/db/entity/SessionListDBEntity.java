package com.welrozo.session.storage.db.entity;

/**
 * 会话列表中的一个会话；sessionItemType 1 单聊，2 群聊或业务会话，3 自己
 */
public class SessionListDBEntity {
    private int sessionId;
    private int sessionType;
    private int sessionItemType;
    private long refreshTime;
    private int unreadCount;
    private long firstUnreadMsgTime;
    private String specialMsg;
    private SessionListMsgDBEntity lastMsg;
    private boolean top;
    private boolean remind = true;

    public SessionListDBEntity(int sessionId, int sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getSessionItemType() {
        return sessionItemType;
    }

    public void setSessionItemType(int sessionItemType) {
        this.sessionItemType = sessionItemType;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getFirstUnreadMsgTime() {
        return firstUnreadMsgTime;
    }

    public void setFirstUnreadMsgTime(long firstUnreadMsgTime) {
        this.firstUnreadMsgTime = firstUnreadMsgTime;
    }

    public String getSpecialMsg() {
        return specialMsg;
    }

    public void setSpecialMsg(String specialMsg) {
        this.specialMsg = specialMsg;
    }

    public SessionListMsgDBEntity getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(SessionListMsgDBEntity lastMsg) {
        this.lastMsg = lastMsg;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
