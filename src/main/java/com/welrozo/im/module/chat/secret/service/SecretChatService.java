/*
 * Runs a count-down every second for the logged-in user's secret messages and retries their read
 * receipts. onCreate starts the tick through SecretChatTimerHelper and onDestroy stops it.
 * onStartCommand records the current uid, which turns the tick on, and resends receipts at once
 * whenever the logged-in user changes. Each tick shortens remaining show times through the secret
 * message DAO, and every 30th tick resends the cached receipts, grouped by session.
 */
package com.welrozo.im.module.chat.secret.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welrozo.im.UCSChat;
import com.welrozo.im.module.chat.secret.helper.SecretChatTimerHelper;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.communication.course.bean.message.type.UCSNotifyReadStatus;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.bean.response.BARMsgReadRequestResponseBean;
import com.welrozo.secret.chat.storage.db.entity.UnreadCacheEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 密信后台服务：为登录用户（其密信库在登录时已初始化）每秒递减已读密信的剩余展示时间（到 0 删除），
 * 并定时重发上报失败的已读回执。
 */
public class SecretChatService extends Service {

    /**
     * 重发已读回执的间隔（秒）
     */
    private static final int RESEND_READ_PERIOD = 30;

    /**
     * 服务所跟随的登录用户，0 表示尚未登录
     */
    private volatile long mUid;
    /**
     * Counts ticks only while a uid is set, because onCountDown returns before the increment while
     * mUid is 0.
     */
    private int mSeconds;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SecretChatTimerHelper.startCountDown(this::onCountDown);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 启动时尚未登录的话，登录成功后会再次启动本服务
        if (UCSChat.isLogin() && UCSChat.getUid() != mUid) {
            mUid = UCSChat.getUid();
            resendReadReports();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    private void onCountDown() {
        if (mUid == 0) {
            return;
        }
        UCSSecretChat.getSecretMessageDao().updateRestShowTime();
        // Example: ticks 30, 60 and 90 resend; ticks 1 to 29 only update show times.
        if (++mSeconds % RESEND_READ_PERIOD == 0) {
            resendReadReports();
        }
    }

    /**
     * 按会话重发缓存的已读回执，服务器收到后删除缓存
     */
    private void resendReadReports() {
        // LinkedHashMap keeps sessions in the order their first cached receipt came from the DAO.
        Map<Long, List<UnreadCacheEntity>> sessions = new LinkedHashMap<>();
        for (UnreadCacheEntity cache : UCSSecretChat.getUnreadCacheDao().getCacheList()) {
            List<UnreadCacheEntity> list = sessions.get(cache.getSessionId());
            if (list == null) {
                list = new ArrayList<>();
                sessions.put(cache.getSessionId(), list);
            }
            list.add(cache);
        }
        for (List<UnreadCacheEntity> caches : sessions.values()) {
            ArrayList<String> ids = new ArrayList<>();
            ArrayList<Long> times = new ArrayList<>();
            for (UnreadCacheEntity cache : caches) {
                ids.add(cache.getMsgId());
                // Every id gets the current time, read once for each entry.
                times.add(System.currentTimeMillis());
            }
            // One request per session. All entries of a group share its session id and type, so
            // the first entry supplies them, with the id narrowed to int.
            UCSSecretChat.bARMsgReadRequest(null, (int) caches.get(0).getSessionId(), caches.get(0).getSessionType(), ids, times,
                    new IResultReceiver<BARMsgReadRequestResponseBean>() {
                        @Override
                        public void complete(BARMsgReadRequestResponseBean bean) {
                            // -204：消息已销毁，不必再报
                            if (!bean.isSuccess() && bean.getCode() != -204) {
                                return;
                            }
                            for (String id : ids) {
                                UCSSecretChat.getUnreadCacheDao().delCache(id);
                            }
                            // Only ids that the server lists in its result are marked as
                            // read-notified. The other sent ids leave the cache but keep their
                            // status.
                            if (bean.getResult() != null && bean.getResult().getMsgIds() != null) {
                                for (String id : bean.getResult().getMsgIds()) {
                                    UCSSecretChat.getSecretMessageDao().updateIsNotifyRead(id, UCSNotifyReadStatus.HAS_READ);
                                }
                            }
                        }

                        @Override
                        public void onException(Throwable t) {
                            t.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        SecretChatTimerHelper.stopCountDown();
        super.onDestroy();
    }
}
