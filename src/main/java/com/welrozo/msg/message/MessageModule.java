/*
 * Runs the instant-messaging module. Building it creates one MessageBeanManager, and the task
 * pool, action wrapper, observables, context, config and database accessors are all read through
 * that manager. Received-message pushes are decoded from JSON into a list of UCSMessageItem and
 * passed to the message observable. Send-progress pushes are decoded into a SendMessageResponse
 * and passed first to the message observable, then to the send-message observable. doBuildModule
 * must run before any accessor or push handler is used.
 */
package com.welrozo.msg.message;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.welrozo.im.sdk.AModule;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSSendMessage;
import com.welrozo.im.sdk.communication.course.bean.message.type.UCSSendMessageFlag;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageJsonUtils;
import com.welrozo.im.sdk.communication.course.remote.notification.type.NotifyPushType;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.msg.message.cache.UCSMessageContext;
import com.welrozo.msg.message.manager.MessageBeanManager;
import com.welrozo.msg.message.observer.MessageObservable;
import com.welrozo.msg.message.observer.SendMessageObservable;
import com.welrozo.msg.message.storage.db.MessageDaoManager;
import com.welrozo.msg.message.task.MessageActionWrapper;
import com.welrozo.msg.message.task.MessagePool;

import java.util.List;

/**
 * 即时消息模块
 */
public class MessageModule extends AModule {
    /**
     * Null until doBuildModule runs; each getter below dereferences it without a check.
     */
    private MessageBeanManager mIMBeanManager;

    @Override
    public void reset() {
        // Only the uid in the message context changes, to -1; observers, pool and database are
        // left as they are.
        getMessageContext().setUid(-1L);
    }

    @Override
    protected void doBuildModule() throws Exception {
        // mApplication is inherited from AModule; passing this lets the manager reach back into
        // the module.
        mIMBeanManager = new MessageBeanManager(mApplication, this);
    }

    public Application getApplication() {
        return mApplication;
    }

    @Override
    protected MessagePool getTaskMarkPool() {
        return mIMBeanManager.getMessagePool();
    }

    @Override
    protected MessageActionWrapper getActionWrapper() {
        return mIMBeanManager.getMessageActionWrapper();
    }

    protected MessageObservable getMessageObservable() {
        return mIMBeanManager.getMessageObservable();
    }

    protected SendMessageObservable getSendMessageObservable() {
        return mIMBeanManager.getSendMessageObservable();
    }

    public UCSMessageContext getMessageContext() {
        return mIMBeanManager.getUCSMessageContext();
    }

    public ConfigSharedPreferencesManager getConfigSharedPreferencesManager() {
        return mIMBeanManager.getConfigSharedPreferencesManager();
    }


    public MessageDaoManager getMessageDBManage() {
        return mIMBeanManager.getMessageDaoManager();
    }

    @Override
    public void pushModuleMessageHandler(int optType, int pushType, String jsonString) {
        // Only operation type 0 combined with a received-messages push is handled; any other
        // combination returns with no effect.
        switch (optType) {
            case 0: {
                switch (pushType) {
                    case NotifyPushType.ON_RECEIVED_MESSAGES: {
                        // The anonymous TypeToken subclass keeps the generic List type at runtime,
                        // so the deserializer can build UCSMessageItem elements.
                        List<UCSMessageItem> ucsMessageItems = MessageJsonUtils.
                                fromJsonDeserializerUCSMessageItem(jsonString, new TypeToken<List<UCSMessageItem>>() {
                                }.getType());
                        getMessageObservable().notifyMessageObserver(ucsMessageItems);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void pushSendMessageProgressHandler(String messageProgress) {
        sendMessagesStatus(messageProgress);
    }

    private void sendMessagesStatus(String messageProgress) {
        try {
            // Any exception while decoding, filtering or dispatching is caught and printed, so a
            // malformed progress string produces no notification.
            SendMessageResponse<UCSMessageItem> sendMessageResponse =
                    MessageJsonUtils.fromJsonDeserializerUCSMessageItem(messageProgress,
                            new TypeToken<SendMessageResponse<UCSMessageItem>>() {
                            }.getType());

            // 屏蔽发送标记为32的消息状态推送
            if (sendMessageResponse != null && sendMessageResponse.getResult().getSendFlag() == UCSSendMessageFlag.SEND_FLAG_BURN_AFTER_READING){
                // Burn-after-reading statuses stop here and reach neither observable.
                return;
            }

            // A null result from decoding is still passed on here; SendMessageObservable ignores
            // it.
            getMessageObservable().sendMessagesStatus(sendMessageResponse);
            getSendMessageObservable().sendMessagesStatus(sendMessageResponse);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isReceivePushMessage() {
        return true;
    }

    @Override
    protected boolean isReceivePushSendMessageProgress(){
        return true;
    }
}
