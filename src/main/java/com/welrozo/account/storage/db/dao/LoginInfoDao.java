/*
 * Saves and reads past logins with greenDAO, opening the database on first use and then reusing
 * one session.
 */
package com.welrozo.account.storage.db.dao;

import android.content.Context;

import com.welrozo.account.storage.db.entity.LoginInfoDBEntity;
import com.welrozo.account.storage.db.greendao.DaoMaster;
import com.welrozo.account.storage.db.greendao.DaoSession;
import com.welrozo.account.storage.db.greendao.LoginInfoDBEntityDao;

/**
 * 登录信息存储 (database "ucs_account_db")
 */
public class LoginInfoDao {

    private final Context mContext;
    private DaoSession mDaoSession;

    public LoginInfoDao(Context context) {
        mContext = context;
    }

    private synchronized LoginInfoDBEntityDao getDao() {
        // Synchronized so that two first calls cannot open two sessions.
        if (mDaoSession == null) {
            mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(mContext, "ucs_account_db").getWritableDb()).newSession();
        }
        return mDaoSession.getLoginInfoDBEntityDao();
    }

    public void saveLoginInfo(LoginInfoDBEntity entity) {
        // The uid is the row id, so a new login as the same user replaces that row with the new
        // token and time.
        getDao().insertOrReplace(entity);
    }

    /**
     * @return the most recent login, or null when none was saved
     */
    public LoginInfoDBEntity loadLastInfo() {
        // Picks the row with the newest login time.
        return getDao().queryBuilder().orderDesc(LoginInfoDBEntityDao.Properties.LastLoginTime).limit(1).unique();
    }
}
