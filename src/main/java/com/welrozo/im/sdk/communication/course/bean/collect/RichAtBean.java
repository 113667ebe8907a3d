/*
 * Serializable mention with no setters, so the user id and nickname fixed by the constructor can
 * only be read back.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

import java.io.Serializable;

/**
 * An @mention: userId -1 means all members.
 */
public class RichAtBean implements Serializable {
    private int userId;
    private String userNick;

    /**
     * No checks are made: any int id and a null nickname are stored as given.
     */
    public RichAtBean(int userId, String userNick) {
        this.userId = userId;
        this.userNick = userNick;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }
}
