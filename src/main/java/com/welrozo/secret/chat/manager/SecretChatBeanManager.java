/*
 * Creates the secret-chat module's components for the inherited bean lookup: createBean matches
 * the requested class by identity and builds the instance, and each typed getter asks getBean for
 * one class. Instances are built from the Application and SecretChatModule given to the
 * constructor, so the module must be able to supply its database manager and observable when a DAO
 * is first requested. The action chain is built bottom-up, with each layer fetched through
 * getBean.
 */
package com.welrozo.secret.chat.manager;

import android.app.Application;

import com.welrozo.im.sdk.manager.ABeanManager;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.secret.chat.SecretChatModule;
import com.welrozo.secret.chat.action.imp.SecretMsgAction;
import com.welrozo.secret.chat.action.imp.SecretMsgCourseAction;
import com.welrozo.secret.chat.observer.SecretChatObservable;
import com.welrozo.secret.chat.storage.db.dao.SecretChatSessionDao;
import com.welrozo.secret.chat.storage.db.dao.SecretMessageDao;
import com.welrozo.secret.chat.storage.db.dao.UnreadCacheDao;
import com.welrozo.secret.chat.storage.db.manager.SecretChatDaoManager;
import com.welrozo.secret.chat.task.SecretMessageActionWrapper;
import com.welrozo.secret.chat.task.SecretMessagePool;

/**
 * bean管理者
 */

public class SecretChatBeanManager extends ABeanManager {

    private Application mApplication;
    private SecretChatModule mSecretChatModule;

    public SecretChatBeanManager(SecretChatModule module, Application application) {
        mApplication = application;
        mSecretChatModule = module;
    }

    @Override
    protected <T> T createBean(Class<T> clazz, String name) {
        // Classes are compared with ==, so a subclass of a listed class is not matched and falls
        // through to the final branch.
        if (SecretChatDaoManager.class == clazz) {
            return (T) new SecretChatDaoManager(mApplication);
        } else if (ConfigSharedPreferencesManager.class == clazz) {
            return (T) new ConfigSharedPreferencesManager();
        } else if (SecretChatSessionDao.class == clazz) {
            // Both DAOs here take the database manager and observable from the module, not from
            // this manager's own getters, so which instances they receive depends on the module.
            return (T) new SecretChatSessionDao(mSecretChatModule.getMessageDBManage(),
                    mSecretChatModule.getSecretChatObservable());
        } else if (SecretMessageDao.class == clazz) {
            return (T) new SecretMessageDao(mSecretChatModule.getMessageDBManage(), mSecretChatModule.getSecretChatObservable());
        } else if (UnreadCacheDao.class == clazz) {
            return (T) new UnreadCacheDao(mSecretChatModule.getMessageDBManage());
        } else if (SecretChatObservable.class == clazz) {
            return (T) new SecretChatObservable();
        } else if (SecretMessagePool.class == clazz) {
            return (T) new SecretMessagePool();
        } else if (SecretMsgCourseAction.class == clazz) {
            return (T) new SecretMsgCourseAction(mApplication);
        } else if (SecretMsgAction.class == clazz) {
            // Built through getSecretMsgCourseAction rather than directly, so the course action
            // comes from getBean like any other lookup; the wrapper below does the same with
            // getSecretMsgAction.
            return (T) new SecretMsgAction(getSecretMsgCourseAction());
        } else if (SecretMessageActionWrapper.class == clazz) {
            return (T) new SecretMessageActionWrapper(getSecretMsgAction());
        } else {
            // Any other class goes to the inherited getBean with the class only; the name argument
            // is not passed on.
            return super.getBean(clazz);
        }
    }

    public SecretMsgCourseAction getSecretMsgCourseAction() {
        return getBean(SecretMsgCourseAction.class);
    }

    public SecretMsgAction getSecretMsgAction() {
        return getBean(SecretMsgAction.class);
    }

    public SecretMessageActionWrapper getSecretMessageActionWrapper() {
        return getBean(SecretMessageActionWrapper.class);
    }

    public SecretMessagePool getSecretMessagePool() {
        return getBean(SecretMessagePool.class);
    }

    public ConfigSharedPreferencesManager getConfigSharedPreferencesManager() {
        return getBean(ConfigSharedPreferencesManager.class);
    }

    public SecretChatDaoManager getMessageDaoManager() {
        return getBean(SecretChatDaoManager.class);
    }

    public SecretChatSessionDao getSecretChatSessionDao() {
        return getBean(SecretChatSessionDao.class);
    }

    public SecretMessageDao getSecretMessageDao() {
        return getBean(SecretMessageDao.class);
    }

    public UnreadCacheDao getUnreadCacheDao() {
        return getBean(UnreadCacheDao.class);
    }

    public SecretChatObservable getSecretChatObservable() {
        return getBean(SecretChatObservable.class);
    }

}
