/*
 * Lazily created singleton that starts outgoing calls through the system dialer and logs each one
 * in the call record cache. StartCallVoIpEvent events reach the same makeCall path once the
 * instance is registered with EventBus.
 */
package com.welrozo.im.module.call;

import android.content.Intent;
import android.net.Uri;

import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.call.bean.CallRecordBean;
import com.welrozo.im.module.call.manager.CallRecordCacheManager;
import com.welrozo.voip.event.StartCallVoIpEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商务电话: 通过系统拨号界面呼出, 并记入通话记录
 */
public class CallManager {
    private static CallManager sInstance;

    public static synchronized CallManager getInstance() {
        if (sInstance == null) {
            sInstance = new CallManager();
        }
        return sInstance;
    }

    public void makeCall(String phoneNumber) {
        // The record is added before the dialer opens, with duration 0 and the current time, so it
        // is logged even if the user never places the call.
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean(phoneNumber, "out", 0, System.currentTimeMillis()));
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK is required because the call is started from the application context, not from
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UCSChatApplication.mContext.startActivity(intent);
    }

    @Subscribe
    public void onEvent(StartCallVoIpEvent event) {
        makeCall(event.getNumber());
    }
}
