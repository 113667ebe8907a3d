package com.welrozo.account.storage.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录过的账号, one row per user
 */
@Entity
public class LoginInfoDBEntity {

    @Id
    private long uid;
    private String account;
    private String token;
    private long lastLoginTime;

    @Generated(hash = 1517213440)
    public LoginInfoDBEntity(long uid, String account, String token, long lastLoginTime) {
        this.uid = uid;
        this.account = account;
        this.token = token;
        this.lastLoginTime = lastLoginTime;
    }

    @Generated(hash = 1290401040)
    public LoginInfoDBEntity() {
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getLastLoginTime() {
        return this.lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
