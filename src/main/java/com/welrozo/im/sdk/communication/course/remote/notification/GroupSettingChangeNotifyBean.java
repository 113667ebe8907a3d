/*
 * Carries a group id and its reminder value. GroupSyncNotification fills it from Reminder.getValue
 * and serialises it with Gson as the code 4 payload.
 */
package com.welrozo.im.sdk.communication.course.remote.notification;

/**
 * reminder 1: remind, else not.
 */
public class GroupSettingChangeNotifyBean {

    private int groupId;
    private int reminder;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

}
