/*
 * Posts the current network availability as a sticky event, so a subscriber that registers later
 * still receives the last known state.
 */
package com.welrozo.im.module.session;

import android.content.Context;

import cn.isimba.util.NetWorkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化：把当前网络是否可用通知给会话列表
 */
public class NetWorkUtil {

    public static void onReceive(Context context) {
        EventBus.getDefault().postSticky(new NetworkStateEvent(NetWorkUtils.isAvailable(context)));
    }

    /**
     * isAvailable is final, so each change posts a new event rather than altering an earlier one.
     */
    public static class NetworkStateEvent {
        public final boolean isAvailable;

        public NetworkStateEvent(boolean isAvailable) {
            this.isAvailable = isAvailable;
        }
    }
}
