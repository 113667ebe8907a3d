/*
 * Starts IMRemoteService with a copy of the incoming intent's extras, so the settings the caller
 * sent arrive at the service.
 */
package com.welrozo.im.sdk.communication.course.hook.service;

import android.content.Context;
import android.content.Intent;

import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.sdk.communication.course.remote.service.IMRemoteService;

/**
 * Keeps the IM service running while a client holds the hook: starts it with the bind's
 * settings (sid, enterprise flag, server address).
 */
public class UCSHookServiceBusiness {

    private final Context mContext;

    public UCSHookServiceBusiness(Context context) {
        mContext = context;
    }

    public void init(Intent intent) {
        UCSLogUtils.w("UCSHookServiceBusiness --- init");
        Intent imIntent = new Intent(mContext, IMRemoteService.class);
        // A null intent, or one with no extras, still starts the service, just without extras.
        if (intent != null && intent.getExtras() != null) {
            imIntent.putExtras(intent.getExtras());
        }
        // Uses startService rather than binding, so nothing in this class stops the service or
        // ties its lifetime to this object.
        mContext.startService(imIntent);
    }
}
