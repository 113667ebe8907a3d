/*
 * An immutable, Serializable record of one chat image and its sender's id, name and avatar, so
 * that it can be passed in an Intent or a Bundle.
 */
package com.welrozo.im.module.chat.bean;

import java.io.Serializable;

/**
 * An image shown in the image viewer from a chat, with who sent it (stored as the sender when it
 * is collected).
 */
public class CollectImageInfo implements Serializable {

    private final String imgUri;
    private final int senderId;
    private final String senderName;
    private final String senderAvatar;

    public CollectImageInfo(String imgUri, int senderId, String senderName, String senderAvatar) {
        this.imgUri = imgUri;
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
    }

    public String getImgUri() {
        return imgUri;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }
}
