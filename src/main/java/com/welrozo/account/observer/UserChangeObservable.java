/*
 * Registry of user-change observers keyed by tag. Changes to it are locked, and a notification
 * copies the observers under the same lock, then calls them later on the main thread.
 */
package com.welrozo.account.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户信息变化的监听者, keyed by the caller's tag
 */
public class UserChangeObservable {

    private final Map<String, IUserInfoChnageObserver> mObservers = new LinkedHashMap<>();

    public synchronized void registerObserver(String key, IUserInfoChnageObserver observer) {
        // Registering an existing key replaces the observer but keeps its place in the notify
        // order.
        mObservers.put(key, observer);
    }

    public synchronized void unRegisterObserver(String key) {
        mObservers.remove(key);
    }

    public void notifyUserInfoChange(final int changeType, final ArrayList<Integer> userIds) {
        final ArrayList<IUserInfoChnageObserver> observers;
        synchronized (this) {
            // The copy is taken now, so an observer removed before the post runs is still called.
            observers = new ArrayList<>(mObservers.values());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUserInfoChnageObserver observer : observers) {
                observer.onUserInfoChange(changeType, userIds);
            }
        });
    }
}
