package com.welrozo.im.sdk.communication.course.remote.notification;

import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.imsdk.handler.IFriendSyncHandler;

/**
 * Friend pushes: class 6, code 0 when the friend list changed.
 */
public class FriendSyncNotification implements IFriendSyncHandler {

    @Override
    public void onFriendListUpdate() {
        IMRemoteServiceBusiness.getInstance().notification(6, 0, "");
    }
}
