/*
 * Groups send-status observers by session ID in a SparseArray of ArraySets. Each status is
 * forwarded to the observers of its own session plus those under SESSION_ID_ALL_USER.
 */
package com.welrozo.msg.message.observer;

import android.util.SparseArray;

import androidx.collection.ArraySet;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.msg.message.bean.response.SendMessageResponse;

public class SendMessageObservable {
    /**
     * Observers under this key receive the status of every session.
     */
    public final static int SESSION_ID_ALL_USER = -100;
    private SparseArray<ArraySet<ISendMessageObserver>> mMessageObserverMap = new SparseArray<>();

    public SparseArray<ArraySet<ISendMessageObserver>> getMessageObserverMap() {
        if (mMessageObserverMap == null){
            mMessageObserverMap = new SparseArray<>();
        }
        return mMessageObserverMap;
    }

    /**
     * A null observer is ignored, and adding the same observer twice to one session keeps a single
     * entry, because ArraySet holds no duplicates. The put is what stores a newly created set.
     */
    public void registerMessageObserver(int sessionId, ISendMessageObserver observer){
        if (observer == null){
            return;
        }
        ArraySet<ISendMessageObserver> observerArraySet = getMessageObserverMap().get(sessionId);
        if (observerArraySet == null){
            observerArraySet = new ArraySet<>();
        }
        observerArraySet.add(observer);
        getMessageObserverMap().put(sessionId,observerArraySet);
    }

    /**
     * Removes every observer of that session at once; single observers cannot be removed.
     */
    public void unRegisterMessageObserver(int sessionId){
        getMessageObserverMap().remove(sessionId);
    }

    /**
     * Example: a status for session 7 reaches observers under key 7 and key -100 but not those
     * under 8, and an observer registered under both 7 and -100 is called twice. A null response
     * or result is dropped.
     */
    public void sendMessagesStatus(SendMessageResponse<UCSMessageItem> sendMessageStatus){
        if (sendMessageStatus == null  || sendMessageStatus.getResult() == null){
            return;
        }
        int sessionId = sendMessageStatus.getResult().getSessionId();
        int length = getMessageObserverMap().size();
        for (int i = 0; i < length; i++) {
            int mapKey = getMessageObserverMap().keyAt(i);
            ArraySet<ISendMessageObserver> sendMessageObserverArraySet = getMessageObserverMap().get(mapKey);
            if (sendMessageObserverArraySet != null) {
                for (ISendMessageObserver observer : sendMessageObserverArraySet) {
                    if (observer == null) {
                        continue;
                    }
                    if (SESSION_ID_ALL_USER == mapKey) {
                        observer.sendMessagesStatus(sendMessageStatus);
                        continue;
                    }
                    if (sessionId == mapKey) {
                        observer.sendMessagesStatus(sendMessageStatus);
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Drops all registrations, including those under SESSION_ID_ALL_USER.
     */
    public void destroy(){
        getMessageObserverMap().clear();
    }
}
