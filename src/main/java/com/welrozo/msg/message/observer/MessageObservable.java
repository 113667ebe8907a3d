/*
 * Routes incoming messages and send results to the one observer registered for each session id,
 * always calling it on the main thread through mMainHandler. Registration and lookup are
 * synchronized on the instance, so any thread may register, unregister or notify. The observer is
 * looked up only when the posted task runs, so one unregistered in between is not called.
 */
package com.welrozo.msg.message.observer;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.msg.message.bean.response.SendMessageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 按会话 id 分发收到的消息和发送状态，在主线程回调
 */
public class MessageObservable {

    /**
     * One observer per session id; registering again for the same id replaces the previous one.
     */
    private final SparseArray<IMessageObserver> mObserverMap = new SparseArray<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public synchronized void registerMessageObserver(int sessionId, IMessageObserver observer) {
        // A null observer is ignored and leaves any existing registration in place.
        if (observer != null) {
            mObserverMap.put(sessionId, observer);
        }
    }

    public synchronized void unRegisterMessageObserver(int sessionId) {
        mObserverMap.remove(sessionId);
    }

    private synchronized IMessageObserver getObserver(int sessionId) {
        return mObserverMap.get(sessionId);
    }

    public void notifyMessageObserver(List<UCSMessageItem> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // The list is read inside the posted task, not at call time, so the caller should not
        // change it afterwards.
        mMainHandler.post(() -> {
            // 同一会话的消息一起交给该会话的观察者
            SparseArray<List<UCSMessageItem>> sessionMessages = new SparseArray<>();
            for (UCSMessageItem item : messages) {
                // Null entries are dropped instead of failing the whole batch.
                if (item == null) {
                    continue;
                }
                List<UCSMessageItem> list = sessionMessages.get(item.getSessionId());
                if (list == null) {
                    list = new ArrayList<>();
                    sessionMessages.put(item.getSessionId(), list);
                }
                list.add(item);
            }
            for (int i = 0; i < sessionMessages.size(); i++) {
                IMessageObserver observer = getObserver(sessionMessages.keyAt(i));
                if (observer != null) {
                    observer.receiveMessages(sessionMessages.valueAt(i));
                }
            }
        });
    }

    public void sendMessagesStatus(SendMessageResponse<UCSMessageItem> response) {
        if (response == null || response.getResult() == null) {
            return;
        }
        UCSMessageItem item = response.getResult().getMessageItem();
        // 重发的请求不带会话，以消息所在会话为准
        boolean noSession = response.getResult().getSessionId() == -203 || response.getResult().getSessionType() == 0;
        // Example: a result with session id -203 whose item belongs to session 42 reaches the
        // observer for 42; with no item the id stays -203.
        int sessionId = noSession && item != null ? item.getSessionId() : response.getResult().getSessionId();
        mMainHandler.post(() -> {
            IMessageObserver observer = getObserver(sessionId);
            if (observer != null) {
                observer.sendMessagesStatus(response);
            }
        });
    }
}
