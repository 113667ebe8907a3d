package com.welrozo.secret.chat.storage.db.dao;

import com.welrozo.secret.chat.observer.SecretChatObservable;
import com.welrozo.secret.chat.storage.db.entity.SecretChatSessionEntity;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;
import com.welrozo.secret.chat.storage.db.greendao.SecretChatSessionEntityDao;
import com.welrozo.secret.chat.storage.db.manager.SecretChatDaoManager;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class SecretChatSessionDao {

    private SecretChatDaoManager mDaoManager;
    private SecretChatObservable mObservable;

    public SecretChatSessionDao(SecretChatDaoManager mDaoManager, SecretChatObservable mObservable) {
        this.mDaoManager = mDaoManager;
        this.mObservable = mObservable;
    }

    private SecretChatSessionEntity getSessionById(long sessionId){
        return mDaoManager.getSession().getSecretChatSessionEntityDao().queryBuilder()
                .where(SecretChatSessionEntityDao.Properties.SessionId.eq(sessionId))
                .unique();
    }

    public void insertSession(SecretMessageEntity messageEntity){
        SecretChatSessionEntity sessionEntity = getSessionById(messageEntity.getSessionId());
        if(sessionEntity != null){
            sessionEntity.setRefreshTime(messageEntity.getTimestamp());
            boolean isRecv = messageEntity.getSenderId() != Integer.parseInt(mDaoManager.getUserid());
            if(isRecv){
                if(messageEntity.getMessageType() == 201){
                    if(sessionEntity.getUnReadCount() > 0){
                        sessionEntity.setUnReadCount(sessionEntity.getUnReadCount()-1);
                    }
                }else{
                    sessionEntity.setUnReadCount(sessionEntity.getUnReadCount() + 1);
                }
            }
            mDaoManager.getSession().getSecretChatSessionEntityDao().insertOrReplace(sessionEntity);
            if(isRecv){
                mObservable.notifySessionChanged();
            }
        }else{
            if(messageEntity.getMessageType() == 201){
                return;
            }
            sessionEntity = new SecretChatSessionEntity();
            sessionEntity.setSessionId(messageEntity.getSessionId());
            sessionEntity.setSessionType(messageEntity.getSessionType());
            sessionEntity.setRefreshTime(messageEntity.getTimestamp());
            if(messageEntity.getSenderId() == Integer.parseInt(mDaoManager.getUserid())){
                sessionEntity.setUnReadCount(0);
            }else{
                sessionEntity.setUnReadCount(1);
            }
            mDaoManager.getSession().getSecretChatSessionEntityDao().insertOrReplace(sessionEntity);
            if(sessionEntity.getUnReadCount() > 0){
                mObservable.notifySessionChanged();
            }
        }
    }

    public void delSession(long sessionId){
        mDaoManager.getSession().getSecretChatSessionEntityDao().deleteByKey(sessionId);
    }

    public void updateUnreadCount(final long sessionId, final int count){
        AsyncSession session = mDaoManager.startAsyncSession();
        session.runInTx(() -> {
            SecretChatSessionEntity entity = getSessionById(sessionId);
            if(entity != null){
                entity.setUnReadCount(count);
                mDaoManager.getSession().getSecretChatSessionEntityDao().insertOrReplace(entity);
            }
        });
    }

    public void updateSessionTitle(long sessionId, String title){
        SecretChatSessionEntity sessionEntity = getSessionById(sessionId);
        if(sessionEntity != null){
            sessionEntity.setTitle(title);
            mDaoManager.getSession().getSecretChatSessionEntityDao().update(sessionEntity);
        }
    }

    public List<SecretChatSessionEntity> getSecretChatSessionList(){
        return mDaoManager.getSession().getSecretChatSessionEntityDao().queryBuilder()
                .orderDesc(SecretChatSessionEntityDao.Properties.RefreshTime)
                .list();
    }
}
