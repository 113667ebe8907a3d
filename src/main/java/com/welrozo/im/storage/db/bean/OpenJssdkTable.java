package com.welrozo.im.storage.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * JS-SDK授权: the API names (JSON list) a signature may use, valid expirationTime minutes from
 * createTime
 */
@Entity
public class OpenJssdkTable {

    @Id
    private String token;
    private String nameList;
    private long expirationTime;
    private long createTime;

    @Generated(hash = 1186040046)
    public OpenJssdkTable(String token, String nameList, long expirationTime, long createTime) {
        this.token = token;
        this.nameList = nameList;
        this.expirationTime = expirationTime;
        this.createTime = createTime;
    }

    @Generated(hash = 2016340744)
    public OpenJssdkTable() {
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNameList() {
        return this.nameList;
    }

    public void setNameList(String nameList) {
        this.nameList = nameList;
    }

    public long getExpirationTime() {
        return this.expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
