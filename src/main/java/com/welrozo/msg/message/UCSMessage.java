/*
 * Static facade over MessageService: each call looks the service up from the UCSClient singleton
 * and forwards its arguments. Where a receiver is involved, it ties the returned task to the
 * caller's lifecycle through observe. The plain send and resend methods return nothing and take no
 * receiver, so the observables are the way to follow them. Record queries are exposed as two
 * preset combinations of the service's query flags.
 */
package com.welrozo.msg.message;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageOfflineFile;
import com.welrozo.msg.message.bean.response.DeleteMessageByIdResponse;
import com.welrozo.msg.message.bean.response.GetMessageItemResponse;
import com.welrozo.msg.message.bean.response.MessageRecordResponse;
import com.welrozo.msg.message.bean.response.RecallMessageResponse;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.msg.message.bean.response.UpdateExtendDataResponse;
import com.welrozo.msg.message.observer.MessageObservable;
import com.welrozo.msg.message.observer.SendMessageObservable;

import java.util.ArrayList;

/**
 * 即时消息入口。发送类方法的状态经 getMessageObservable / getSendMessageObservable 推送；
 * 带 lifecycleOwner 的请求随其销毁不再回调（owner 为 null 时不绑定生命周期）。
 * readNum（阅读次数）目前不随请求发送。
 */
public class UCSMessage {

    /**
     * Looked up anew on every call; this class keeps no reference of its own.
     */
    private static MessageService getService() {
        return UCSClient.getInstance().getService(MessageService.class);
    }

    /**
     * The task is registered as a LifecycleObserver after the service call in the argument has
     * already created it; without an owner the task keeps no link to any lifecycle.
     */
    private static void observe(LifecycleOwner lifecycleOwner, LifecycleObserver task) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(task);
        }
    }

    /**
     * 登录后设置当前用户
     */
    public static void init(long uid) {
        // Call this before sending: every send request reads this uid when it is built, and before
        // init it is -1.
        getService().init(uid);
    }

    public static MessageObservable getMessageObservable() {
        return getService().getMessageObservable();
    }

    public static SendMessageObservable getSendMessageObservable() {
        return getService().getSendMessageObservable();
    }

    /**
     * readNum is ignored and the returned task is discarded, so this send cannot be bound to a
     * lifecycle or given a receiver.
     */
    public static void sendTextMessage(int sessionId, int sessionType, String text, int flag, int readNum) {
        getService().sendTextMessage(sessionId, sessionType, text, flag);
    }

    public static void sendMessage(int sessionId, int sessionType, UCSMessageContent content, int flag, int readNum) {
        getService().sendMessage(sessionId, sessionType, content, flag);
    }

    public static void sendImageMessage(int sessionId, int sessionType, String path, boolean isOriginal, int flag, int readNum) {
        getService().sendImageMessage(sessionId, sessionType, path, isOriginal, flag);
    }

    /**
     * The file size is read from disk inside the service at call time.
     */
    public static void sendFileMessage(int sessionId, int sessionType, String filePath, String fileName, int flag, int readNum) {
        getService().sendFileMessage(sessionId, sessionType, filePath, fileName, flag);
    }

    /**
     * 转发一条消息，text 不为空时随后再发送这段文字
     */
    public static void forwardMessage(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, String msgId, String text, int flag, int readNum, IResultReceiver<SendMessageResponse> receiver) {
        observe(lifecycleOwner, getService().forwardMessage(sessionId, sessionType, msgId, text, flag, receiver));
    }

    /**
     * Overload for files: routes to forwardFile, which carries the file object as type 5 content
     * and no text.
     */
    public static void forwardMessage(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, UCSMessageOfflineFile file, int flag, int readNum, IResultReceiver<SendMessageResponse> receiver) {
        observe(lifecycleOwner, getService().forwardFile(sessionId, sessionType, file, flag, receiver));
    }

    /**
     * 多条消息合并为一条聊天记录转发
     */
    public static void forwardMessageMerge(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, ArrayList<String> msgIds, String text, int flag, int readNum, IResultReceiver<SendMessageResponse> receiver) {
        observe(lifecycleOwner, getService().forwardMessageMerge(sessionId, sessionType, msgIds, text, flag, receiver));
    }

    public static void resendMessage(String msgId, int flag, int readNum) {
        // Only msgId and flag reach the service; the session is sent as 0.
        getService().resendMessage(msgId, flag);
    }

    public static void recallMessage(LifecycleOwner lifecycleOwner, String msgId, IResultReceiver<RecallMessageResponse> receiver) {
        observe(lifecycleOwner, getService().recallMessage(msgId, receiver));
    }

    /**
     * 保存撤回消息的原文，供撤回后一段时间内重新编辑
     */
    public static void saveRecallMessage(String msgId, String text) {
        getService().saveRecallMessage(msgId, text);
    }

    public static String getRecallMessage(String msgId) {
        // Synchronous read from the local database; no lifecycle or receiver is involved.
        return getService().getRecallMessage(msgId);
    }

    public static void updateExtendData(LifecycleOwner lifecycleOwner, String msgId, String extendData, IResultReceiver<UpdateExtendDataResponse> receiver) {
        observe(lifecycleOwner, getService().updateExtendData(msgId, extendData, receiver));
    }

    public static void deleteMessageById(LifecycleOwner lifecycleOwner, String msgId, IResultReceiver<DeleteMessageByIdResponse> receiver) {
        observe(lifecycleOwner, getService().deleteMessageById(msgId, receiver));
    }

    public static void getLastMessageBySession(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, IResultReceiver<GetMessageItemResponse> receiver) {
        observe(lifecycleOwner, getService().getLastMessageBySession(sessionId, sessionType, receiver));
    }

    /**
     * 从最新一条消息往前取 count 条（本地记录）
     */
    public static void getMessageRecordFast(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, byte count, boolean desc, IResultReceiver<MessageRecordResponse> receiver) {
        // Fixed flags: timestamp 0, front true, includeTimestamp false, localLoad true. count is a
        // byte widened to int, so it is at most 127; e.g. count 20 asks for up to the latest 20
        // local messages.
        observe(lifecycleOwner, getService().getMessageRecord(sessionId, sessionType, 0, count, true, false, desc, true, receiver));
    }

    /**
     * 取 timestamp 之后的 count 条消息
     */
    public static void getMessageRecordAfter(LifecycleOwner lifecycleOwner, int sessionId, int sessionType, long timestamp, byte count, boolean includeTimestamp, boolean desc, IResultReceiver<MessageRecordResponse> receiver) {
        // Fixed flags: front false and localLoad false, while timestamp and includeTimestamp come
        // from the caller; count is again a byte, so values above 127 cannot be passed.
        observe(lifecycleOwner, getService().getMessageRecord(sessionId, sessionType, timestamp, count, false, includeTimestamp, desc, false, receiver));
    }
}
