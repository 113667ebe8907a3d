/*
 * Bound service that, on each bind, starts UCSHookServiceBusiness with the bind intent and returns
 * one shared Messenger binder.
 */
package com.welrozo.im.sdk.communication.course.hook.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

import androidx.annotation.Nullable;

public class UCSHookService extends Service {

    /** onBind 每次返回同一个 Messenger 的 Binder */
    private Messenger mMessenger = new Messenger(new Handler());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        new UCSHookServiceBusiness(this).init(intent);
        return mMessenger.getBinder();
    }
}
