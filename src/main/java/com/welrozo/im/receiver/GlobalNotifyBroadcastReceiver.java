/*
 * Dispatches each incoming broadcast on its action string, and only the first matching branch
 * runs. A float-view close request becomes a sticky EventBus event. Connectivity changes go to
 * NetWorkUtil once the receiver is more than a second old. Headset plug and audio-becoming-noisy
 * broadcasts are only logged. A weibo-creation broadcast that carries a share link is reported as
 * a share event. The action returned by SNSClient is unpacked into an event code and content, and
 * only the capture code is acted on.
 */
package com.welrozo.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import cn.sdlt.city.R;

import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.UCSLogUtils;
import com.thinksns.sociax.SNSClient;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.newteleconference.event.DialogEvent.DestroyFloatViewEvent;
import com.welrozo.im.module.session.NetWorkUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局广播接收器
 */
public class GlobalNotifyBroadcastReceiver extends BroadcastReceiver {

    /**
     * The only SNS event code acted on; handleSNSEventAction compares the SNS_BROADCAST_EVENT_CODE
     * extra against it.
     */
    public final static int SNS_CAPTURE_EVENT = 100010;

    public final static String ACTION_MSG_NOTIFICATION = "com.welrozo.im.notification.NotificationBroadcastReceiver";

    public final static String ACTION_FLOW_CLOSE_NOTIFICATION= "com.simba.conference.closefloatview";

    public final static String ACTION_HEADSET_PLUG = "android.intent.action.HEADSET_PLUG";

    public final static String AUDIO_STATE = "state";
    /**
     * 创建时间，用于忽略创建后一秒内收到的网络变化广播
     */
    private long initTime = System.currentTimeMillis();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        // Broadcasts with a null or empty action stop here before any branch is tried.
        if(SDTextUtil.isEmpty(action)){
            return;
        }

        // A sticky post is kept by EventBus, so a subscriber that registers after this broadcast
        // still receives the close event.
        if(ACTION_FLOW_CLOSE_NOTIFICATION.equals(action)){
            //关闭浮窗
            EventBus.getDefault().postSticky(new DestroyFloatViewEvent());
        }else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
            //网络变化
            if(System.currentTimeMillis() - initTime > 1000){
                // initTime is taken at construction, so a receiver created at time T drops a
                // connectivity broadcast arriving at T+800 ms but forwards one at T+1200 ms.
                NetWorkUtil.onReceive(context);
            }
        }else if(ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra(AUDIO_STATE)){
            // The extra is known to be present, so the default 0 is not used; only state 1 is
            // logged and every other state passes silently.
            int state = intent.getIntExtra(AUDIO_STATE, 0);
            if (state == 1) {
                //插入
                UCSLogUtils.d("插入设备");
            }
        }else if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)){
            //已拔出设备
            UCSLogUtils.d("拔出设备");
        }else if("create_new_weibo".equals(action)){
            // The share is reported only for a non-empty link; the client id comes from a string
            // resource and the uid is narrowed to int by a cast.
            String shareLink=intent.getStringExtra("get_share_link_url");
            if(!SDTextUtil.isEmpty(shareLink)){
                //采集应用分享
                UCSChat.gatherShareEvent(null,UCSChatApplication.mContext.getString(R.string.custom_client_sid),shareLink,3,1,(int) UCSChat.getUid(),null);
            }
        }else if(SNSClient.getSNSBroadcastEventAction(context).equals(action)){
            // This action is fetched from SNSClient on every broadcast and checked last, after all
            // the fixed actions.
            handleSNSEventAction(intent);
        }
    }

    /**
     * 处理应用的事件，目前只进行了采集处理
     * @param intent
     */
    private void handleSNSEventAction(Intent intent){
        // Without the code extra the type stays 0, which never equals SNS_CAPTURE_EVENT, so
        // nothing is captured.
        int eventType = 0;
        Bundle mBundle = intent.getExtras();
        // An intent with no extras is ignored entirely.
        if(mBundle == null){
            return;
        }
        if(mBundle.containsKey("SNS_BROADCAST_EVENT_CODE"))
        {
            eventType = mBundle.getInt("SNS_BROADCAST_EVENT_CODE");
        }
        String eventContent = null;
        // The content stays null when the extra is absent, and that null is passed on to
        // captureAppear.
        if (mBundle.containsKey("SNS_BROADCAST_EVENT_CONTENT")) {
            eventContent = mBundle.getString("SNS_BROADCAST_EVENT_CONTENT");
        }
        if(eventType == SNS_CAPTURE_EVENT)
        {
            //采集
            captureAppear(eventContent);
        }
    }

    /**
     * 采集出现事件
     * @param eventContent 事件内容
     */
    private void captureAppear(String eventContent)
    {
        // The type is fixed at 1 for every capture, and the content is forwarded unchanged and
        // possibly null.
        final int AIT_SHARE = 1;//第三方应用type
        UCSChat.appearCaptureEvent(AIT_SHARE,eventContent);
    }
}
