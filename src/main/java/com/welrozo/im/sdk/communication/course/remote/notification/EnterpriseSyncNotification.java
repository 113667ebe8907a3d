/*
 * Forwards enterprise update callbacks from the IM SDK to the remote service as notification class
 * 5, code 0, with the changed enterprise ids serialised as a JSON array.
 */
package com.welrozo.im.sdk.communication.course.remote.notification;

import com.google.gson.Gson;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.imsdk.handler.IEnterpriseSyncHandler;

import java.util.ArrayList;

/**
 * Enterprise pushes: class 5, code 0 with the ids of changed enterprises.
 */
public class EnterpriseSyncNotification implements IEnterpriseSyncHandler {

    @Override
    public void onEnterpriseUpdate(ArrayList<Integer> enterIds) {
        IMRemoteServiceBusiness.getInstance().notification(5, 0, new Gson().toJson(enterIds));
    }
}
