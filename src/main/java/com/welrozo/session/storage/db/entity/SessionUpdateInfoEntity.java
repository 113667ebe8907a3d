/*
 * Immutable key of one session, made of a type plus an id, with no setters. The constructor takes
 * the type before the id, the reverse of the table's key order.
 */
package com.welrozo.session.storage.db.entity;

/**
 * 需要更新（删除）的会话
 */
public class SessionUpdateInfoEntity {
    private int sessionType;
    private int sessionId;

    public SessionUpdateInfoEntity(int sessionType, int sessionId) {
        this.sessionType = sessionType;
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getSessionId() {
        return sessionId;
    }
}
