/*
 * Plain holder pairing a session's id and type with a flag saying whether its display info must be
 * fetched again. The three fields parallel the session_id, session_type and need_update_info
 * columns of the session list table.
 */
package com.welrozo.session.storage.db.entity;

/**
 * 会话的名称、头像等信息需要重新获取
 */
public class SessionListNeedUpdateInfoEntity {
    private int sessionId;
    private int sessionType;
    private boolean needUpdateInfo;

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

    public boolean isNeedUpdateInfo() {
        return needUpdateInfo;
    }

    public void setNeedUpdateInfo(boolean needUpdateInfo) {
        this.needUpdateInfo = needUpdateInfo;
    }
}
