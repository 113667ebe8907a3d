package com.welrozo.session.observer;

import android.os.Handler;
import android.os.Looper;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话观察者，按 key 注册，在主线程回调
 */
public class SessionObservable {
    private final Map<String, ISessionObserver> mObserverMap = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void registerObserver(String key, ISessionObserver observer) {
        if (key != null && observer != null) {
            mObserverMap.put(key, observer);
        }
    }

    public void unRegisterObserver(String key) {
        if (key != null) {
            mObserverMap.remove(key);
        }
    }

    public void notifySessionListChanged() {
        mMainHandler.post(() -> {
            for (ISessionObserver observer : new ArrayList<>(mObserverMap.values())) {
                observer.sessionListChanged();
            }
        });
    }

    public void showNotificationMsg(String type, UCSMessageItem item) {
        mMainHandler.post(() -> {
            for (ISessionObserver observer : new ArrayList<>(mObserverMap.values())) {
                observer.showNotificationMsg(type, item);
            }
        });
    }

    public void destroy() {
        mObserverMap.clear();
    }
}
