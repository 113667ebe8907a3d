/*
 * Tracks unread items of the SNS module and notifies listeners keyed by name. A new-message
 * broadcast or a clearUnRead call triggers a notification. The count is computed on demand by
 * SNSClient from the last-viewed time stored in the shared preferences. One instance is kept per
 * application context.
 */
package com.welrozo.im.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.thinksns.sociax.SNSClient;
import com.welrozo.im.UCSChat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 发现(SNS)模块未读数: 上次查看时间之后的新动态, 有新动态时通知监听者
 */
public class UCSSnsManager {
    /**
     * Replaced whenever getInstance is called with a different application context.
     */
    private static UCSSnsManager sInstance;

    private final Context mContext;
    /**
     * Keyed so that the same key replaces the old listener; LinkedHashMap keeps notifications in
     * the order the keys were added.
     */
    private final Map<String, UCSSnsUnReadCountListener> mListeners = new LinkedHashMap<>();

    public interface UCSSnsUnReadCountListener {
        void notifyUnRead();
    }

    private UCSSnsManager(Context context) {
        // Keeps the application context, so the instance does not hold on to an activity.
        mContext = context.getApplicationContext();
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing event code reads as 0 and is ignored; only the new-message event
                // notifies.
                if (intent.getIntExtra("SNS_BROADCAST_EVENT_CODE", 0) == SNSClient.SNS_NEW_MESSAGE_EVENT) {
                    notifyListeners();
                }
            }
        }, new IntentFilter(SNSClient.getSNSBroadcastEventAction(mContext)), Context.RECEIVER_NOT_EXPORTED);
    }

    public static synchronized UCSSnsManager getInstance(Context context) {
        // The context check makes a new manager, with its own receiver, when the application
        // context differs.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UCSSnsManager(context);
        }
        return sInstance;
    }

    public void addListener(String key, UCSSnsUnReadCountListener listener) {
        mListeners.put(key, listener);
    }

    public void removeListener(String key) {
        mListeners.remove(key);
    }

    public int getUnReadCount() {
        long lastTime = UCSChat.getUCSChatSharePrefManager().getCurrentUserSnsMessageLastTime(mContext);
        // Counts the items after the stored last-viewed time.
        return SNSClient.getInstance().getUnReadCount(lastTime);
    }

    public boolean isShowUnReadHint() {
        return getUnReadCount() > 0;
    }

    /**
     * 已查看全部动态
     */
    public void clearUnRead() {
        // Moving the last-viewed time to now is what makes the count drop; the listeners are then
        // told to read it again.
        UCSChat.getUCSChatSharePrefManager().setCurrentUserSnsMessageLastTime(mContext, System.currentTimeMillis());
        notifyListeners();
    }

    private void notifyListeners() {
        // Iterates over a copy, so a listener may add or remove listeners during the notification.
        for (UCSSnsUnReadCountListener listener : new ArrayList<>(mListeners.values())) {
            listener.notifyUnRead();
        }
    }
}
