package com.welrozo.secret.chat.storage.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 上报失败的已读消息
 */
@Entity
public class UnreadCacheEntity {

    @Id
    private String msgId;
    private long sessionId;
    private int sessionType;

    @Generated(hash = 553468436)
    public UnreadCacheEntity(String msgId, long sessionId, int sessionType) {
        this.msgId = msgId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    @Generated(hash = 1104905286)
    public UnreadCacheEntity() {
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
