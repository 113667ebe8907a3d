/*
 * Static entry point for secret chat. Every method looks up the SecretChatService registered on
 * the UCSClient singleton and delegates to it, so no state is kept here. init hands the user id to
 * the service, which opens the database for that user. The two send methods reuse the general
 * UCSMessage senders with the burn-after-reading flag and a read count. Each of the four server
 * requests either fires its task unbound when no LifecycleOwner is given, or registers the
 * returned task as an observer of that owner's lifecycle.
 */
package com.welrozo.secret.chat;

import androidx.lifecycle.LifecycleOwner;

import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.type.UCSSendMessageFlag;
import com.welrozo.msg.message.UCSMessage;
import com.welrozo.secret.chat.bean.response.BARMsgNotifyAckResponseBean;
import com.welrozo.secret.chat.bean.response.BARMsgQueryResponseBean;
import com.welrozo.secret.chat.bean.response.BARMsgReadRequestResponseBean;
import com.welrozo.secret.chat.bean.response.RecallBARMessageResponseBean;
import com.welrozo.secret.chat.observer.SecretChatObservable;
import com.welrozo.secret.chat.storage.db.dao.SecretChatSessionDao;
import com.welrozo.secret.chat.storage.db.dao.SecretMessageDao;
import com.welrozo.secret.chat.storage.db.dao.UnreadCacheDao;
import com.welrozo.secret.chat.storage.db.entity.SecretChatSessionEntity;

import java.util.ArrayList;
import java.util.List;

public class UCSSecretChat {

    /**
     * Looked up on every call rather than cached, so each facade method uses whatever service
     * UCSClient holds at that moment.
     */
    private static SecretChatService getSecretChatService() {
        return UCSClient.getInstance().getService(SecretChatService.class);
    }

    /**
     * 初始化
     *
     * @param userId 用户 uid
     */
    public static void init(long userId) {
        getSecretChatService().initModule(userId);
    }


    /**
     * 发送阅后即焚消息（发送标志 32）
     *
     * @param sessionId  目标ID
     * @param sessionType 聊天类型
     * @param content    消息内容
     * @param readNum    阅读次数
     */
    public static void sendMessage(int sessionId, int sessionType, UCSMessageContent content, int readNum) {
        // readNum is passed through unchanged with the burn-after-reading flag; the actual send is
        // done by UCSMessage.
        UCSMessage.sendMessage(sessionId,sessionType, content,UCSSendMessageFlag.SEND_FLAG_BURN_AFTER_READING,readNum);
    }


    /**
     * 发送阅后即焚图片消息（发送标志 32）
     *
     * @param sessionId  目标ID
     * @param sessionType 聊天类型
     * @param path       图片路径
     * @param isOriginal 是否携带原图
     * @param readNum    阅读次数
     */
    public static void sendImageMessage(int sessionId,int sessionType, String path, boolean isOriginal, int readNum) {
        // path and isOriginal go to the general image sender; only the flag and readNum make this
        // a burn-after-read message.
        UCSMessage.sendImageMessage(sessionId, sessionType, path, isOriginal,UCSSendMessageFlag.SEND_FLAG_BURN_AFTER_READING,readNum);
    }


    /**
     * 查询阅后即焚消息已读列表及状态
     *
     * @param lifecycleOwner   生命周期持有者
     * @param sessionId       会话ID
     * @param sessionType      聊天类型
     * @param msgid             消息id列表
     * @param timestamp         消息发送时间戳列表
     * @param resultReceiver 异步回调结果类
     */
    public static void bARMsgReadRequest(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, ArrayList<String> msgid, ArrayList<Long> timestamp, IResultReceiver<BARMsgReadRequestResponseBean> resultReceiver) {
        // With no owner the returned task is dropped; with an owner it is added as a lifecycle
        // observer, which requires the task to implement LifecycleObserver.
        if (lifecycleOwner == null){
            getSecretChatService(). bARMsgReadRequest(sessionId,sessionType,msgid,timestamp,resultReceiver);
        }else {
            lifecycleOwner.getLifecycle().addObserver( getSecretChatService().bARMsgReadRequest(sessionId,sessionType,msgid,timestamp,resultReceiver));
        }
    }

