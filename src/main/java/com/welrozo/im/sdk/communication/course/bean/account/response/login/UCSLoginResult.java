/*
 * Holds what a login returns: the user's uid, a token and the user's details as a UCSUserInfo. The
 * uid is an int like UCSUserInfo's uid, so the two compare directly.
 */
package com.welrozo.im.sdk.communication.course.bean.account.response.login;

import com.welrozo.im.sdk.communication.course.bean.account.response.user.UCSUserInfo;

public class UCSLoginResult {

    private int uid;
    private String token;
    private UCSUserInfo userInfo;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UCSUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UCSUserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
