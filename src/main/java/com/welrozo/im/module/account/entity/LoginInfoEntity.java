/*
 * Mutable holder for the logged-in user's uid and token. It is filled through plain setters with
 * no validation, so either may be unset.
 */
package com.welrozo.im.module.account.entity;

/**
 * 当前登录: uid and token
 */
public class LoginInfoEntity {

    private long uid;
    private String token;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
