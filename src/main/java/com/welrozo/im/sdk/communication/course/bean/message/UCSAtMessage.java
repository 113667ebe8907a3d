/*
 * Mutable mention entry with an int userId and a nickname, used as the at part of UCSRichTextItem.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

/**
 * @ a user; userId -1 is @ all members.
 */
public class UCSAtMessage {

    /**
     * Reads 0 when never set, which is not the all-members value, so that case must be set
     * explicitly.
     */
    private int userId;
    private String userNick;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

}
