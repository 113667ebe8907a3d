/*
 * Read-only enterprise user record: int id, real name and mobile, with getters only.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

/**
 * 企业内的用户信息
 */
public class UCSEnterUserInfo {
    /**
     * Reads 0 when not filled; the strings read null.
     */
    private int userId;
    private String realName;
    private String mobile;

    public int getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }
}
