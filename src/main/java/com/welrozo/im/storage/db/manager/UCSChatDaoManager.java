/*
 * Opens a per-user greenDAO database lazily and hands out its DAO session. init may be called
 * again to switch to another user's file.
 */
package com.welrozo.im.storage.db.manager;

import android.content.Context;

import com.welrozo.im.UCSChat;
import com.welrozo.im.storage.db.greendao.DaoMaster;

/**
 * 聊天数据库, one per user ("ucs_chat_<uid>_db")
 */
public class UCSChatDaoManager {

    private final Context mContext;
    private UCSChatDaoSession mDaoSession;

    public UCSChatDaoManager(Context context) {
        mContext = context;
    }

    /**
     * Each call opens the file for userId and replaces the current session. Both methods are
     * synchronized on this manager.
     */
    public synchronized void init(String userId) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "ucs_chat_" + userId + "_db");
        mDaoSession = new UCSChatDaoSession(new DaoMaster(helper.getWritableDb()).newSession());
    }

    /**
     * Opens the current user's database when no init ran yet.
     */
    public synchronized UCSChatDaoSession getDaoSession() {
        if (mDaoSession == null) {
            init(String.valueOf(UCSChat.getUid()));
        }
        return mDaoSession;
    }
}
