package com.welrozo.secret.chat.observer;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArraySet;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SecretChatObservable {

    private HashMap<String, ISessionListDBObserver> mSessionListDBObserverHashMap = new HashMap<>();

    private HashMap<String, IMsgDBObserver> mMsgDBObserverHashMap = new HashMap<String, IMsgDBObserver>();

    private SparseArray<ArraySet<ISendSecretMsgObserver>> mISendSecretMsgObserverHashMap = new SparseArray<>();


    public boolean isExistSessionListDBObserverByKey(String key){
        return mSessionListDBObserverHashMap.containsKey(key);
    }

    public void registerSessionListDBObserver(String key, ISessionListDBObserver onDBObserver){
        if(TextUtils.isEmpty(key) || onDBObserver == null){
            return;
        }
        mSessionListDBObserverHashMap.put(key, onDBObserver);
    }

    public void unregisterSessionListDBObserver(String key){
        if(TextUtils.isEmpty(key)){
            return;
        }
        mSessionListDBObserverHashMap.remove(key);
    }

    public void notifySessionChanged(){
        for (String key : mSessionListDBObserverHashMap.keySet()) {
            ISessionListDBObserver onDBObserver = mSessionListDBObserverHashMap.get(key);
            if(onDBObserver != null){
                onDBObserver.insertOrUpdate();
            }
        }
    }


    public boolean isExistMsgDBObserverByKey(String key){
        return mMsgDBObserverHashMap.containsKey(key);
    }

    public void registerMsgDBObserver(String key, IMsgDBObserver onMsgDBObserver){
        if(TextUtils.isEmpty(key) || onMsgDBObserver == null){
            return;
        }
        mMsgDBObserverHashMap.put(key, onMsgDBObserver);
    }

    public void unregisterMsgDBObserver(String key){
        if(TextUtils.isEmpty(key)){
            return;
        }
        mMsgDBObserverHashMap.remove(key);
    }

    public void notifyMsgChanged(SecretMessageEntity messageEntity){
        for (String key : mMsgDBObserverHashMap.keySet()) {
            IMsgDBObserver imMsgDBObserver = mMsgDBObserverHashMap.get(key);
            if(imMsgDBObserver != null){
                imMsgDBObserver.insertOrUpdate(messageEntity);
            }
        }
    }

    public void notifyRestTimeUpdate(){
        Map<String, IMsgDBObserver> nowDatas = new HashMap<>();
        if(mMsgDBObserverHashMap != null && mMsgDBObserverHashMap.size() != 0){
            nowDatas.putAll(mMsgDBObserverHashMap);
            Iterator iterator = nowDatas.keySet().iterator();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                IMsgDBObserver imMsgDBObserver = nowDatas.get(key);
                if(imMsgDBObserver != null){
                    imMsgDBObserver.restTimeUpdate();
                }
            }
        }
    }

    public void notifyMsgDeleted(){
        for (String key : mMsgDBObserverHashMap.keySet()) {
            IMsgDBObserver imMsgDBObserver = mMsgDBObserverHashMap.get(key);
            if(imMsgDBObserver != null){
                imMsgDBObserver.msgDeleted();
            }
        }
    }

    public void registerSendSecretMsgObserver(int key, ISendSecretMsgObserver msgObserver){
        if(msgObserver == null){
            return;
        }
        ArraySet<ISendSecretMsgObserver> observers = mISendSecretMsgObserverHashMap.get(key);
        if(observers == null){
            observers = new ArraySet<>();
        }
        observers.add(msgObserver);
        mISendSecretMsgObserverHashMap.put(key, observers);
    }

    public void unregisterSendSecretMsgObserver(int key){
        mISendSecretMsgObserverHashMap.remove(key);
    }

    public void notifySendSecretMsgChanged(SendMessageResponse<UCSMessageItem> messageResponse){
        if(messageResponse == null || messageResponse.getResult() == null){
            return;
        }
        for (int i = 0; i < mISendSecretMsgObserverHashMap.size(); i++) {
            int key = mISendSecretMsgObserverHashMap.keyAt(i);
            ArraySet<ISendSecretMsgObserver> observers = mISendSecretMsgObserverHashMap.get(key);
            if(observers != null){
                for (ISendSecretMsgObserver sendSecretMsgObserver : observers) {
                    if(sendSecretMsgObserver == null){
                        continue;
                    }
                    sendSecretMsgObserver.sendMessagesStatus(messageResponse);
                }
            }
        }
    }

    public void destroy(){
        mSessionListDBObserverHashMap.clear();
        mMsgDBObserverHashMap.clear();
        mISendSecretMsgObserverHashMap.clear();
    }
}
