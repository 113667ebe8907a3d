// Stand-in for the native IM SDK (libimsdk) Java API: IGroupSyncHandler.
package com.welrozo.imsdk.handler;

import com.welrozo.imsdk.types.GroupType;
import com.welrozo.imsdk.types.Reminder;

import java.util.ArrayList;

public interface IGroupSyncHandler {

    void onGroupTypeChange(int groupId, GroupType groupType);

    void onGroupReminderChange(int groupId, Reminder reminder);

    void onGroupInfoUpdate(ArrayList<Integer> groupIds);

    void onQuitGroups(ArrayList<Integer> groupIds);
}
