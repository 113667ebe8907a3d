/*
 * Mutable per-message local state; each overloaded constructor sets only the fields it takes and
 * leaves the rest at Java defaults.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

/**
 * Local state kept with a message: unread mark and send status (200 sent, 2 sending, 1 failed) with its file paths.
 */
public class UCSExtendData {

    /**
     * false unless the boolean constructor or setUnread sets it.
     */
    private boolean unread;
    /**
     * Stays 0 unless an int constructor or setSendStatus sets it.
     */
    private int sendStatus;
    /**
     * Both paths are null unless the three-argument constructor or their setters fill them.
     */
    private String originalFilePath;
    private String targetFilePath;

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    public UCSExtendData() {
    }

    /**
     * Chosen for a boolean argument: new UCSExtendData(true) marks the message unread and leaves
     * sendStatus 0 and both paths null.
     */
    public UCSExtendData(boolean unread) {
        this.unread = unread;
    }

    /**
     * Chosen for an int argument: new UCSExtendData(2) sets sendStatus only and leaves unread
     * false.
     */
    public UCSExtendData(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * Sets the status and both paths together; unread stays false.
     */
    public UCSExtendData(int sendStatus, String originalFilePath, String targetFilePath) {
        this.sendStatus = sendStatus;
        this.originalFilePath = originalFilePath;
        this.targetFilePath = targetFilePath;
    }

}
