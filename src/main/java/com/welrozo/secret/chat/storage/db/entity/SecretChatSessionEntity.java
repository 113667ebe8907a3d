package com.welrozo.secret.chat.storage.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 阅后即焚会话
 */
@Entity
public class SecretChatSessionEntity {

    @Id
    private long sessionId;
    private int sessionType;
    private String title;
    private long refreshTime;
    private int unReadCount;

    @Generated(hash = 1170786373)
    public SecretChatSessionEntity(long sessionId, int sessionType, String title, long refreshTime, int unReadCount) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.title = title;
        this.refreshTime = refreshTime;
        this.unReadCount = unReadCount;
    }

    @Generated(hash = 1543421394)
    public SecretChatSessionEntity() {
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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getRefreshTime() {
        return this.refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getUnReadCount() {
        return this.unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
