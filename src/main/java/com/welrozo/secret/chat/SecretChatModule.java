/*
 * Connects secret chat to the SDK module framework. doBuildModule creates a SecretChatBeanManager,
 * and every DAO, observable, task pool and action wrapper getter delegates to it, so none of them
 * work before the module is built. Incoming pushes of classify type 0 are routed by code. A
 * burn-after-read message notify is stored message by message and then acknowledged to the server
 * for its time range, while a read notify marks the listed message ids as read. Send-progress
 * pushes are parsed, and only those carrying the burn-after-reading flag go to SecretChatService
 * for insertion.
 */
package com.welrozo.secret.chat;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.sdk.AModule;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSSecretMsgNotify;
import com.welrozo.im.sdk.communication.course.bean.message.UCSSecretMsgReadNotify;
import com.welrozo.im.sdk.communication.course.bean.message.type.UCSSendMessageFlag;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageJsonUtils;
import com.welrozo.im.sdk.communication.course.remote.notification.type.NotifyPushType;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.secret.chat.bean.response.BARMsgNotifyAckResponseBean;
import com.welrozo.secret.chat.manager.SecretChatBeanManager;
import com.welrozo.secret.chat.observer.SecretChatObservable;
import com.welrozo.secret.chat.storage.db.dao.SecretChatSessionDao;
import com.welrozo.secret.chat.storage.db.dao.SecretMessageDao;
import com.welrozo.secret.chat.storage.db.dao.UnreadCacheDao;
import com.welrozo.secret.chat.storage.db.manager.SecretChatDaoManager;
import com.welrozo.secret.chat.task.SecretMessageActionWrapper;
import com.welrozo.secret.chat.task.SecretMessagePool;
import com.welrozo.secret.chat.util.MsgTransferUtil;

public class SecretChatModule extends AModule {

    /**
     * Created once in doBuildModule; holds every DAO, pool and wrapper this module hands out.
     */
    private SecretChatBeanManager mIMBeanManager;

    @Override
    protected void doBuildModule() throws Exception {
        // Passes this module and the inherited Application to the manager, which supplies the
        // objects returned by the getters below.
        mIMBeanManager = new SecretChatBeanManager(this, mApplication);
    }


    /**
     * Does nothing, so the bean manager and its DAOs built in doBuildModule stay in place.
     */
    @Override
    public void reset() {

    }


    public Application getApplication() {
        return mApplication;
    }

    public ConfigSharedPreferencesManager getConfigSharedPreferencesManager() {
        return mIMBeanManager.getConfigSharedPreferencesManager();
    }


    /**
     * 获取数据管理类
     **/
    public SecretChatDaoManager getMessageDBManage() {
        return mIMBeanManager.getMessageDaoManager();
    }

    public SecretMessageDao getSecretMessageDao() {
        return mIMBeanManager.getSecretMessageDao();
    }

    public SecretChatSessionDao getSecretChatSessionDao() {
        return mIMBeanManager.getSecretChatSessionDao();
    }

    public UnreadCacheDao getUnreadCacheDao() {
        return mIMBeanManager.getUnreadCacheDao();
    }


    public SecretChatObservable getSecretChatObservable() {
        return mIMBeanManager.getSecretChatObservable();
    }


    /**
     * Supplies the pool from which SecretChatService takes a task mask before each server request.
     */
    @Override
    protected SecretMessagePool getTaskMarkPool() {
        return mIMBeanManager.getSecretMessagePool();
    }

    /**
     * Supplies the wrapper that runs those masks and returns the async task handed back to
     * callers.
     */
    @Override
    protected SecretMessageActionWrapper getActionWrapper() {
        return mIMBeanManager.getSecretMessageActionWrapper();
    }


