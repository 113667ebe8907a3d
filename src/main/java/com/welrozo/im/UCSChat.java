/*
 * Static facade for the chat module: each method looks up the UCSChatService from the UCSClient
 * and delegates to it. Async calls take a receiver and get a task back from the service, and
 * bindOwner ties that task to the caller's lifecycle. With a null owner or a null task, nothing is
 * bound.
 */
package com.welrozo.im;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welrozo.im.bean.UCSIsUsableJsResult;
import com.welrozo.im.cache.CurrentUserEnterListCache;
import com.welrozo.im.manager.UCSAudioDownloadManager;
import com.welrozo.im.manager.audio.UCSAudioPlayManager2;
import com.welrozo.im.module.account.entity.LoginInfoEntity;
import com.welrozo.im.module.account.entity.UserInfoEntity;
import com.welrozo.im.observer.UCSChatObserver;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.bean.UCSVoidResultBean;
import com.welrozo.im.storage.UCSChatSharePrefManager;

import cn.sdlt.city.R;

/**
 * 聊天模块对外入口, every call goes to {@link UCSChatService}
 */
public class UCSChat {

    /**
     * Looked up on every call rather than cached, so each call reaches whatever instance UCSClient
     * holds at that moment.
     */
    private static UCSChatService getUCSChatService() {
        return UCSClient.getInstance().getService(UCSChatService.class);
    }

    private static void bindOwner(LifecycleOwner owner, LifecycleObserver task) {
        if (owner != null && task != null) {
            owner.getLifecycle().addObserver(task);
        }
    }

    public static boolean isLogin() {
        return getUCSChatService().isLogin();
    }

    /**
     * 用上次登录信息重新登录
     */
    public static void startLogin() {
        getUCSChatService().startLogin();
    }

    /**
     * This getter and the state and manager getters below only delegate; nothing is created or
     * cached in this class.
     */
    public static long getUid() {
        return getUCSChatService().getUid();
    }

    public static LoginInfoEntity getUcsLoginInfoEntity() {
        return getUCSChatService().getLoginInfoEntity();
    }

    public static UserInfoEntity getUserInfoEntity() {
        return getUCSChatService().getUserInfoEntity();
    }

    public static UCSChatObserver getUCSChatObserver() {
        return getUCSChatService().getUCSChatObserver();
    }

    public static UCSChatSharePrefManager getUCSChatSharePrefManager() {
        return getUCSChatService().getUCSChatSharePrefManager();
    }

    public static CurrentUserEnterListCache getCurrentUserEnterListCache() {
        return getUCSChatService().getCurrentUserEnterListCache();
    }

    public static UCSAudioDownloadManager getUCSAudioDownloadManager() {
        return getUCSChatService().getUCSAudioDownloadManager();
    }

    public static UCSAudioPlayManager2 getUCSAudioPlayManager() {
        return getUCSChatService().getUCSAudioPlayManager();
    }

    /**
     * JS接口是否可用, result -1000 means usable
     */
    public static void isUsableJS(FragmentActivity activity, String apiName, String signature, IResultReceiver<UCSIsUsableJsResult> receiver) {
        // The activity serves as the owner, so the check is tied to that activity's lifecycle.
        bindOwner(activity, getUCSChatService().isUsableJS(apiName, signature, receiver));
    }

    /**
     * 服务器端口是否可连接
     */
    public static void isConnectService(LifecycleOwner owner, String ip, int port, IResultReceiver<UCSResultBean<Boolean>> receiver) {
        // The receiver gets a UCSResultBean whose result is a Boolean for the given ip and port.
        bindOwner(owner, getUCSChatService().isConnectService(ip, port, receiver));
    }

    /**
     * 分享事件统计
     */
    public static void gatherShareEvent(LifecycleOwner owner, String sid, String url, int eventCode, int objectType, int objectValue, IResultReceiver<UCSVoidResultBean> receiver) {
        // eventCode, objectType and objectValue are passed through as given; this class gives them
        // no meaning.
        bindOwner(owner, getUCSChatService().gatherShareEvent(sid, url, eventCode, objectType, objectValue, receiver));
    }

    /**
     * 截屏事件上报
     */
    public static void appearCaptureEvent(int type, String content) {
        // The sid comes from the custom_client_sid string resource, read through the application
        // context because this method takes no Context.
        Context context = UCSClient.getInstance().getApplication();
        getUCSChatService().appearCaptureEvent(context.getString(R.string.custom_client_sid), type, content);
    }

    /**
     * 删除旧日志并压缩日志
     */
    public static void delOldLog() {
        getUCSChatService().delOldLog();
    }
}
