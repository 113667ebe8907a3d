package com.welrozo.im.sdk.communication.course.remote.notification;

import com.google.gson.Gson;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.imsdk.handler.IUserSyncHandler;

import java.util.ArrayList;

/**
 * User pushes: class 4, code 0 with the ids of users whose info changed.
 */
public class UserSyncNotification implements IUserSyncHandler {

    @Override
    public void onUserInfoUpdate(ArrayList<Integer> uids) {
        IMRemoteServiceBusiness.getInstance().notification(4, 0, new Gson().toJson(uids));
    }
}
