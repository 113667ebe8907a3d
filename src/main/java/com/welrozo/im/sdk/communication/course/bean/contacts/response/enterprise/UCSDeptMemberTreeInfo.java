/*
 * Pairs a member's enterprise-side info with their public info; either getter returns null if that
 * half was never filled.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

import com.welrozo.im.sdk.communication.course.bean.account.response.user.UCSUserPublicInfo;

/**
 * 部门成员: 企业内信息和公开信息
 */
public class UCSDeptMemberTreeInfo {
    private UCSEnterUserInfo enterUserInfo;
    private UCSUserPublicInfo userPublicInfo;

    public UCSEnterUserInfo getEnterUserInfo() {
        return enterUserInfo;
    }

    public UCSUserPublicInfo getUserPublicInfo() {
        return userPublicInfo;
    }
}
