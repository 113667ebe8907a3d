// Stand-in for the native IM SDK (libimsdk) Java API: GroupInfo.
package com.welrozo.imsdk.service.result;

import com.welrozo.imsdk.types.GroupType;
import com.welrozo.imsdk.types.Reminder;

public class GroupInfo {

    private int groupNumber;
    private String name;
    private GroupType groupType;
    private Reminder reminder;

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public Reminder getReminder() {
        return reminder;
    }

    public void setReminder(Reminder reminder) {
        this.reminder = reminder;
    }

}
