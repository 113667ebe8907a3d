/*
 * Generic send event whose type parameter T is the type of messageItem; T is unbounded, so callers
 * choose it, and every field is a plain getter and setter pair.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

/**
 * Send progress of one message: methodName createMessage / onSendSucceeded / onSendError / recallMessage; sendStatus 2 sending, 200 sent, 1 failed.
 */
public class UCSSendMessage<T> {

    /**
     * A plain string; nothing here restricts it to the listed names.
     */
    private String methodName;
    /**
     * A long request id kept beside the string msgId; the two are set separately and never checked
     * against each other.
     */
    private long reqId;
    private String msgId;
    private int sessionId;
    private int sessionType;
    /**
     * An int status that reads 0 until setSendStatus is called.
     */
    private int sendStatus;
    /**
     * An int flag distinct from sendStatus; its values are not interpreted here.
     */
    private int sendFlag;
    /**
     * Free text, null unless setErrorMessage is called.
     */
    private String errorMessage;
    private long timestamp;
    /**
     * Typed by T, so callers read it without a cast; UCSSendMessage<UCSMessageItem> returns a
     * UCSMessageItem from getMessageItem.
     */
    private T messageItem;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public T getMessageItem() {
        return messageItem;
    }

    public void setMessageItem(T messageItem) {
        this.messageItem = messageItem;
    }

}
