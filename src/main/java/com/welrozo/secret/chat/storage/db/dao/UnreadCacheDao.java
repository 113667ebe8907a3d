package com.welrozo.secret.chat.storage.db.dao;

import com.welrozo.secret.chat.storage.db.entity.UnreadCacheEntity;
import com.welrozo.secret.chat.storage.db.manager.SecretChatDaoManager;

import java.util.List;

public class UnreadCacheDao {

    private SecretChatDaoManager mDaoManager;

    public UnreadCacheDao(SecretChatDaoManager mDaoManager) {
        this.mDaoManager = mDaoManager;
    }

    public void insertUnreadCache(String msgId, long sessionId, int sessionType){
        UnreadCacheEntity unreadCacheEntity = new UnreadCacheEntity();
        unreadCacheEntity.setMsgId(msgId);
        unreadCacheEntity.setSessionId(sessionId);
        unreadCacheEntity.setSessionType(sessionType);
        mDaoManager.getSession().getUnreadCacheEntityDao().insertOrReplace(unreadCacheEntity);
    }

    public List<UnreadCacheEntity> getCacheList(){
        return mDaoManager.getSession().getUnreadCacheEntityDao().loadAll();
    }

    public void delCache(String msgId){
        mDaoManager.getSession().getUnreadCacheEntityDao().deleteByKey(msgId);
    }
}
