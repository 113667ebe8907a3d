package com.welrozo.im;

import android.content.IntentFilter;

import com.simba.base.BaseApplication;
import com.thinksns.sociax.SNSClient;
import com.welrozo.im.constants.SimbaConfiguration;
import com.welrozo.im.receiver.GlobalNotifyBroadcastReceiver;
import com.welrozo.im.sdk.UCSClient;

/**
 * 应用入口：初始化配置、IM客户端与全局广播
 */
public class UCSChatApplication extends BaseApplication {
    private static UCSChatApplication instance;

    public static UCSChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SimbaConfiguration.initConfig(this, this);
        UCSClient.getInstance();
        // The SNS event action depends on the context, so it is registered here, not in the manifest.
        registerReceiver(new GlobalNotifyBroadcastReceiver(), new IntentFilter(SNSClient.getSNSBroadcastEventAction(this)));
    }
}
