/*
 * Registry of account observers keyed by tag; registering again with the same key replaces the
 * earlier observer. notifyLoginState posts delivery to the main looper and iterates over a copy,
 * so observers can register or unregister during a callback.
 */
package com.welrozo.im.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 账号监听者, keyed by the caller's tag; notified on the main thread
 */
public class UCSChatObserver {

    private final Map<String, IAccountObserver> mAccountObservers = new LinkedHashMap<>();

    public synchronized void registerAccountObserver(String key, IAccountObserver observer) {
        mAccountObservers.put(key, observer);
    }

    public synchronized void unregisterAccountObserver(String key) {
        mAccountObservers.remove(key);
    }

    private synchronized ArrayList<IAccountObserver> getAccountObservers() {
        // The copy is taken under the lock, so delivery never walks the live map while another
        // thread changes it.
        return new ArrayList<>(mAccountObservers.values());
    }

    public void notifyLoginState(final boolean isLogin) {
        // The post happens even when called on the main thread, so delivery is always deferred,
        // never immediate.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IAccountObserver observer : getAccountObservers()) {
                observer.loginState(isLogin);
            }
        });
    }
}
