/*
 * Read-only group record: int groupId plus name and avatar; the string fields are null until
 * filled.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.group;

/**
 * 群组信息
 */
public class UCSGroupInfo {
    private int groupId;
    private String name;
    private String avatar;

    public int getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
