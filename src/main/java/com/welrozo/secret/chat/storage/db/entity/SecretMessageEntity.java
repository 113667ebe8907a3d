package com.welrozo.secret.chat.storage.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 阅后即焚消息
 */
@Entity
public class SecretMessageEntity {

    @Id
    private String msgId;
    private int sessionId;
    private int sessionType;
    private int senderId;
    private long timestamp;
    private String content;
    private String extendData;
    private int messageType;
    private boolean isRead;
    private int restShowTime;
    private int notifyReadStatus;
    private int sendCode;

    @Generated(hash = 1830164542)
    public SecretMessageEntity(String msgId, int sessionId, int sessionType, int senderId, long timestamp, String content,
            String extendData, int messageType, boolean isRead, int restShowTime, int notifyReadStatus, int sendCode) {
        this.msgId = msgId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.senderId = senderId;
        this.timestamp = timestamp;
        this.content = content;
        this.extendData = extendData;
        this.messageType = messageType;
        this.isRead = isRead;
        this.restShowTime = restShowTime;
        this.notifyReadStatus = notifyReadStatus;
        this.sendCode = sendCode;
    }

    @Generated(hash = 1398203447)
    public SecretMessageEntity() {
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getSenderId() {
        return this.senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtendData() {
        return this.extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return this.isRead;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public int getRestShowTime() {
        return this.restShowTime;
    }

    public void setRestShowTime(int restShowTime) {
        this.restShowTime = restShowTime;
    }

    public int getNotifyReadStatus() {
        return this.notifyReadStatus;
    }

    public void setNotifyReadStatus(int notifyReadStatus) {
        this.notifyReadStatus = notifyReadStatus;
    }

    public int getSendCode() {
        return this.sendCode;
    }

    public void setSendCode(int sendCode) {
        this.sendCode = sendCode;
    }
}
