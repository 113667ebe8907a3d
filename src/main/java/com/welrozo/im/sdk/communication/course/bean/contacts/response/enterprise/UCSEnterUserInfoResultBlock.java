/*
 * Wrapper holding one UCSEnterUserInfo, read through getEnterUserInfo; null if nothing was filled
 * in.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

/**
 * 企业用户信息的结果
 */
public class UCSEnterUserInfoResultBlock {

    private UCSEnterUserInfo enterUserInfo;

    public UCSEnterUserInfo getEnterUserInfo() {
        return enterUserInfo;
    }
}
