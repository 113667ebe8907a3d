// Stand-in for the native IM SDK (libimsdk) Java API: INotifyHandler.
package com.welrozo.imsdk.handler;

import com.welrozo.imsdk.types.DeviceType;
import com.welrozo.imsdk.types.FixStickInfo;
import com.welrozo.imsdk.types.IMStatus;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.imsdk.types.NetworkStatus;
import com.welrozo.imsdk.types.RecentSessionInfo;
import com.welrozo.imsdk.types.RecentSessionOption;
import com.welrozo.imsdk.types.UserStatus;

import java.util.ArrayList;

/**
 * What the server pushes to the logged-in user.
 */
public interface INotifyHandler {

    void onSessionListUpdate(ArrayList<RecentSessionInfo> sessionList, ArrayList<FixStickInfo> fixList);

    void onReceivedMessages(ArrayList<MessageItem> messageList);

    void onUserStatusUpdate(ArrayList<UserStatus> status);

    void onDeviceStatusUpdate(DeviceType deviceType, IMStatus status);

    void onNetworkStatusUpdate(NetworkStatus status);

    void onKickout(int code, long timestamp, DeviceType deviceType, String reason);

    void onRecentSessionUpdate(int sessionID, int sessionType, RecentSessionOption sessionOption);

    void onSessionClearAllBadge();

    void onBARMsgNotify(int sessionid, int sessiontype, ArrayList<MessageItem> messagelist, long begintime, long endtime);

    void onBARMsgReadNotify(int sessionid, int sessiontype, ArrayList<String> msgidlist, ArrayList<Long> readtimelist);
}
