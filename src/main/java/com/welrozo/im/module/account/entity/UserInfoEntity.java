/*
 * Snapshot of the logged-in user's profile, copied field by field from a UCSUserInfo. It has no
 * setters, so it does not follow later changes to its source.
 */
package com.welrozo.im.module.account.entity;

import com.welrozo.im.sdk.communication.course.bean.account.response.user.UCSUserInfo;

/**
 * 当前登录用户的信息
 */
public class UserInfoEntity {

    private int uid;
    private long userNumber;
    private String nickName;
    private String avatar;
    private String mobile;

    /**
     * userInfo must be non-null. Every field is copied once here, and nothing updates the entity
     * afterwards.
     */
    public static UserInfoEntity buildEntity(UCSUserInfo userInfo) {
        UserInfoEntity entity = new UserInfoEntity();
        entity.uid = userInfo.getUid();
        entity.userNumber = userInfo.getUserNumber();
        entity.nickName = userInfo.getNickName();
        entity.avatar = userInfo.getAvatar();
        entity.mobile = userInfo.getMobile();
        return entity;
    }

    public int getUid() {
        return uid;
    }

    public long getUserNumber() {
        return userNumber;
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
