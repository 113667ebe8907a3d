/*
 * Mutable business card payload: an int userId plus nickname and avatar strings, each with a
 * getter and setter.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

/**
 * Buffer of a business card custom message (type 7).
 */
public class UCSMessageCustomCard {

    /**
     * Defaults to 0; nothing here checks that the id belongs to a real user.
     */
    private int userId;
    private String nickName;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
