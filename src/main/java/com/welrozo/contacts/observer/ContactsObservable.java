/*
 * Keeps observers under string keys and delivers each notification to all of them on the main
 * thread. Registration may happen on any thread. notifyObservers posts a task that copies the
 * observers under the lock and then calls them outside it.
 */
package com.welrozo.contacts.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按 key 注册的观察者, 通知在主线程发出
 */
public class ContactsObservable<O extends IContactsObserver> {
    private final Map<String, O> mObservers = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public synchronized void registerObserver(String key, O observer) {
        // A key already present keeps its place in the order but gets the new observer.
        mObservers.put(key, observer);
    }

    public synchronized void unRegisterObserver(String key) {
        mObservers.remove(key);
    }

    public void notifyObservers(final int type, final Object object) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<O> observers;
                synchronized (ContactsObservable.this) {
                    // The snapshot lets observers register or unregister during the loop without
                    // breaking it.
                    observers = new ArrayList<>(mObservers.values());
                }
                for (O observer : observers) {
                    observer.notifyObserver(type, object);
                }
            }
        });
    }
}
