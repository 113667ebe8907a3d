/*
 * Forwards group callbacks from the IM SDK to the remote service as class 3 notifications, each
 * serialised with Gson. A type change or a reminder change becomes a small bean of group id and
 * enum value; info updates and quits send the group id list as a JSON array.
 */
package com.welrozo.im.sdk.communication.course.remote.notification;

import com.google.gson.Gson;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.imsdk.handler.IGroupSyncHandler;
import com.welrozo.imsdk.types.GroupType;
import com.welrozo.imsdk.types.Reminder;

import java.util.ArrayList;

/**
 * Group pushes, class 3: 1 type change, 4 reminder change, 9 info change (ids), 10 groups quit
 * (ids).
 */
public class GroupSyncNotification implements IGroupSyncHandler {

    @Override
    public void onGroupTypeChange(int groupId, GroupType groupType) {
        GroupTypeChangeNotifyBean bean = new GroupTypeChangeNotifyBean();
        bean.setGroupId(groupId);
        // The enum is sent as its int value, so a payload looks like {"groupId":12,"groupType":2}.
        bean.setGroupType(groupType.getValue());
        IMRemoteServiceBusiness.getInstance().notification(3, 1, new Gson().toJson(bean));
    }

    @Override
    public void onGroupReminderChange(int groupId, Reminder reminder) {
        GroupSettingChangeNotifyBean bean = new GroupSettingChangeNotifyBean();
        bean.setGroupId(groupId);
        bean.setReminder(reminder.getValue());
        IMRemoteServiceBusiness.getInstance().notification(3, 4, new Gson().toJson(bean));
    }

    @Override
    public void onGroupInfoUpdate(ArrayList<Integer> groupIds) {
        // Codes 9 and 10 send only a bare id array, for example [3,7].
        IMRemoteServiceBusiness.getInstance().notification(3, 9, new Gson().toJson(groupIds));
    }

    @Override
    public void onQuitGroups(ArrayList<Integer> groupIds) {
        IMRemoteServiceBusiness.getInstance().notification(3, 10, new Gson().toJson(groupIds));
    }
}
