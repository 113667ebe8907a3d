/*
 * Read-only group member record with an int user number, a display name, an avatar and an int role
 * code.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.group;

/**
 * 群成员: memberIdentity 2 群主, 1 管理员, 0 成员
 */
public class UCSGroupMember {
    private int userNumber;
    private String memberShowName;
    private String avatar;
    /**
     * Read by getMemberIdentity; an unfilled value is 0, so such a record reads as a plain member
     * under the listed codes.
     */
    private int memberIdentity;

    public int getUserNumber() {
        return userNumber;
    }

    public String getMemberShowName() {
        return memberShowName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMemberIdentity() {
        return memberIdentity;
    }
}
