package com.welrozo.im.sdk.communication.course.remote.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;

/**
 * Hosts the IM SDK: initialises it from the bind intent and returns its request binder.
 */
public class IMRemoteService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        IMRemoteServiceBusiness.getInstance().init(this, intent);
        return IMRemoteServiceBusiness.getInstance().getIBinder();
    }
}
