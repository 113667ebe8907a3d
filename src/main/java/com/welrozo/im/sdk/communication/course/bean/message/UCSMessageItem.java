/*
 * Central message record: session and sender identity, a timestamp, an int messageType, a
 * UCSMessageContent whose concrete subclass callers must pick to match messageType, and local
 * UCSExtendData. Every field has a plain getter and setter, and nothing here keeps messageType and
 * content in step.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

/**
 * A message as the client sees it: content by message type, extend data parsed.
 */
public class UCSMessageItem {

    /**
     * String id; UCSMessageRecall, UCSRecallBARMessageResult and UCSSendMessage also carry message
     * ids as strings.
     */
    private String msgid;
    /**
     * sessionId and sessionType are separate ints; the same pair appears in
     * UCSMessageRecordResult, UCSSecretMsgNotify and UCSSendMessage.
     */
    private int sessionId;
    private int sessionType;
    /**
     * senderId and senderType are separate ints, and name and avatar are stored beside them with
     * no lookup.
     */
    private int senderId;
    private int senderType;
    private String senderName;
    private String senderAvatar;
    /**
     * A long, so values beyond the int maximum of 2,147,483,647 fit.
     */
    private long timestamp;
    private int messageType;
    /**
     * Declared as the base type; callers cast to the subclass that matches messageType, such as
     * UCSMessageRichText or UCSMessageLocation, and a wrong cast throws ClassCastException.
     */
    private UCSMessageContent content;
    /**
     * May be null until set, so readers must check before calling isUnread or getSendStatus.
     */
    private UCSExtendData extendData;
    /**
     * An int code kept apart from extendData's sendStatus; the two are set independently.
     */
    private int sendCode;
    /**
     * false by default until setRemind(true) is called.
     */
    private boolean remind;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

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

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public UCSMessageContent getContent() {
        return content;
    }

    public void setContent(UCSMessageContent content) {
        this.content = content;
    }

    public UCSExtendData getExtendData() {
        return extendData;
    }

    public void setExtendData(UCSExtendData extendData) {
        this.extendData = extendData;
    }

    public int getSendCode() {
        return sendCode;
    }

    public void setSendCode(int sendCode) {
        this.sendCode = sendCode;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

}
