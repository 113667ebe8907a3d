/*
 * Wraps a generated DaoSession and builds each DAO once, so all callers share the same instance.
 */
package com.welrozo.im.storage.db.manager;

import com.welrozo.im.storage.db.dao.OpenJssdkDao;
import com.welrozo.im.storage.db.greendao.DaoSession;

/**
 * The chat database's DAOs for one user.
 */
public class UCSChatDaoSession {

    private final OpenJssdkDao mOpenJssdkDao;

    /**
     * Package-private, so only code in this package can build one.
     */
    UCSChatDaoSession(DaoSession daoSession) {
        mOpenJssdkDao = new OpenJssdkDao(daoSession.getOpenJssdkTableDao());
    }

    public OpenJssdkDao getOpenJssdkDao() {
        return mOpenJssdkDao;
    }
}
