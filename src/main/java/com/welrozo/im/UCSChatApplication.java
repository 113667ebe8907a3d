/*
 * Sets up the app at process start. It stores the instance, loads the configuration and creates
 * the IM client. It then registers the call manager for events and registers one global receiver
 * for app and system broadcasts.
 */
package com.welrozo.im;

import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import com.simba.base.BaseApplication;
import com.simba.base.eventbus.SDEventManager;
import com.thinksns.sociax.SNSClient;
import com.welrozo.im.constants.SimbaConfiguration;
import com.welrozo.im.module.call.CallManager;
import com.welrozo.im.receiver.GlobalNotifyBroadcastReceiver;
import com.welrozo.im.sdk.UCSClient;

/**
 * 应用入口：初始化配置、IM客户端与全局广播
 */
public class UCSChatApplication extends BaseApplication {
    private static UCSChatApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static UCSChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SimbaConfiguration.initConfig(this, this);
        // Called only to create the client singleton now; the returned instance is not kept.
        UCSClient.getInstance();
        SDEventManager.register(CallManager.getInstance());
        // Registered at run time: apps targeting Android 8+ get no implicit broadcasts through the
        // manifest, and the SNS event action depends on the context.
        IntentFilter filter = new IntentFilter(SNSClient.getSNSBroadcastEventAction(this));
        filter.addAction(GlobalNotifyBroadcastReceiver.ACTION_FLOW_CLOSE_NOTIFICATION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GlobalNotifyBroadcastReceiver.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction("create_new_weibo");
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. Custom actions such as
        // create_new_weibo therefore arrive only from inside this app, while the system actions
        // are still delivered.
        registerReceiver(new GlobalNotifyBroadcastReceiver(), filter, RECEIVER_NOT_EXPORTED);
    }
}