    @Override
    public void pushModuleMessageHandler(int msgClassifyType, int msgCode, String msg) {
        // Both branches need classify type 0; any other type or code is ignored.
        if (msgClassifyType == 0 && msgCode == NotifyPushType.ON_BAR_MSG_NOTIFY) {
            onReceiveSecretMsg(msg);
        } else if (msgClassifyType == 0 && msgCode == NotifyPushType.ON_BAR_MSG_READ_NOTIFY) {
            onSecretMsgNotify(msg);
        }
    }

    private void onReceiveSecretMsg(String messageBody) {

        UCSSecretMsgNotify ucsSecretMsgNotify = MessageJsonUtils.fromJsonDeserializerUCSMessageItem(messageBody, UCSSecretMsgNotify.class);
        if (ucsSecretMsgNotify != null) {
            for (int i = 0; i < ucsSecretMsgNotify.getMessages().size(); i++) {
                // Each item is converted with its own timestamp, and insertMsg gets null as its
                // second argument here, whereas AfterSendMsgInsertDb passes its send response.
                getSecretMessageDao().insertMsg(MsgTransferUtil.UCSMessageItem2SecretMsgItem(ucsSecretMsgNotify.getMessages().get(i), ucsSecretMsgNotify.getMessages().get(i).getTimestamp()), null);
            }

            // The ack is sent only after every message is inserted. It reports the notify's begin
            // and end timestamps and passes no lifecycle owner, so the task is not tied to a
            // lifecycle; its result is only logged.
            UCSSecretChat.bARMsgNotifyAck(null, ucsSecretMsgNotify.getSessionId(), ucsSecretMsgNotify.getSessionType(), ucsSecretMsgNotify.getBeginTimestamp(), ucsSecretMsgNotify.getEndTimestamp(), new IResultReceiver<BARMsgNotifyAckResponseBean>() {
                @Override
                public void complete(BARMsgNotifyAckResponseBean bARMsgNotifyAckResponseBean) {
                    Boolean result = bARMsgNotifyAckResponseBean.getResult();
                    UCSLogUtils.d("bARMsgNotifyAck Result is ====" + result);
                }

                @Override
                public void onException(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    private void onSecretMsgNotify(String messageBody) {

        // Parsed with a plain Gson instance; each id in msgidList is then marked read in the
        // message DAO.
        UCSSecretMsgReadNotify ucsSecretMsgReadNotify = new Gson().fromJson(messageBody, UCSSecretMsgReadNotify.class);
        for (int i = 0; i < ucsSecretMsgReadNotify.getMsgidList().size(); i++) {
            getSecretMessageDao().updateIsRead(ucsSecretMsgReadNotify.getMsgidList().get(i), true);
        }
    }

    @Override
    protected boolean isReceivePushMessage() {
        // Returning true flags this module as a receiver of pushed messages.
        return true;
    }

    @Override
    protected boolean isReceivePushSendMessageProgress() {

        return true;
    }

    @Override
    protected void pushSendMessageProgressHandler(String message) {
        try {
            // The anonymous TypeToken keeps the generic SendMessageResponse<UCSMessageItem> type,
            // so the result deserializes as a UCSMessageItem.
            SendMessageResponse<UCSMessageItem> sendMessageResponse = MessageJsonUtils.fromJsonDeserializerUCSMessageItem(message, new TypeToken<SendMessageResponse<UCSMessageItem>>() {
            }.getType());
            // only burn-after-read messages (send flag 32) are stored here
            if (sendMessageResponse != null && sendMessageResponse.getResult() != null && sendMessageResponse.getResult().getSendFlag() != UCSSendMessageFlag.SEND_FLAG_BURN_AFTER_READING) {
                // A result with any other send flag stops here, so ordinary messages are not
                // written to the secret message table.
                return;
            }

            UCSClient.getInstance().getService(SecretChatService.class).AfterSendMsgInsertDb(sendMessageResponse);
        } catch (Exception e) {
            // Parse or insert failures are printed and swallowed, so a bad push does not reach the
            // caller.
            e.printStackTrace();
        }
    }

}
