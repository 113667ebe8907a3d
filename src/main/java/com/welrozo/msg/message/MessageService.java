/*
 * Builds message requests and hands them to the module's action wrapper. Every send-style call
 * goes through newRequest, which stamps the uid stored by init, the session, the flag and an
 * upload URL. It then goes through requestReqId, which wraps a method name and the bean into a
 * pooled task mark and returns a task keyed by request id. Recall, extend-data and delete calls
 * build bare beans instead, and the two recall-text methods touch only the module's local
 * database. The module carries all shared state: message context, observables, config and task
 * pool.
 */
package com.welrozo.msg.message;

import com.welrozo.im.sdk.AService;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageCustom;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageLocation;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageOfflineFile;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;
import com.welrozo.im.sdk.communication.course.bean.message.request.QueryMsgRequestBean;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.im.sdk.task.AsyncOperationTask;
import com.welrozo.msg.message.bean.request.UCSMessageRequestBean;
import com.welrozo.msg.message.bean.response.DeleteMessageByIdResponse;
import com.welrozo.msg.message.bean.response.GetMessageItemResponse;
import com.welrozo.msg.message.bean.response.MessageRecordResponse;
import com.welrozo.msg.message.bean.response.RecallMessageResponse;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.msg.message.bean.response.UpdateExtendDataResponse;
import com.welrozo.msg.message.observer.MessageObservable;
import com.welrozo.msg.message.observer.SendMessageObservable;

import java.io.File;
import java.util.ArrayList;

/**
 * 消息服务：组装请求，交给 UCSMessageFunction；发送进度由推送到达 MessageModule 的观察者
 */
public class MessageService extends AService<MessageModule> {

    /**
     * Supplies the module that getModule() hands to every method here.
     */
    @Override
    protected MessageModule doInitModule() {
        return new MessageModule();
    }

    @Override
    protected void doInitService() {
    }

    /**
     * Must run before any send: newRequest reads the uid from the context on every call, and until
     * init runs it is the context's initial -1.
     */
    public void init(long uid) {
        getModule().getMessageContext().setUid(uid);
    }

    public MessageObservable getMessageObservable() {
        return getModule().getMessageObservable();
    }

    public SendMessageObservable getSendMessageObservable() {
        return getModule().getSendMessageObservable();
    }

    private UCSMessageRequestBean newRequest(int sessionId, int sessionType, int flag) {
        UCSMessageRequestBean bean = new UCSMessageRequestBean();
        bean.setUid(getModule().getMessageContext().getUid());
        bean.setSession(sessionId, sessionType);
        bean.setFlag(flag);
        // The upload URL is read from the config preferences on every request, so a change there
        // applies to the next send without re-initialising.
        bean.setUploadServerUrl(getModule().getConfigSharedPreferencesManager().getFaceImageUrl(getModule().getApplication()));
        return bean;
    }

    /**
     * The method string travels in the task mark; handlers such as LastMessageHandler read it back
     * with getMethod() and pass it to MessageCourseAction as the remote method name, so each
     * literal here must name a real remote call.
     */
    private <T extends UCSResultBean> AsyncOperationCallbackReqIdTask<T> requestReqId(String method, Object bean, IResultReceiver<T> receiver, Class<T> responseClass) {
        return getModule().getActionWrapper().requestReqId(getModule().getTaskMarkPool().getTaskMark(method, bean), receiver, responseClass);
    }

    private AsyncOperationCallbackReqIdTask<SendMessageResponse> send(String method, UCSMessageRequestBean bean, IResultReceiver<SendMessageResponse> receiver) {
        return requestReqId(method, bean, receiver, SendMessageResponse.class);
    }

    /**
     * Passes a null receiver; callers follow this send through getSendMessageObservable instead.
     */
    public AsyncOperationCallbackReqIdTask<SendMessageResponse> sendTextMessage(int sessionId, int sessionType, String text, int flag) {
        UCSMessageRequestBean bean = newRequest(sessionId, sessionType, flag);
        bean.setContentText(text);
        return send("sendTextMessage", bean, null);
    }

