/*
 * Builds the message module's shared objects on demand for ABeanManager: createBean maps each
 * requested class to a new instance, and the typed getters ask getBean for them.
 * MessageActionWrapper is built around whatever getBean returns for MessageCourseAction, so that
 * action comes through the same manager rather than being created on its own. MessageDaoManager is
 * the only bean that needs the Application.
 */
package com.welrozo.msg.message.manager;

import android.app.Application;

import com.welrozo.im.sdk.manager.ABeanManager;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.msg.message.MessageModule;
import com.welrozo.msg.message.action.MessageCourseAction;
import com.welrozo.msg.message.cache.UCSMessageContext;
import com.welrozo.msg.message.observer.MessageObservable;
import com.welrozo.msg.message.observer.SendMessageObservable;
import com.welrozo.msg.message.storage.db.MessageDaoManager;
import com.welrozo.msg.message.task.MessageActionWrapper;
import com.welrozo.msg.message.task.MessagePool;

/**
 * 消息模块 bean 管理者
 */
public class MessageBeanManager extends ABeanManager {

    /**
     * Context handed to MessageDaoManager for opening its SQLite database.
     */
    private Application mApplication;

    public MessageBeanManager(Application application, MessageModule module) {
        mApplication = application;
    }

    /**
     * Matches by exact class, so a request for a subclass or an interface falls through and gets
     * null; a new bean needs a branch here and, if wanted, a getter below.
     */
    @Override
    protected <T> T createBean(Class<T> clazz, String name) {
        if (MessagePool.class == clazz) {
            return (T) new MessagePool();
        } else if (MessageCourseAction.class == clazz) {
            return (T) new MessageCourseAction();
        } else if (MessageActionWrapper.class == clazz) {
            // Resolves the action through getBean instead of constructing it, so the wrapper uses
            // the manager's MessageCourseAction.
            return (T) new MessageActionWrapper(getBean(MessageCourseAction.class));
        } else if (MessageObservable.class == clazz) {
            return (T) new MessageObservable();
        } else if (SendMessageObservable.class == clazz) {
            return (T) new SendMessageObservable();
        } else if (UCSMessageContext.class == clazz) {
            return (T) new UCSMessageContext();
        } else if (ConfigSharedPreferencesManager.class == clazz) {
            return (T) new ConfigSharedPreferencesManager();
        } else if (MessageDaoManager.class == clazz) {
            return (T) new MessageDaoManager(mApplication);
        }
        return null;
    }

    public MessagePool getMessagePool() {
        return getBean(MessagePool.class);
    }

    public MessageActionWrapper getMessageActionWrapper() {
        return getBean(MessageActionWrapper.class);
    }

    public MessageObservable getMessageObservable() {
        return getBean(MessageObservable.class);
    }

    public SendMessageObservable getSendMessageObservable() {
        return getBean(SendMessageObservable.class);
    }

    public UCSMessageContext getUCSMessageContext() {
        return getBean(UCSMessageContext.class);
    }

    public ConfigSharedPreferencesManager getConfigSharedPreferencesManager() {
        return getBean(ConfigSharedPreferencesManager.class);
    }

    public MessageDaoManager getMessageDaoManager() {
        return getBean(MessageDaoManager.class);
    }
}
