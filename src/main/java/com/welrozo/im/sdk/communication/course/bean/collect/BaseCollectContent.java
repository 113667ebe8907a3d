/*
 * Holds the fields every collected item shares: its type and the sender's id, name, avatar and
 * time. Implementing Serializable lets it travel in an Intent extra or a Bundle.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

import java.io.Serializable;

/**
 * One collected item: its message type (1 rich text, 2 voice, 3 video, 4 location, 5 file,
 * 6 link, 7 picture, 8 chat record, 9 card) and who sent it.
 */
public class BaseCollectContent implements Serializable {
    /**
     * Picks which of the listed kinds the item is; the default 0 matches none of them.
     */
    private int messageType;
    private int fromId;
    private String fromName;
    private String fromAvatar;
    /**
     * A long, like the other time fields in these beans.
     */
    private long messageTime;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }
}