    public AsyncOperationCallbackReqIdTask<SendMessageResponse> sendMessage(int sessionId, int sessionType, UCSMessageContent content, int flag) {
        // The first matching instanceof branch fixes the type code: audio 2, video 3, location 4,
        // file 5, custom 1000, and anything else (including null content) 1. Audio, video and file
        // also copy their local URI into originalFilePath, while location and custom carry none.
        // For example, the UCSMessageOfflineFile built by sendFileMessage goes out as type 5 with
        // its fileUri as the path.
        UCSMessageRequestBean bean = newRequest(sessionId, sessionType, flag);
        // 语音、视频、文件先上传本地文件
        if (content instanceof UCSMessageAudioOffline) {
            bean.setContent(2, content);
            bean.setOriginalFilePath(((UCSMessageAudioOffline) content).getAudioUri());
        } else if (content instanceof UCSMessageVideoOffline) {
            bean.setContent(3, content);
            bean.setOriginalFilePath(((UCSMessageVideoOffline) content).getVideoUri());
        } else if (content instanceof UCSMessageLocation) {
            bean.setContent(4, content);
        } else if (content instanceof UCSMessageOfflineFile) {
            bean.setContent(5, content);
            bean.setOriginalFilePath(((UCSMessageOfflineFile) content).getFileUri());
        } else if (content instanceof UCSMessageCustom) {
            bean.setContent(1000, content);
        } else {
            bean.setContent(1, content);
        }
        return send("sendMessage", bean, null);
    }

    /**
     * Sets no message type, so messageType stays null; only the local path and the original-size
     * flag describe the image.
     */
    public AsyncOperationCallbackReqIdTask<SendMessageResponse> sendImageMessage(int sessionId, int sessionType, String path, boolean isOriginal, int flag) {
        UCSMessageRequestBean bean = newRequest(sessionId, sessionType, flag);
        bean.setOriginalFilePath(path);
        bean.setOriginal(isOriginal);
        return send("sendImageMessage", bean, null);
    }

    public AsyncOperationCallbackReqIdTask<SendMessageResponse> sendFileMessage(int sessionId, int sessionType, String filePath, String fileName, int flag) {
        UCSMessageOfflineFile file = new UCSMessageOfflineFile();
        file.setFileUri(filePath);
        file.setFileName(fileName);
        // File.length() returns 0 for a missing or unreadable path, so a bad path is not caught
        // here and goes out with size 0.
        file.setFileSize(new File(filePath).length());
        return sendMessage(sessionId, sessionType, file, flag);
    }

    public AsyncOperationCallbackReqIdTask<SendMessageResponse> forwardMessage(int sessionId, int sessionType, String msgId, String text, int flag, IResultReceiver<SendMessageResponse> receiver) {
        UCSMessageRequestBean bean = newRequest(sessionId, sessionType, flag);
        bean.setMsgId(msgId);
        bean.setContentText(text);
        return send("forwardMessage", bean, receiver);
    }

    /**
     * Type 5 like the file branch of sendMessage, but originalFilePath is left unset, so the file
     * is described only by the given content object.
     */
    public AsyncOperationCallbackReqIdTask<SendMessageResponse> forwardFile(int sessionId, int sessionType, UCSMessageOfflineFile file, int flag, IResultReceiver<SendMessageResponse> receiver) {
        UCSMessageRequestBean bean = newRequest(sessionId, sessionType, flag);
        bean.setContent(5, file);
        return send("forwardFile", bean, receiver);
    }

    public AsyncOperationCallbackReqIdTask<SendMessageResponse> forwardMessageMerge(int sessionId, int sessionType, ArrayList<String> msgIds, String text, int flag, IResultReceiver<SendMessageResponse> receiver) {
        UCSMessageRequestBean bean = newRequest(sessionId, sessionType, flag);
        bean.setMsgIds(msgIds);
        bean.setContentText(text);
        return send("forwardMessageMerge", bean, receiver);
    }

