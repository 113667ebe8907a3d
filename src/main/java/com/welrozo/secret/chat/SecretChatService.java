/*
 * Service layer between the static UCSSecretChat facade and SecretChatModule. initModule records
 * the user id and opens the module's database manager for it. Each server request follows the same
 * two steps. The module's task pool builds a typed mask from the arguments, then the action
 * wrapper turns that mask and the result receiver into an async task returned to the caller. The
 * DAO and observable getters pass straight through to the module, and AfterSendMsgInsertDb stores
 * a sent message built from its send response.
 */
package com.welrozo.secret.chat;

import com.welrozo.im.sdk.AService;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.im.sdk.task.AsyncOperationTask;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.secret.chat.bean.response.BARMsgNotifyAckResponseBean;
import com.welrozo.secret.chat.bean.response.BARMsgQueryResponseBean;
import com.welrozo.secret.chat.bean.response.BARMsgReadRequestResponseBean;
import com.welrozo.secret.chat.bean.response.RecallBARMessageResponseBean;
import com.welrozo.secret.chat.observer.SecretChatObservable;
import com.welrozo.secret.chat.storage.db.dao.SecretChatSessionDao;
import com.welrozo.secret.chat.storage.db.dao.SecretMessageDao;
import com.welrozo.secret.chat.storage.db.dao.UnreadCacheDao;
import com.welrozo.secret.chat.task.mark.BARMsgNotifyAckTaskMask;
import com.welrozo.secret.chat.task.mark.BARMsgQueryTaskMask;
import com.welrozo.secret.chat.task.mark.BARMsgReadRequestTaskMask;
import com.welrozo.secret.chat.task.mark.RecallBARMessageTaskMask;
import com.welrozo.secret.chat.util.MsgTransferUtil;

import java.util.ArrayList;

public class SecretChatService extends AService<SecretChatModule> {


    /**
     * Set by initModule; left at 0 until then.
     */
    public long uid;

    @Override
    protected SecretChatModule doInitModule() {
        return new SecretChatModule();
    }

    @Override
    protected void doInitService() {

    }


    public void initModule(long userId) {
        uid = userId;
        // The database manager is keyed by the id's decimal text, so user 1024 opens with "1024".
        getModule().getMessageDBManage().init(String.valueOf(userId));
    }

    public AsyncOperationCallbackReqIdTask bARMsgReadRequest(int sessionId, int sessionType, ArrayList<String> msgid, ArrayList<Long> timestamp, IResultReceiver<BARMsgReadRequestResponseBean> iResultReceiver) {
        // The mask carries the session, ids and timestamps; the wrapper sends it and returns a
        // request-id task that the caller may bind to a lifecycle.
        BARMsgReadRequestTaskMask mask = getModule().getTaskMarkPool().getBARMsgReadRequestTaskMask(sessionId, sessionType, msgid, timestamp);
        return getModule().getActionWrapper().bARMsgReadRequest(mask, iResultReceiver);
    }

    public AsyncOperationCallbackReqIdTask bARMsgQuery(int sessionId, int sessionType, ArrayList<String> msgid, IResultReceiver<BARMsgQueryResponseBean> iResultReceiver) {
        BARMsgQueryTaskMask mask = getModule().getTaskMarkPool().getBARMsgQueryTaskMask(sessionId, sessionType, msgid);
        return getModule().getActionWrapper().bARMsgQuery(mask, iResultReceiver);
    }

    /**
     * Unlike the other three requests, this one returns a plain AsyncOperationTask rather than a
     * request-id task.
     */
    public AsyncOperationTask bARMsgNotifyAck(int sessionId, int sessionType, long beginTimestamp, long endTimestamp, IResultReceiver<BARMsgNotifyAckResponseBean> iResultReceiver) {
        BARMsgNotifyAckTaskMask mask = getModule().getTaskMarkPool().getBARMsgNotifyAckTaskMask(sessionId, sessionType, beginTimestamp, endTimestamp);
        return getModule().getActionWrapper().bARMsgNotifyAck(mask, iResultReceiver);
    }

    public AsyncOperationCallbackReqIdTask recallBARMessage(int sessionId, int sessionType, String msgid, IResultReceiver<RecallBARMessageResponseBean> iResultReceiver) {
        RecallBARMessageTaskMask mask = getModule().getTaskMarkPool().getRecallBARMessageTaskMask(sessionId, sessionType, msgid);
        return getModule().getActionWrapper().recallBARMessage(mask, iResultReceiver);
    }

    public SecretMessageDao getSecretMessageDao() {
        return getModule().getSecretMessageDao();
    }

    public SecretChatSessionDao getSecretChatSessionDao() {
        return getModule().getSecretChatSessionDao();
    }

    public UnreadCacheDao getUnreadCacheDao() {
        return getModule().getUnreadCacheDao();
    }

    public void AfterSendMsgInsertDb(SendMessageResponse<UCSMessageItem> sendMessageResponse) {
        // The send response is converted to a message item and is also passed whole to insertMsg,
        // whereas received messages are inserted with null there.
        getSecretMessageDao().insertMsg(MsgTransferUtil.sendMsgResponse2MsgItem(sendMessageResponse), sendMessageResponse);
    }

    public SecretChatObservable getSecretChatObservable() {
        return getModule().getSecretChatObservable();
    }
}
