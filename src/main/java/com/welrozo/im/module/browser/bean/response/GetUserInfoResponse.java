/*
 * Converts either a UserInfoEntity or a UCSUserPublicInfo into the same four-field response, so
 * the page receives one shape from both sources.
 */
package com.welrozo.im.module.browser.bean.response;

import com.welrozo.im.module.account.entity.UserInfoEntity;
import com.welrozo.im.sdk.communication.course.bean.account.response.user.UCSUserPublicInfo;

/**
 * 返回给页面的用户信息
 */
public class GetUserInfoResponse {

    private String userId;
    /**
     * The numeric ids are sent as strings, for example uid 42 becomes "42".
     */
    private String userNumber;
    private String nickName;
    private String avatar;

    /**
     * entity must be non-null. String.valueOf on the numeric getters never returns null, so userId
     * and userNumber are always set, while nickName and avatar may be null.
     */
    public static GetUserInfoResponse userInfoEntityToGetUserInfoResponse(UserInfoEntity entity) {
        GetUserInfoResponse response = new GetUserInfoResponse();
        response.userId = String.valueOf(entity.getUid());
        response.userNumber = String.valueOf(entity.getUserNumber());
        response.nickName = entity.getNickName();
        response.avatar = entity.getAvatar();
        return response;
    }

    /**
     * Same mapping as above for a UCSUserPublicInfo, which must also be non-null.
     */
    public static GetUserInfoResponse uCSUserPublicInfoToGetUserInfoResponse(UCSUserPublicInfo info) {
        GetUserInfoResponse response = new GetUserInfoResponse();
        response.userId = String.valueOf(info.getUid());
        response.userNumber = String.valueOf(info.getUserNumber());
        response.nickName = info.getNickName();
        response.avatar = info.getAvatar();
        return response;
    }
}
