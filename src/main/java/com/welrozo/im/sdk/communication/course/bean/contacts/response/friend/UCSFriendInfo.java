/*
 * Read-only friend record: int uid plus nickname, avatar and mobile strings, each null until
 * filled.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.friend;

/**
 * 好友
 */
public class UCSFriendInfo {
    /**
     * Reads 0 when absent, since it is a primitive int.
     */
    private int uid;
    private String nickName;
    private String avatar;
    private String mobile;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }
}
