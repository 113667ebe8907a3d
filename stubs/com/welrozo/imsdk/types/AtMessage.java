// Stand-in for the native IM SDK (libimsdk) Java API: AtMessage.
package com.welrozo.imsdk.types;

public class AtMessage {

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