    public AsyncOperationCallbackReqIdTask<SendMessageResponse> resendMessage(String msgId, int flag) {
        // Session id and type are both 0; only msgId identifies the message to resend.
        UCSMessageRequestBean bean = newRequest(0, 0, flag);
        bean.setMsgId(msgId);
        return send("resendMessage", bean, null);
    }

    public AsyncOperationCallbackReqIdTask<RecallMessageResponse> recallMessage(String msgId, IResultReceiver<RecallMessageResponse> receiver) {
        // Built directly rather than by newRequest, so uid, session, flag and upload URL keep
        // their defaults; only msgId is set.
        UCSMessageRequestBean bean = new UCSMessageRequestBean();
        bean.setMsgId(msgId);
        return requestReqId("recallMessage", bean, receiver, RecallMessageResponse.class);
    }

    public AsyncOperationTask<UpdateExtendDataResponse> updateExtendData(String msgId, String extendData, IResultReceiver<UpdateExtendDataResponse> receiver) {
        UCSMessageRequestBean bean = new UCSMessageRequestBean();
        bean.setMsgId(msgId);
        bean.setExtendData(extendData);
        // Goes through requestString and returns a plain AsyncOperationTask, unlike the request-id
        // calls above.
        return getModule().getActionWrapper().requestString(getModule().getTaskMarkPool().getTaskMark("updateExtendData", bean), receiver, UpdateExtendDataResponse.class);
    }

    public AsyncOperationCallbackReqIdTask<DeleteMessageByIdResponse> deleteMessageById(String msgId, IResultReceiver<DeleteMessageByIdResponse> receiver) {
        QueryMsgRequestBean bean = new QueryMsgRequestBean();
        bean.setMsgId(msgId);
        return requestReqId("deleteMessageById", bean, receiver, DeleteMessageByIdResponse.class);
    }

    public AsyncOperationTask<GetMessageItemResponse> getLastMessageBySession(int sessionId, int sessionType, IResultReceiver<GetMessageItemResponse> receiver) {
        // Uses its own wrapper method instead of requestReqId, with a QueryMsgRequestBean carrying
        // only the session.
        return getModule().getActionWrapper().getLastMessageBySession(getModule().getTaskMarkPool().getTaskMark("getLastMessageBySession", query(sessionId, sessionType)), receiver);
    }

    /**
     * Every query flag is passed through unchanged; the Fast and After variants in UCSMessage are
     * the two fixed combinations.
     */
    public AsyncOperationCallbackReqIdTask<MessageRecordResponse> getMessageRecord(int sessionId, int sessionType, long timestamp, int count, boolean front, boolean includeTimestamp, boolean desc, boolean localLoad, IResultReceiver<MessageRecordResponse> receiver) {
        QueryMsgRequestBean bean = query(sessionId, sessionType);
        bean.setTimestamp(timestamp);
        bean.setCount(count);
        bean.setFront(front);
        bean.setIncludeTimestamp(includeTimestamp);
        bean.setDesc(desc);
        bean.setLocalLoad(localLoad);
        return requestReqId("getMessageRecord", bean, receiver, MessageRecordResponse.class);
    }

    private static QueryMsgRequestBean query(int sessionId, int sessionType) {
        QueryMsgRequestBean bean = new QueryMsgRequestBean();
        bean.setSessionId(sessionId);
        bean.setSessionType(sessionType);
        return bean;
    }

    public void saveRecallMessage(String msgId, String text) {
        // Stored in the module's local message database only; no request is made.
        getModule().getMessageDBManage().saveRecallMessage(msgId, text);
    }

    public String getRecallMessage(String msgId) {
        return getModule().getMessageDBManage().getRecallMessage(msgId);
    }
}
