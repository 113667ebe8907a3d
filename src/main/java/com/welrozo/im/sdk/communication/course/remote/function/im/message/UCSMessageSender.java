/*
 * Turns JSON send commands into IM message items and hands them to the Message layer for delivery,
 * uploading attached media first where the type needs it. Each protected entry point parses its
 * command with getCreateMsgRequestBean, which stamps a request id. The item is then created and
 * announced as sending through notifyCreateMessage, then passed to Message.sendMessage with a
 * UCSISendMessageHandler. Image, audio, video and file sends run an upload on a shared bounded
 * thread pool, and the subscriber sends only when the upload yields a URL. Failures go out through
 * notifySendMessageError, and upload failures also fail the request id; most entry points return
 * that id, or an error code on a synchronous failure.
 */
package com.welrozo.im.sdk.communication.course.remote.function.im.message;

import android.text.TextUtils;

import com.simba.base.utils.SDRegexUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.R;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSExtendData;
import com.welrozo.im.sdk.communication.course.bean.message.UCSSendMessage;
import com.welrozo.im.sdk.communication.course.bean.message.request.CreateMsgRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.type.UCSSendMessageFlag;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSISendMessageHandler;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageGsonBuilder;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.http.OkHttpUtils;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.http.Utils;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.im.sdk.utils.FileMd5Digest;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.Group;
import com.welrozo.imsdk.service.Message;
import com.welrozo.imsdk.service.callback.RecallMessageCallback;
import com.welrozo.imsdk.service.result.GroupInfoResultBlock;
import com.welrozo.imsdk.service.result.GroupMemberResultBlock;
import com.welrozo.imsdk.service.result.RecallMessageResult;
import com.welrozo.imsdk.types.GroupType;
import com.welrozo.imsdk.types.MessageAudioOffline;
import com.welrozo.imsdk.types.MessageContent;
import com.welrozo.imsdk.types.MessageForwardMsgs;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.imsdk.types.MessageOfflineFile;
import com.welrozo.imsdk.types.MessageRichText;
import com.welrozo.imsdk.types.MessageType;
import com.welrozo.imsdk.types.MessageVideoOffline;
import com.welrozo.imsdk.types.RichTextItem;
import com.welrozo.imsdk.types.RichTextItemType;
import com.welrozo.imsdk.types.TextMessage;
import com.welrozo.imsdk.utils;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UCSMessageSender {
    /**
     * The pool has 4 core threads, a maximum of 4 * 8 = 32 and a queue of 4 * 32 = 128 slots. A
     * ThreadPoolExecutor adds threads past the core only once the queue is full. If no upload
     * finishes, the first 4 start at once and the next 128 wait. Uploads 133 to 160 each get an
     * extra thread, and the 161st is rejected by the executor's default policy.
     */
    private static final int UPLOAD_FILE_POOL_SIZE = 4;
    private static final int UPLOAD_MAXIMUM_POOL_SIZE = UPLOAD_FILE_POOL_SIZE * 8;
    /**
     * Counted in seconds, per the TimeUnit passed below; threads above the core count exit after
     * staying idle this long.
     */
    private static final int UPLOAD_KEEP_ALIVE = 20;
    private static ThreadPoolExecutor sSendFileThreadExecutor;
    private static final BlockingQueue<Runnable> sUploadWorkQueue = new LinkedBlockingQueue<>(UPLOAD_FILE_POOL_SIZE*32);
    /**
     * Names pool threads "ThreadTask->c #1", "#2" and so on. The counter starts at 1 and is atomic
     * because the executor creates threads from whichever caller thread submits the task.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadTask->c #" + mCount.getAndIncrement());
        }
    };

    static {

        // Built once when the class loads; every upload chain in this class subscribes on it.
        sSendFileThreadExecutor = new ThreadPoolExecutor(UPLOAD_FILE_POOL_SIZE, UPLOAD_MAXIMUM_POOL_SIZE,
                UPLOAD_KEEP_ALIVE, TimeUnit.SECONDS, sUploadWorkQueue, sThreadFactory);
    }
    /**
     * Each call wraps the same static executor, so all schedulers returned here share its threads
     * and queue. The upload chains use no observeOn. Their success and error lambdas therefore
     * also run on these pool threads, and the send that follows an upload starts there.
     */
    public static Scheduler getUpLoadFileScheduler(){
        return Schedulers.from(sSendFileThreadExecutor);
    }


    /**
     * A null parse result is passed on and reported by the bean overload.
     */
    protected static long sendTextMessage(String cmd) {
        CreateMsgRequestBean bean = getCreateMsgRequestBean(cmd);
        return sendTextMessage(bean);
    }




    /**
     * Creates a plain text item from the request's content text and sends it through
     * sendMessage(bean, item). Unlike the generic path, it runs no group @ nickname step. It also
     * announces the item with the request's own flag, so notifyCreateMessage may store it. If
     * Message.createTextMessage returns null, the announcement is skipped and sendMessage(bean,
     * item) reports EXCEPTION_FLOOR_SDK.
     */
    public static long sendTextMessage(CreateMsgRequestBean bean) {
        if (bean == null) {
            // There is no request to read session data from, so the parse-failure code fills both
            // the session id slot and the result code, with session type and flag 0.
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }
        MessageItem item = Message.createTextMessage(bean.getSessionId(), bean.getSessionType(), bean.getContentText());
        if (item != null) {
            notifyCreateMessage(bean.getSessionId(), bean.getSessionType(), bean.getFlag(), item);
        }
        return sendMessage(bean, item);
    }

    /**
     * Announces a newly created item as sending: it stamps the extend data, optionally stores the
     * item, and pushes a "createMessage" result with code OK through
     * JsonUtils.updateProgressSendMessage. The flag decides storage and is echoed in the
     * notification. Callers pass either the request's flag or, in sendMessage(bean), an override.
     */
    private static void notifyCreateMessage(int sessionId, int sessionType, int flag, MessageItem item) {
        UCSResultBean bean = new UCSResultBean();
        UCSSendMessage message = new UCSSendMessage();
        message.setMethodName("createMessage");
        if (item != null) {
            // extend data status 2: sending
            item.setExtendData(JsonUtils.toJsonDefault(new UCSExtendData(2)));
            message.setMsgId(item.getMsgid());
            message.setMessageItem(item);
            // The item is stored only when the sender-not-save bit is clear and the flag is not
            // exactly burn-after-reading. With the values used by sendMessage(bean): flag 0 is
            // stored, and 16 and 48 have the bit set, so they are not. Flag 32 equals the burn
            // flag and is not stored, while 33 has the bit clear and is not 32, so it is stored.
            if ((flag & UCSSendMessageFlag.SEND_FLAG_SENDER_NOT_SAVE) ==0&& flag != UCSSendMessageFlag.SEND_FLAG_BURN_AFTER_READING) {
                UCSLogUtils.d("insertMessage==" + Message.insertMessage(item));
            }
        }
        message.setSessionId(sessionId);
        message.setSendFlag(flag);
        message.setSessionType(sessionType);
        // Same value as the extend data status above; notifySendMessageError uses 1 for the failed
        // case.
        message.setSendStatus(2);
        bean.setCode(ModuleResultCode.OK);
        bean.setResult(message);
        JsonUtils.updateProgressSendMessage(bean,MessageGsonBuilder.getGsonBuilderEnumType());
    }



    /**
     * Reports a failed send to the listener and returns code unchanged, so entry points can return
     * it in place of a request id. It marks the stored message's extend data as status 1 by id.
     * When an item is given, it also sets that in-memory item's send code and extend data to
     * match. It does not fail the request id; the upload chains call onErrorCallbackByReqId after
     * it for that.
     */
    private static long notifySendMessageError(int sessionId, int sessionType, MessageItem item, int code,int sendFlag) {
        String msgId = item != null ? item.getMsgid() : null;
        UCSResultBean bean = new UCSResultBean();
        UCSSendMessage message = new UCSSendMessage();

        // send status 1: error
        message.setSendStatus(1);
        message.setSessionId(sessionId);
        message.setSessionType(sessionType);
        message.setMsgId(msgId);
        message.setSendFlag(sendFlag);
        message.setMessageItem(item);

        bean.setCode(code);
        bean.setResult(message);
        UCSLogUtils.w("notifySendMessageError---id="+msgId);
        Message.updateExtendData(msgId, JsonUtils.toJsonDefault(new UCSExtendData(1)));
        if (item != null) {
            item.setSendCode(1);
            item.setExtendData(JsonUtils.toJsonDefault(new UCSExtendData(1)));
        }
        //回调错误通知
        JsonUtils.updateProgressSendMessage(bean,MessageGsonBuilder.getGsonBuilderEnumType());
        return code;
    }

    /**
     * Upload-failure report that, unlike notifySendMessageError, sets no result code, attaches no
     * item and serializes with no gson builder. It marks the stored message as status 1 only when
     * an item is given, then fails the request id.
     */
    private static void notifyUploadFileError(CreateMsgRequestBean bean, MessageItem item) {
        UCSLogUtils.w("notifyUploadFileError---" + bean.getOriginalFilePath());
        UCSResultBean imFileBean = new UCSResultBean();
        UCSSendMessage message = new UCSSendMessage();
        message.setSendStatus(1);
        message.setSessionId(bean.getSessionId());
        message.setSessionType(bean.getSessionType());
        imFileBean.setResult(message);
        if (item != null) {
            message.setMsgId(item.getMsgid());
            Message.updateExtendData(item.getMsgid(), JsonUtils.toJsonDefault(new UCSExtendData(1)));
        }
        JsonUtils.updateProgressSendMessage(imFileBean,null);
        onErrorCallbackByReqId(bean);
    }


    /**
     * Custom messages carry a type and raw buffer from the request. They are sent through
     * Message.sendCustomMessage, which also takes the request's push text. A creation failure is
     * reported before any announcement. Otherwise the item is announced with the request's flag
     * and the request id is returned at once, with the outcome arriving through the handler.
     */
    protected static long sendCustomMessage(String cmd) throws Exception {
        CreateMsgRequestBean bean = getCreateMsgRequestBean(cmd);
        if (bean == null) {
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }
        MessageItem item = Message.createCustomMessage(bean.getSessionId(), bean.getSessionType(), bean.getType(), bean.getBuffer());
        if (item == null) {
            return notifySendMessageError(bean.getSessionId(), bean.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, bean.getFlag());
        }
        notifyCreateMessage(bean.getSessionId(), bean.getSessionType(), bean.getFlag(), item);
        Message.sendCustomMessage(item, new UCSISendMessageHandler(bean, item),bean.getPushText(), bean.getFlag(), bean.getDevice());
        return bean.getMyReqId();
    }




    /**
     * Image entry point: sizes the image, creates an item pointing at the local file, announces
     * it, then hands off to the upload chain.
     */
    protected static long sendImageMessage(String cmd) {
        CreateMsgRequestBean bean = getCreateMsgRequestBean(cmd);
        if (bean == null) {
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }
        // Runs before the width and height are read from the request for the new item;
        // updateMsgUrl copies the same two values again after the upload.
        OkHttpUtils.calculateImageSize(bean);
        MessageItem item = Message.createImageMessage(bean.getSessionId(), bean.getSessionType(), bean.getOriginalFilePath(),bean.getImageWidth(),bean.getImageHeight());
        if (item != null) {
            notifyCreateMessage(bean.getSessionId(), bean.getSessionType(), bean.getFlag(), item);
        }
        return sendImageURLMessage(bean, item);
    }




    /**
     * Uploads the request's image on the upload pool and sends only after the upload yields a URL.
     * The request id is returned as soon as the chain is subscribed, before the upload finishes.
     * Later failures reach the caller only through the error notification and the request-id
     * callback.
     */
    private static long sendImageURLMessage(final CreateMsgRequestBean request, MessageItem item) {
        if (item == null) {
            return notifySendMessageError(request.getSessionId(), request.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, request.getFlag());
        }
        io.reactivex.Observable
                .create((ObservableOnSubscribe<String>) e -> e.onNext(OkHttpUtils.uploadImage(request)))
                // 执行在上传线程也就是非 Android 的主线程
                .subscribeOn(UCSMessageSender.getUpLoadFileScheduler())
                .subscribe(s -> {
                    // Any non-URL result, including an empty string, counts as a failed upload.
                    // The item is reported with EXCEPTION_UPLOAD_FILE, the request id is failed,
                    // and nothing is sent.
                    if(SDRegexUtils.isURL(s)){
                        // Swaps the local path in the item for the uploaded URL before sending, so
                        // the sent message carries the remote address.
                        updateMsgUrl(item,s,request);
                        sendMessage(request,item);
                    }else {
                        notifySendMessageError(request.getSessionId(), request.getSessionType(), item, ModuleResultCode.EXCEPTION_UPLOAD_FILE, request.getFlag());
                        onErrorCallbackByReqId(request);
                    }

                }, t -> {
                    // The upload itself threw, for example on a bad upload address.
                    notifySendMessageError(request.getSessionId(), request.getSessionType(), item, ModuleResultCode.EXCEPTION_UPLOAD_FILE, request.getFlag());
                    onErrorCallbackByReqId(request);
                });
        return request.getMyReqId();
    }
    /**
     * 先上传语音文件
     */
    private static long sendAudioURLMessage(final CreateMsgRequestBean request, MessageItem item) {
        // Same chain as the image path but through OkHttpUtils.uploadAudio; updateMsgUrl writes
        // the URL into the audio content's URI.
        if (item == null) {
            return notifySendMessageError(request.getSessionId(), request.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, request.getFlag());
        }
        io.reactivex.Observable
                .create((ObservableOnSubscribe<String>) e -> e.onNext(OkHttpUtils.uploadAudio(request)))
                // 执行在上传线程也就是非 Android 的主线程
                .subscribeOn(UCSMessageSender.getUpLoadFileScheduler())
                .subscribe(s -> {
                    if(SDRegexUtils.isURL(s)){
                        updateMsgUrl(item,s,request);
                        sendMessage(request,item);
                    }else {
                        notifySendMessageError(request.getSessionId(), request.getSessionType(), item, ModuleResultCode.EXCEPTION_UPLOAD_FILE, request.getFlag());
                        onErrorCallbackByReqId(request);
                    }




                }, t -> {
                    notifySendMessageError(request.getSessionId(), request.getSessionType(), item, ModuleResultCode.EXCEPTION_UPLOAD_FILE, request.getFlag());
                    onErrorCallbackByReqId(request);
                });
        return request.getMyReqId();
    }
    /**
     * 先上传视频文件
     */
    private static long sendVideoMessage(final CreateMsgRequestBean request, MessageItem item) {
        if (item == null) {
            return notifySendMessageError(request.getSessionId(), request.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, request.getFlag());
        }
        // The cast requires video content; any other content type throws here on the caller's
        // thread, before any upload.
        MessageVideoOffline videoMsg = (MessageVideoOffline) item.getContent();
        if (videoMsg == null) {
            return notifySendMessageError(request.getSessionId(), request.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, request.getFlag());
        }
        // Both uploads run one after the other on a single pool thread, each through uploadImage
        // with the request's upload server URL and uid. The first is a thumbnail built by
        // Utils.createVideoImage from the video and image URIs, the second the video file. If
        // either throws, the error lambda reports EXCEPTION_UPLOAD_FILE and nothing is sent.
        io.reactivex.Observable
                .create((ObservableOnSubscribe<MessageItem>) e ->{
                    //第一步先上传视频缩略图
                    String imageUrl = OkHttpUtils.uploadImage(request.getUploadServerUrl(), Utils.createVideoImage(videoMsg.getVideoUri(), videoMsg.getImageUri())
                            , String.valueOf(request.getUid()));
                    //第二步先上传视频
                    String videoUrl = OkHttpUtils.uploadImage(request.getUploadServerUrl(), videoMsg.getVideoUri()
                            , String.valueOf(request.getUid()));
                    // Both URIs are overwritten with whatever the uploads returned. The subscriber
                    // below checks only the video URI before sending.
                    videoMsg.setVideoUri(videoUrl);
                    videoMsg.setImageUri(imageUrl);
                    // Emits the item itself rather than a URL, so the subscriber reads the content
                    // instead of its argument.
                    e.onNext(item);
                })
                // 执行在上传线程也就是非 Android 的主线程
                .subscribeOn(UCSMessageSender.getUpLoadFileScheduler())
                .subscribe(s -> {
                    if(SDRegexUtils.isURL(videoMsg.getVideoUri())){
                        sendMessage(request,item);
                    }else {
                        notifySendMessageError(request.getSessionId(), request.getSessionType(), item, ModuleResultCode.EXCEPTION_UPLOAD_FILE, request.getFlag());
                        onErrorCallbackByReqId(request);
                    }
                }, t -> {
                    notifySendMessageError(request.getSessionId(), request.getSessionType(), item, ModuleResultCode.EXCEPTION_UPLOAD_FILE, request.getFlag());
                    onErrorCallbackByReqId(request);
                });
        return request.getMyReqId();
    }

    /**
     * 先上传文件
     */
    private static long sendFileMessage(final CreateMsgRequestBean request, MessageItem item) {
        // Logged before the null check, so a failed creation still leaves a trace of the path.
        UCSLogUtils.w("sendFileMessage="+request.getOriginalFilePath()+";id="+(item != null ? item.getMsgid() : null));
        if (item == null) {
            return notifySendMessageError(request.getSessionId(), request.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, request.getFlag());
        }

        // The cast runs on the caller's thread before subscribing. The content must be
        // MessageOfflineFile, which is the case for type 5, the type sendFileMessage(bean) routes
        // here.
        final MessageOfflineFile fileMsg = (MessageOfflineFile) item.getContent();
        io.reactivex.Observable
                .create((ObservableOnSubscribe<String>) e -> {
                    // Hashing reads the whole local file, so it runs on the upload thread rather
                    // than the caller's. The hash is set on the request before uploadFile(request)
                    // is called, and on the content so it travels with the sent message.
                    request.setHash(FileMd5Digest.getFileMD5(new File(fileMsg.getFileUri())));
                    fileMsg.setHash(request.getHash());
                    e.onNext(OkHttpUtils.uploadFile(request));
                })
                // 执行在上传线程也就是非 Android 的主线程
                .subscribeOn(UCSMessageSender.getUpLoadFileScheduler())
                .subscribe(s -> {
                    UCSLogUtils.w("sendFileMessage--subscribe-path="+request.getOriginalFilePath()+";id="+item.getMsgid());
                    if(SDRegexUtils.isURL(s)){
                        // The content gets the uploaded URL and a fresh id from utils.createUUID
                        // just before sending.
                        fileMsg.setFileUri(s);
                        fileMsg.setFileId(utils.createUUID());
                        sendMessage(request,item);
                    }else {
                        notifySendMessageError(request.getSessionId(), request.getSessionType(), item, ModuleResultCode.EXCEPTION_UPLOAD_FILE, request.getFlag());
                        onErrorCallbackByReqId(request);
                    }
                }, t -> {
                    notifySendMessageError(request.getSessionId(), request.getSessionType(), item, ModuleResultCode.EXCEPTION_UPLOAD_FILE, request.getFlag());
                    onErrorCallbackByReqId(request);
                });
        return request.getMyReqId();
    }

    /**
     * Fails the caller's pending request by id with ModuleResultCode.FAIL and no payload; a null
     * request is ignored. The upload chains call it after notifySendMessageError, so a failed
     * upload produces both a message-level and a request-level failure.
     */
    public static void onErrorCallbackByReqId(CreateMsgRequestBean bean){
        if(bean == null){
            return;
        }
        IMRemoteServiceBusiness.getInstance().callbackByReqId(bean.getMyReqId(),null, ModuleResultCode.FAIL,null);
    }



    /**
     * Writes an uploaded URL into the item's content according to its type, and leaves the item as
     * it was for an empty URL. Rich text puts the URL on its first entry's image, along with the
     * request's width and height, so that entry must exist and hold an image. Audio and
     * offline-file contents take the URL as their URI. Video and every other type are left
     * unchanged here; sendVideoMessage writes its URIs itself.
     */
    private static void updateMsgUrl(MessageItem item, String url, CreateMsgRequestBean bean) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        switch (item.getMessageType()) {

            case MSG_TYPE_RICH_TEXT:
                MessageRichText richMsg = (MessageRichText) item.getContent();
                RichTextItem imageItem = richMsg.getRichMessages().get(0);
                imageItem.getImage().setImageUri(url);
                imageItem.getImage().setImageWidth(bean.getImageWidth());
                imageItem.getImage().setImageHeight(bean.getImageHeight());
                break;
            case MSG_TYPE_AUDIO_OFFLINE:
                MessageAudioOffline audioMsg = (MessageAudioOffline) item.getContent();
                audioMsg.setAudioUri(url);
                break;
            case MSG_TYPE_OFFLINE_FILE:
                MessageOfflineFile fileMsg = (MessageOfflineFile) item.getContent();
                fileMsg.setFileUri(url);
                break;
            case MSG_TYPE_VIDEO_OFFLINE:
                break;
            default:
                break;
        }
    }

    /**
     * Generic entry point that dispatches on the request's message type value. The listed values
     * go straight to sendMessage(bean), and any other goes to sendFileMessage(bean), which uploads
     * for 2, 3 and 5 and rejects the rest. For example, value 8 with an empty original path
     * reports EXCEPTION_UPLOAD_FILE_PATH_NULL, because the path check comes first; with a path it
     * reports EXCEPTION_UPLOAD_FILE_TYPE.
     */
    protected static long sendMessage(String cmd) throws Exception {
        CreateMsgRequestBean bean = getCreateMsgRequestBean(cmd);
        if (bean == null) {
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }

        int valueType = bean.getMessageType().getValue();
        // message types that need no file upload
        switch (valueType) {
            case 1:
            case 4:
            case 6:
            case 7:
            case 1000:
            case 2000:
                return sendMessage(bean);
            default:
                return sendFileMessage(bean);
        }
    }

    /**
     * Sends an item built from the request's content, with no upload. The flag override affects
     * only storage and the create notification; Message.sendMessage still gets the request's own
     * flag.
     */
    private static long sendMessage(CreateMsgRequestBean bean) {
        // Must run before createMessage, which builds the item from the content this step edits,
        // so the item already carries the filled nicknames.
        preInitBeforeSendMessage(bean);
        // This path passes 16 unless the flag is 32, so items created here are never inserted by
        // notifyCreateMessage. The upload path in sendFileMessage passes the request's own flag and
        // may insert.
        MessageItem item = createMessage(bean,bean.getFlag()!=UCSSendMessageFlag.SEND_FLAG_BURN_AFTER_READING?UCSSendMessageFlag.SEND_FLAG_SENDER_NOT_SAVE:UCSSendMessageFlag.SEND_FLAG_BURN_AFTER_READING);
        UCSLogUtils.d("发送消息的请求参数"+JsonUtils.jsonFormat(item));
        if (item == null) {
            return notifySendMessageError(bean.getSessionId(), bean.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, bean.getFlag());
        }
        Message.sendMessage(item, new UCSISendMessageHandler(bean, item), bean.getFlag(), bean.getDevice());
        return bean.getMyReqId();
    }

    /**
     * Only session type 2 gets this pre-step; content of any other session type is sent as given.
     */
    private static void preInitBeforeSendMessage(CreateMsgRequestBean bean) {
        if(bean.getSessionType() == 2){
            preInitBeforeGroupSendMessage(bean);
        }
    }

    /**
     * Only rich-text content can hold @ entries, and other content passes through. The group info
     * is fetched by the request's session id.
     */
    private static void preInitBeforeGroupSendMessage(CreateMsgRequestBean bean) {
        if(bean.getContent() instanceof MessageRichText) {
            MessageRichText richText = (MessageRichText) bean.getContent();
            loadAtMessage(Group.getGroupInfoBlock(bean.getSessionId()),richText);
        }

    }

    private static void loadAtMessage(GroupInfoResultBlock block,MessageRichText richText) {
        if(richText.getRichMessages() == null || richText.getRichMessages().size()==0){
            return;
        }

        // Shortcut: a lone entry that is not an @ has nothing to fill.
        if(richText.getRichMessages().size()==1 && richText.getRichMessages().get(0).getValueType() != RichTextItemType.RICH_ITEM_TYPE_AT){
            return;
        }
        for (RichTextItem richMessage : richText.getRichMessages()) {
            if(richMessage.getValueType() == RichTextItemType.RICH_ITEM_TYPE_AT){
                // Entries with no @ target, or a user id of 0 or below, are skipped. This includes
                // -1, which getForwardRichTextMessage shows as the all-members text.
                if(richMessage.getAt() == null || richMessage.getAt().getUserId()<=0){
                    continue;
                }
                // The block must be non-null because its group info is dereferenced. Members are
                // looked up by the block's group number here, whereas the MessageItem overload
                // uses the session id.
                String nickName = getGroupMemberNickName(block,Group.getGroupMemberBlock(block.getGroupInfo().getGroupNumber(),richMessage.getAt().getUserId()));
                richMessage.getAt().setUserNick(nickName);
            }
        }
    }

    /**
     * Picks the name shown for an @ member, or null when there is no member record. The member's
     * nickname is the default. For group types other than temp and normal, the alias is taken
     * instead, falling back to the nickname when the alias is empty. For example, in such a group
     * an alias "" gives the nickname and an alias "x" gives "x".
     */
    private static String getGroupMemberNickName(GroupInfoResultBlock group,GroupMemberResultBlock member) {
        if(member != null && member.getGroupMember() != null){
            String nickName = member.getGroupMember().getNickName();
            // Missing group info or group type keeps the plain nickname.
            if(group != null && group.getGroupInfo() != null && group.getGroupInfo().getGroupType()!=null){
                // group types -1 and 0 do not use the member alias
                if (group.getGroupInfo().getGroupType().getValue() != GroupType.GROUP_TYPE_TEMP.getValue()&& group.getGroupInfo().getGroupType().getValue() != GroupType.GROUP_TYPE_NORMAL.getValue()) {
                    nickName = member.getGroupMember().getMemberAlias();
                    if (SDTextUtil.isEmpty(nickName)) {
                        nickName = member.getGroupMember().getNickName();
                    }
                }
            }
            return nickName;
        }
        return null;
    }

    /**
     * Upload path for file-backed types. A missing original path fails at once with
     * EXCEPTION_UPLOAD_FILE_PATH_NULL, and a missing target path defaults to the original. Types
     * 2, 3 and 5 go to the audio, video and file upload chains; any other type fails with
     * EXCEPTION_UPLOAD_FILE_TYPE.
     */
    private static long sendFileMessage(CreateMsgRequestBean bean) {
        if (TextUtils.isEmpty(bean.getOriginalFilePath())) {
            return notifySendMessageError(bean.getSessionId(), bean.getSessionType(), null, ModuleResultCode.EXCEPTION_UPLOAD_FILE_PATH_NULL, bean.getFlag());
        }

        if (TextUtils.isEmpty(bean.getTargetFilePath())) {
            bean.setTargetFilePath(bean.getOriginalFilePath());
        }

        long ret ;
        int valueType = bean.getMessageType().getValue();
        switch (valueType) {
            case 2:
                /**
                 * 先上传音频文件
                 */
                ret = sendAudioURLMessage(bean, createMessage(bean,bean.getFlag()));
                break;
            case 3:
                /**
                 * 先上传视频文件
                 */
                ret = sendVideoMessage(bean,createMessage(bean,bean.getFlag()));
                break;
            case 5:
                /**
                 * 先上传文件
                 */
                ret = sendFileMessage(bean, createMessage(bean,bean.getFlag()));
                break;
            default:
                return notifySendMessageError(bean.getSessionId(), bean.getSessionType(), null, ModuleResultCode.EXCEPTION_UPLOAD_FILE_TYPE, bean.getFlag());
        }
        return ret;
    }

    /**
     * Creates an item for the request's content and announces it with the given flag, which may
     * differ from the request's. The content must be a MessageContent or the cast throws. A null
     * item is returned without any notification, leaving the report to the caller.
     */
    private static MessageItem createMessage(CreateMsgRequestBean bean,int flag) {

        MessageItem item = Message.createMessage(bean.getSessionId(), bean.getSessionType(), (MessageContent) bean.getContent());
        if (item != null) {
            notifyCreateMessage(bean.getSessionId(), bean.getSessionType(), flag, item);
        }
        return item;
    }

    /**
     * Forwards one stored message: its content is reused in a new item for the target session,
     * announced with the request's flag, marked forward type 1 and sent. No group @ step or upload
     * runs. A missing source message is reported as EXCEPTION_FLOOR_SDK before anything is
     * created.
     */
    protected static long forwardMessage(String cmd) {
        CreateMsgRequestBean bean = getCreateMsgRequestBean(cmd);
        if (bean == null) {
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }
        MessageItem sourceItem = Message.getMessageById(bean.getMsgId());
        if (sourceItem == null) {
            return notifySendMessageError(bean.getSessionId(), bean.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, bean.getFlag());
        }
        MessageItem item = Message.createMessage(bean.getSessionId(), bean.getSessionType(), sourceItem.getContent());
        if (item != null) {
            notifyCreateMessage(bean.getSessionId(), bean.getSessionType(), bean.getFlag(), item);
        }
        bean.setForwardType(1);
        return sendMessage(bean,item);
    }

    /**
     * Like forwardMessage, but the content comes from the request instead of a stored message.
     * Content that is not a MessageContent, including null, is reported as EXCEPTION_FLOOR_SDK. No
     * upload runs here, so the content is sent as given.
     */
    protected static long forwardFile(String cmd) {
        CreateMsgRequestBean bean = getCreateMsgRequestBean(cmd);
        if (bean == null) {
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }
        if (bean.getContent() instanceof MessageContent) {
            MessageItem item = Message.createMessage(bean.getSessionId(), bean.getSessionType(), (MessageContent) bean.getContent());
            if (item != null) {
                notifyCreateMessage(bean.getSessionId(), bean.getSessionType(), bean.getFlag(), item);
            }
            bean.setForwardType(1);
            return sendMessage(bean,item);
        }
        return notifySendMessageError(bean.getSessionId(), bean.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, bean.getFlag());
    }

    /**
     * Bundles several stored messages into one forward-records message. Each id is looked up and
     * converted where its type needs it. The results are wrapped in MessageForwardMsgs with the
     * request's uid as first forwarder, and the bundle is created, announced, marked forward type
     * 2 and sent. An empty or null id list fails before anything is created.
     */
    protected static long forwardMessageMerge(String cmd) {
        CreateMsgRequestBean requestBean = getCreateMsgRequestBean(cmd);
        if (requestBean == null) {
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }
        MessageItem item = null;
        if (requestBean.getMsgIds() == null || requestBean.getMsgIds().size() == 0) {
            return notifySendMessageError(requestBean.getSessionId(), requestBean.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, requestBean.getFlag());
        }
        MessageForwardMsgs forwardMsgs = new MessageForwardMsgs();
        forwardMsgs.setFirstForwarderId(requestBean.getUid());
        ArrayList list = new ArrayList();
        for (String msgId : requestBean.getMsgIds()
        ) {
            // An id whose message is no longer stored is left out of the bundle.
            item = Message.getMessageById(msgId);
            if (item == null) {
                continue;
            }
            int senderId = item.getSenderId();
            long timestamp = item.getTimestamp();
            // Offline files, audio and nested records become new text items holding a localized
            // label from the service context, so the bundle carries no file or audio content. Rich
            // text has its @ entries turned into text, and every other type is bundled as stored.
            if (item.getMessageType() == MessageType.MSG_TYPE_OFFLINE_FILE) {
                item = Message.createTextMessage(item.getSessionId(), item.getSessionType(), IMRemoteServiceBusiness.getInstance().getServiceContext().getString(R.string.msg_type_off_file));
            } else if (item.getMessageType() == MessageType.MSG_TYPE_AUDIO_OFFLINE) {
                item = Message.createTextMessage(item.getSessionId(), item.getSessionType(), IMRemoteServiceBusiness.getInstance().getServiceContext().getString(R.string.msg_type_voice));
            } else if (item.getMessageType() == MessageType.MSG_TYPE_RICH_TEXT) {
                item = getForwardRichTextMessage(item);
            } else if (item.getMessageType() == MessageType.MSG_TYPE_FORWARD_MSGS) {
                item = Message.createTextMessage(item.getSessionId(), item.getSessionType(), IMRemoteServiceBusiness.getInstance().getServiceContext().getString(R.string.chat_record));

            }
            // Replacement items are new, so the sender and timestamp saved above are copied onto
            // them, and onto unchanged items too. A rich-text message with no entries comes back
            // null and is left out.
            if (item != null) {
                item.setSenderId(senderId);
                item.setTimestamp(timestamp);
                list.add(item);
            }
        }
        // The source session comes from whatever item the last loop pass left. For example, ids
        // [a, b] where b is not stored leave item null, so the from fields stay unset even though
        // a was added. If no id is found at all, an empty bundle is still created and sent.
        if (item != null) {
            forwardMsgs.setFromSessionId(item.getSessionId());
            forwardMsgs.setFromSessionType(item.getSessionType());
        }
        forwardMsgs.setMessages(list);
        item = Message.createMessage(requestBean.getSessionId(), requestBean.getSessionType(), forwardMsgs);
        if (item != null) {
            notifyCreateMessage(requestBean.getSessionId(), requestBean.getSessionType(), requestBean.getFlag(), item);
        }
        requestBean.setForwardType(2);
        return sendMessage(requestBean,item);
    }

    /**
     * Prepares a stored rich-text item for a forward bundle. It fills nicknames first, then
     * rewrites every @ entry in place as a text entry. User id -1 gets the all-members label, and
     * any other id gets the user-name label formatted with the filled nickname. Content other than
     * rich text, or with no entries, returns null; otherwise the same item object is returned.
     */
    private static MessageItem getForwardRichTextMessage(MessageItem item) {
        if (item.getContent() instanceof MessageRichText) {
            MessageRichText richText = (MessageRichText) item.getContent();
            if (richText.getRichMessages() == null || richText.getRichMessages().size() == 0) {
                return null;
            }
            // Must run before the rewrite, which reads getUserNick; an entry the lookup skips
            // keeps whatever nickname it already had.
            loadAtMessage(Group.getGroupInfoBlock(item.getSessionId()),item);
            for (RichTextItem richMessage : richText.getRichMessages()) {
                if (richMessage.getValueType() == RichTextItemType.RICH_ITEM_TYPE_AT) {
                    TextMessage textMessage = new TextMessage();
                    textMessage.setText(richMessage.getAt().getUserId() == -1 ? IMRemoteServiceBusiness.getInstance().getServiceContext().getString(R.string.at_all_member) : IMRemoteServiceBusiness.getInstance().getServiceContext().getString(R.string.at_user_name, richMessage.getAt().getUserNick()));
                    richMessage.setText(textMessage);
                    richMessage.setValueType(RichTextItemType.RICH_ITEM_TYPE_TEXT);
                }
            }
            return item;
        }
        return null;
    }

    /**
     * Same nickname fill as the rich-text overload, but taking a whole item; it returns unless the
     * item is rich text with MessageRichText content.
     */
    private static void loadAtMessage(GroupInfoResultBlock block,MessageItem item) {
        if(item.getMessageType() != MessageType.MSG_TYPE_RICH_TEXT || item.getContent() == null || !(item.getContent() instanceof  MessageRichText)){
            return;
        }
        MessageRichText richText = (MessageRichText) item.getContent();
        if(richText.getRichMessages() == null || richText.getRichMessages().size()==0){
            return;
        }
        if(richText.getRichMessages().size()==1 && richText.getRichMessages().get(0).getValueType() != RichTextItemType.RICH_ITEM_TYPE_AT){
            return;
        }
        for (RichTextItem richMessage : richText.getRichMessages()) {
            if(richMessage.getValueType() == RichTextItemType.RICH_ITEM_TYPE_AT){
                if(richMessage.getAt() == null || richMessage.getAt().getUserId()<=0){
                    continue;
                }
                String nickName = getGroupMemberNickName(block,Group.getGroupMemberBlock(item.getSessionId(),richMessage.getAt().getUserId()));
                richMessage.getAt().setUserNick(nickName);
            }
        }
    }

    /**
     * Returns the request id, not Message.sendMessage's result. A null item reports -204.
     */
    private static long sendMessage(CreateMsgRequestBean bean,MessageItem item) {
        // Final step for the text, upload and forward paths. After an upload it runs on the pool
        // thread that ran the subscriber.
        UCSLogUtils.w("sendMessage--2-1-path="+bean.getOriginalFilePath()+";id="+(item != null ? item.getMsgid() : null));
        UCSLogUtils.d("发送消息的请求参数"+JsonUtils.jsonFormat(item));

        if (item == null) {
            return notifySendMessageError(bean.getSessionId(), bean.getSessionType(), null, ModuleResultCode.EXCEPTION_FLOOR_SDK, bean.getFlag());
        }
        UCSLogUtils.w("sendMessage--2-2-path="+bean.getOriginalFilePath()+";id="+item.getMsgid());
        // The delivery outcome arrives later through the handler built from the request and item;
        // this method returns without waiting.
        Message.sendMessage(item, new UCSISendMessageHandler(bean, item), bean.getFlag(), bean.getDevice());
        return bean.getMyReqId();
    }

    /**
     * Parses the JSON command through MessageGsonBuilder and, on success, stamps System.nanoTime()
     * as the request id. That id is what most entry points return and what the handlers and
     * onErrorCallbackByReqId report against. A null parse result is returned as is, and every
     * caller turns it into EXCEPTION_PARAMS_PARSE_NULL.
     */
    private static CreateMsgRequestBean getCreateMsgRequestBean(String cmd) {
        CreateMsgRequestBean bean = MessageGsonBuilder.getSendRequestBean(cmd);
        if (bean != null) {
            bean.setMyReqId(System.nanoTime());
            UCSLogUtils.d("发送消息获取时间戳=" + bean.getMyReqId());
        }
        return bean;
    }

    /**
     * Resends a stored message by the request's message id. No item is created or announced here,
     * so the handler is given no item.
     */
    protected static long resendMessage(String cmd) {
        CreateMsgRequestBean bean = getCreateMsgRequestBean(cmd);
        if (bean == null) {
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }
        Message.resendMessage(bean.getMsgId(), new UCSISendMessageHandler(bean, null), bean.getFlag(), bean.getDevice());
        return bean.getMyReqId();
    }


    /**
     * Custom-message counterpart of resendMessage, which also passes the request's push text.
     */
    protected static long resendCustomMessage(String cmd) {
        CreateMsgRequestBean bean = getCreateMsgRequestBean(cmd);
        if (bean == null) {
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }
        Message.resendCustomMessage(bean.getMsgId(), new UCSISendMessageHandler(bean, null),bean.getPushText(), bean.getFlag(), bean.getDevice());
        return bean.getMyReqId();
    }



    /**
     * Unlike the send paths, returns Message.recallMessage's own result rather than the request
     * id. The callback passes every result to JsonUtils.onCompleted. Then, only for an OK result
     * with a message id, it pushes a "recallMessage" notification with the stored item's current
     * send code and session.
     */
    protected static long recallMessage(String cmd) {
        CreateMsgRequestBean request = getCreateMsgRequestBean(cmd);
        if (request == null) {
            return notifySendMessageError(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0, null, ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL, 0);
        }
        return Message.recallMessage(request.getMsgId(), new RecallMessageCallback() {
            @Override
            public void onCompleted(int reqId, RecallMessageResult result) {
                JsonUtils.onCompleted(reqId,result);
                if (result == null || result.getResultCode() != ModuleResultCode.OK || TextUtils.isEmpty(result.getMsgId())) {
                    return;
                }

                UCSResultBean bean = new UCSResultBean();
                UCSSendMessage message = new UCSSendMessage();
                message.setMethodName("recallMessage");
                message.setReqId(reqId);
                // The item is looked up after the recall completes, so the notification reflects
                // what is stored then. A message no longer stored leaves the item, status and
                // session unset.
                MessageItem item = Message.getMessageById(result.getMsgId());
                if (item != null) {
                    message.setMessageItem(item);
                    message.setSendStatus(item.getSendCode());
                    message.setSessionId(item.getSessionId());
                    message.setSessionType(item.getSessionType());
                }
                if(result == null){
                    message.setMsgId(request.getMsgId());
                }else {
                    message.setMsgId(result.getMsgId());
                    bean.setCode(result.getResultCode());
                }

                bean.setResult(message);
                JsonUtils.updateProgressSendMessage(bean,MessageGsonBuilder.getGsonBuilderEnumType());
            }
        });
    }




}