    /**
     * 批量查询阅后即焚消息是否已销毁及相关已读信息
     *
     * @param lifecycleOwner   生命周期持有者
     * @param sessionId       会话ID
     * @param sessionType      聊天类型
     * @param msgid             消息id列表
     * @param resultReceiver 异步回调结果类
     */
    public static void bARMsgQuery(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, ArrayList<String> msgid, IResultReceiver<BARMsgQueryResponseBean> resultReceiver) {
        if (lifecycleOwner == null){
            // Same null-owner rule as bARMsgReadRequest; msgid may list several ids to query in
            // one request.
            getSecretChatService().  bARMsgQuery(sessionId,sessionType,msgid,resultReceiver);
        }else {
            lifecycleOwner.getLifecycle().addObserver( getSecretChatService().  bARMsgQuery(sessionId,sessionType,msgid,resultReceiver));
        }
    }

    /**
     * 返回接收状态
     *
     * @param lifecycleOwner   生命周期持有者
     * @param sessionId       会话ID
     * @param sessionType      聊天类型
     * @param beginTimestamp    起始时间戳
     * @param endTimestamp      结束时间戳
     * @param resultReceiver 异步回调结果类
     */
    public static void bARMsgNotifyAck(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, long beginTimestamp, long endTimestamp, IResultReceiver<BARMsgNotifyAckResponseBean> resultReceiver) {
        if (lifecycleOwner == null){
            // SecretChatModule calls this with a null owner after storing a pushed batch, so that
            // ack is not lifecycle-bound.
            getSecretChatService().bARMsgNotifyAck(sessionId,sessionType,beginTimestamp,endTimestamp,resultReceiver);
        }else {
            lifecycleOwner.getLifecycle().addObserver( getSecretChatService().bARMsgNotifyAck(sessionId,sessionType,beginTimestamp,endTimestamp,resultReceiver));
        }
    }

    /**
     * 阅后即焚消息销毁
     *
     * @param lifecycleOwner   生命周期持有者
     * @param sessionId       会话ID
     * @param sessionType      聊天类型
     * @param msgid             消息id
     * @param resultReceiver 异步回调结果类
     */
    public static void recallBARMessage(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, String msgid, IResultReceiver<RecallBARMessageResponseBean> resultReceiver) {
        if (lifecycleOwner == null){
            // Targets a single message id, unlike the list-based read and query requests.
            getSecretChatService().recallBARMessage(sessionId,sessionType,msgid,resultReceiver);
        }else {
            lifecycleOwner.getLifecycle().addObserver( getSecretChatService().recallBARMessage(sessionId,sessionType,msgid,resultReceiver));
        }
    }


    /**
     * 获取消息管理类
     */
    public static SecretMessageDao getSecretMessageDao() {
        // Resolves through the service to the module, which reads the DAO from the bean manager
        // built in doBuildModule.
        return getSecretChatService().getSecretMessageDao();
    }
    /**
     * 获取会话管理类
     */
    public static SecretChatSessionDao getSecretChatSessionDao() {
        return getSecretChatService().getSecretChatSessionDao();
    }

    /**
     * 获取未读信息管理类
     */
    public static UnreadCacheDao getUnreadCacheDao() {
        return getSecretChatService().getUnreadCacheDao();
    }

    /**
     * 加载本地会话列表
     */
    public static List<SecretChatSessionEntity> loadSessionList() {
        // Goes through getSecretChatSessionDao above, so it uses the same service lookup as every
        // other method.
        return getSecretChatSessionDao().getSecretChatSessionList();
    }

    public static SecretChatObservable getSecretChatObservable() {
        // Returns the observable held by the module's bean manager.
        return getSecretChatService().getSecretChatObservable();
    }
}
