/*
 * Holds a group id and the int value of its GroupType; GroupSyncNotification serialises it with
 * Gson as the code 1 payload.
 */
package com.welrozo.im.sdk.communication.course.remote.notification;

public class GroupTypeChangeNotifyBean {

    private int groupId;
    private int groupType;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

}
