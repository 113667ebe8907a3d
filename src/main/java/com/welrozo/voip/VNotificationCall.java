/*
 * Lazily created singleton that removes the missed-call notification from the status bar. It finds
 * the notification service through the context held by BaseApplication, so callers need not supply
 * a Context.
 */
package com.welrozo.voip;

import android.app.NotificationManager;
import android.content.Context;

import com.simba.base.BaseApplication;

/**
 * 通话通知栏管理
 */
public class VNotificationCall {
    /**
     * 未接来电通知 id
     */
    private static final int NOTIFICATION_ID_MISS_CALL = 0x5601;

    private static VNotificationCall sInstance;

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances.
     */
    public static synchronized VNotificationCall getInstance() {
        if (sInstance == null) {
            sInstance = new VNotificationCall();
        }
        return sInstance;
    }

    /**
     * 清除未接来电通知
     */
    public void cancelNotificationMiss() {
        NotificationManager manager = (NotificationManager) BaseApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the service lookup yields null there is nothing to cancel, and the call does
        // nothing.
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID_MISS_CALL);
        }
    }
}
