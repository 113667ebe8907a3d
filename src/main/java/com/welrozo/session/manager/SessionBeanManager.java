package com.welrozo.session.manager;

import android.app.Application;

import com.welrozo.im.sdk.manager.ABeanManager;
import com.welrozo.session.action.imp.SessionAction;
import com.welrozo.session.action.imp.local.BizLocalAction;
import com.welrozo.session.action.imp.local.SessionListLocalAction;
import com.welrozo.session.cache.UCSSessionContext;
import com.welrozo.session.observer.SessionObservable;
import com.welrozo.session.storage.db.dao.BizGroupDao;
import com.welrozo.session.storage.db.dao.BizTypeDao;
import com.welrozo.session.storage.db.dao.BusinessMsgDao;
import com.welrozo.session.storage.db.dao.EventTemplateDao;
import com.welrozo.session.storage.db.dao.RecommendFriendDao;
import com.welrozo.session.storage.db.dao.SessionListDao;
import com.welrozo.session.storage.db.dao.VerifyInfoDao;
import com.welrozo.session.storage.db.manager.IMDaoManager;
import com.welrozo.session.task.SessionActionWrapper;
import com.welrozo.session.task.SessionTaskMarkPool;
import com.welrozo.session.SessionModule;

/**
 * 会话模块 bean 管理者
 */
public class SessionBeanManager extends ABeanManager {

    private Application mApplication;

    public SessionBeanManager(SessionModule module, Application application) {
        mApplication = application;
    }

    @Override
    protected <T> T createBean(Class<T> clazz, String name) {
        if (IMDaoManager.class == clazz) {
            return (T) new IMDaoManager(mApplication);
        } else if (SessionObservable.class == clazz) {
            return (T) new SessionObservable();
        } else if (UCSSessionContext.class == clazz) {
            return (T) new UCSSessionContext();
        } else if (SessionListDao.class == clazz) {
            return (T) new SessionListDao(getIMDaoManager(), getSessionObservable(), getSessionContext());
        } else if (BizGroupDao.class == clazz) {
            return (T) new BizGroupDao(getIMDaoManager());
        } else if (BizTypeDao.class == clazz) {
            return (T) new BizTypeDao(getIMDaoManager());
        } else if (VerifyInfoDao.class == clazz) {
            return (T) new VerifyInfoDao();
        } else if (BusinessMsgDao.class == clazz) {
            return (T) new BusinessMsgDao();
        } else if (EventTemplateDao.class == clazz) {
            return (T) new EventTemplateDao();
        } else if (RecommendFriendDao.class == clazz) {
            return (T) new RecommendFriendDao();
        } else if (SessionListLocalAction.class == clazz) {
            return (T) new SessionListLocalAction(mApplication, getSessionListDao(), getSessionContext());
        } else if (BizLocalAction.class == clazz) {
            return (T) new BizLocalAction(mApplication, getSessionListDao(), getBizTypeDao(), getBizGroupDao(), getSessionObservable());
        } else if (SessionAction.class == clazz) {
            return (T) new SessionAction(getBean(SessionListLocalAction.class));
        } else if (SessionActionWrapper.class == clazz) {
            return (T) new SessionActionWrapper(getSessionAction());
        } else if (SessionTaskMarkPool.class == clazz) {
            return (T) new SessionTaskMarkPool();
        }
        return null;
    }

    public SessionTaskMarkPool getIMTaskPool() {
        return getBean(SessionTaskMarkPool.class);
    }

    public SessionActionWrapper getSessionActionWrapper() {
        return getBean(SessionActionWrapper.class);
    }

    public SessionAction getSessionAction() {
        return getBean(SessionAction.class);
    }

    public BizLocalAction getBizLocalAction() {
        return getBean(BizLocalAction.class);
    }

    public IMDaoManager getIMDaoManager() {
        return getBean(IMDaoManager.class);
    }

    public BizTypeDao getBizTypeDao() {
        return getBean(BizTypeDao.class);
    }

    public BizGroupDao getBizGroupDao() {
        return getBean(BizGroupDao.class);
    }

    public VerifyInfoDao getVerifyInfoDao() {
        return getBean(VerifyInfoDao.class);
    }

    public BusinessMsgDao getBusinessMsgDao() {
        return getBean(BusinessMsgDao.class);
    }

    public EventTemplateDao getEventTemplateDao() {
        return getBean(EventTemplateDao.class);
    }

    public SessionListDao getSessionListDao() {
        return getBean(SessionListDao.class);
    }

    public RecommendFriendDao getRecommendDao() {
        return getBean(RecommendFriendDao.class);
    }

    public SessionObservable getSessionObservable() {
        return getBean(SessionObservable.class);
    }

    public UCSSessionContext getSessionContext() {
        return getBean(UCSSessionContext.class);
    }
}
