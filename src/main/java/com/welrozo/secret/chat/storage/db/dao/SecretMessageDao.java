package com.welrozo.secret.chat.storage.db.dao;

import com.simba.base.utils.SDEmptyUtils;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.type.UCSNotifyReadStatus;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.observer.SecretChatObservable;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;
import com.welrozo.secret.chat.storage.db.greendao.SecretMessageEntityDao;
import com.welrozo.secret.chat.storage.db.manager.SecretChatDaoManager;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class SecretMessageDao {

    private SecretChatDaoManager mDaoManager;

    private SecretChatObservable mObservable;

    public SecretMessageDao(SecretChatDaoManager mDaoManager, SecretChatObservable mObservable) {
        this.mDaoManager = mDaoManager;
        this.mObservable = mObservable;
    }


    public void insertMsg(SecretMessageEntity messageEntity, SendMessageResponse<UCSMessageItem> messageResponse){
        SecretMessageEntity entity = getMsgById(messageEntity.getMsgId());
        boolean isExist = entity != null;
        AsyncSession session = mDaoManager.startAsyncSession();
        session.setListenerMainThread(task -> {
            if (task.isCompleted()) {
                if(isExist){
                    if(mObservable != null && messageResponse != null){
                        mObservable.notifySendSecretMsgChanged(messageResponse);
                        // the message observers' insertOrUpdate hears a send update too
                        mObservable.notifyMsgChanged(messageEntity);
                    }
                    //如果撤回消息的话，也要刷新会话表。
                    if(messageEntity.getMessageType() == 201){
                        UCSSecretChat.getSecretChatSessionDao().insertSession(messageEntity);
                    }

                }else{
                    if(mObservable != null){
                        mObservable.notifyMsgChanged(messageEntity);
                    }
                    UCSSecretChat.getSecretChatSessionDao().insertSession(messageEntity);
                }
            }
        });
        session.runInTx(() -> mDaoManager.getSession().getSecretMessageEntityDao().insertOrReplace(messageEntity));
        // each session writes on its own thread: waiting keeps the writes in the pushes' order (sending, then sent)
        session.waitForCompletion();
    }

    public SecretMessageEntity getMsgById(String msgId){
        return mDaoManager.getSession().getSecretMessageEntityDao().load(msgId);
    }

    public void updateRestShowTime(){
        List<SecretMessageEntity> list = mDaoManager.getSession().getSecretMessageEntityDao().loadAll();
        boolean isUpdate = false;
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).isRead()){
                if(list.get(i).getRestShowTime() > 0){
                    list.get(i).setRestShowTime(list.get(i).getRestShowTime() - 1);
                    mDaoManager.getSession().getSecretMessageEntityDao().update(list.get(i));
                }else{
                    delMsgById(list.get(i).getMsgId());
                }
                isUpdate = true;
            }
        }
        if(isUpdate){
            mObservable.notifyRestTimeUpdate();
        }
    }

    public void updateIsRead(String msgId, boolean isRead){
        SecretMessageEntity entity = getMsgById(msgId);
        if(entity != null){
            entity.setIsRead(isRead);
            mDaoManager.getSession().getSecretMessageEntityDao().update(entity);
        }
    }

    public void updateIsNotifyRead(String msgId, int readStatus){
        SecretMessageEntity entity = getMsgById(msgId);
        if(entity != null){
            entity.setNotifyReadStatus(readStatus);
            mDaoManager.getSession().getSecretMessageEntityDao().update(entity);
        }
    }

    public List<SecretMessageEntity> updateNotifyReadStatusHasRead(){
        List<SecretMessageEntity> messageEntities = mDaoManager.getSession().getSecretMessageEntityDao()
                .queryBuilder()
                .where(SecretMessageEntityDao.Properties.NotifyReadStatus.eq(UCSNotifyReadStatus.SENDING))
                .list();
        if(!SDEmptyUtils.isEmpty(messageEntities)){
            for (int i = 0; i < messageEntities.size(); i++) {
                messageEntities.get(i).setNotifyReadStatus(UCSNotifyReadStatus.HAS_READ);
                mDaoManager.getSession().getSecretMessageEntityDao().update(messageEntities.get(i));
            }
        }

        return messageEntities;
    }

    public void updateMsgType(String msgId, int msgType){
        SecretMessageEntity entity = getMsgById(msgId);
        if(entity != null){
            entity.setMessageType(msgType);
            entity.setRead(false);
            mDaoManager.getSession().getSecretMessageEntityDao().update(entity);
        }
    }

    public List<SecretMessageEntity> getMessageList(int sessionId){
        return mDaoManager.getSession().getSecretMessageEntityDao().queryBuilder()
                .where(SecretMessageEntityDao.Properties.SessionId.eq(sessionId))
                .orderAsc(SecretMessageEntityDao.Properties.Timestamp)
                .list();
    }

    public SecretMessageEntity getSessionLastMsg(int sessionId){
        List<SecretMessageEntity> list = mDaoManager.getSession().getSecretMessageEntityDao().queryBuilder()
                .where(SecretMessageEntityDao.Properties.SessionId.eq(sessionId))
                .limit(1)
                .orderDesc(SecretMessageEntityDao.Properties.Timestamp)
                .list();
        if(SDEmptyUtils.isEmpty(list)){
            return null;
        }
        return list.get(0);
    }

    public void removeAllRecallMsg(){
        mDaoManager.getSession().getSecretMessageEntityDao().queryBuilder()
                .where(SecretMessageEntityDao.Properties.MessageType.eq(201))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void removeSessionAllMsg(int sessionId){
        mDaoManager.getSession().getSecretMessageEntityDao().queryBuilder()
                .where(SecretMessageEntityDao.Properties.SessionId.eq(sessionId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public int getSendMsgUnreadCount(int sessionId, int sendId){
        List<SecretMessageEntity> list = mDaoManager.getSession().getSecretMessageEntityDao().queryBuilder()
                .where(SecretMessageEntityDao.Properties.SessionId.eq(sessionId),
                        SecretMessageEntityDao.Properties.IsRead.eq(false),
                        SecretMessageEntityDao.Properties.SenderId.eq(sendId))
                .list();
        return list.size();
    }

    public void delMsgById(String msgId){
        mDaoManager.getSession().getSecretMessageEntityDao().deleteByKey(msgId);
        mObservable.notifyMsgDeleted();
    }
}
