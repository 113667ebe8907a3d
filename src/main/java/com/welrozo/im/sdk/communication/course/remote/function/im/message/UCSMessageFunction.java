/*
 * Routes a JSON request, picked by an exact method-name string, to the native message layer in
 * Message and reports the outcome back as JSON or as a number. doMethodReturnString handles calls
 * that finish at once and returns serialized JSON, in most branches a UCSResultBean.
 * doMethodReturnReqId starts calls whose outcome arrives later through a callback object built for
 * each call; it returns the id from Message or UCSMessageSender, or a negative code. Each handler
 * first turns the JSON into a request bean through MessageGsonBuilder and stops at a null bean
 * before calling Message. checkAudioUnread sits outside both dispatchers and rewrites the extend
 * data of some received messages to mark them unread.
 */
package com.welrozo.im.sdk.communication.course.remote.function.im.message;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSExtendData;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageCustomCall;
import com.welrozo.im.sdk.communication.course.bean.message.request.BARMsgNotifyAckRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.BARMsgQueryRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.BARMsgReadRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.CreateMsgRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.GetLastMessageRequest;
import com.welrozo.im.sdk.communication.course.bean.message.request.QueryMsgRequestBean;
import com.welrozo.im.sdk.communication.course.bean.message.request.RecallBARMsgRequestBean;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSBARMsgQueryCallback;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSBARMsgReadReqCallback;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSDeleteMessageByIdCallback;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSFileRecordCallback;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSGetMessageImageRecordCallback;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSGetRoamingContextCallback;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSMessageRecordCallback;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSRecallBARMessageCallback;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.callback.UCSSearchMessageByTotalCallback;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageGsonBuilder;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.service.Message;
import com.welrozo.imsdk.types.MessageCustom;
import com.welrozo.imsdk.types.MessageItem;

import java.util.ArrayList;

/**
 * description:消息实体方法调用
 */
public final class UCSMessageFunction {

    //方法访问类型
    private static class METHOD_ACCESS {

        /**
         * method为json中的method，函数返回requestId 获取信息（getXXXRecord）等结果通过回调结果获取
         *
         * <p>发消息相关</p>
         * <p>获取消息是否已读</p>
         * <p>获取消息记录</p>
         * <p>搜索消息</p>
         * <p>消息撤回</p>
         */
        private static final String getMessageImageRecord = "getMessageImageRecord";
        /**
         * Every name from getMessageImageRecord down to recallBARMessage is matched only in
         * doMethodReturnReqId; passing one of them to doMethodReturnString falls through to its
         * -101 result.
         */
        private static final String getMessageRecord = "getMessageRecord";
        private static final String getRoamingContext = "getRoamingContext";
        private static final String getRoamingMessage = "getRoamingMessage";
        private static final String deleteMessageById = "deleteMessageById";
        private static final String searchMessage = "searchMessage";
        private static final String searchMessageByTotal = "searchMessageByTotal";
        private static final String searchRoamingMessage = "searchRoamingMessage";
        private static final String resendCustomMessage = "resendCustomMessage";
        private static final String recallMessage = "recallMessage";
        private static final String resendMessage = "resendMessage";
        private static final String sendCustomMessage = "sendCustomMessage";
        private static final String sendMessage = "sendMessage";
        private static final String forwardMessage = "forwardMessage";//转发消息--单条消息直接转发给消息接收者
        private static final String forwardMessageMerge = "forwardMessageMerge";//转发消息--多条消息消息合并转发
        private static final String forwardFile = "forwardFile";
        private static final String sendTextMessage = "sendTextMessage";
        private static final String sendImageMessage = "sendImageMessage";
        private static final String getFileRecord = "getFileRecord";
        private static final String getFileRecordByTotal = "getFileRecordByTotal";
        private static final String bARMsgReadRequest = "bARMsgReadRequest";//消息已读请求
        private static final String bARMsgQuery = "bARMsgQuery";//消息查看状态拉取
        private static final String recallBARMessage = "recallBARMessage";//消息撤回

        /**
         * <p>消息扩展数据</p>
         * <p>插入消息</p>
         * <p>根据消息ID查询单条消息</p>
         * <p>根据消息时间戳查询消息</p>
         * <p>会话删除</p>
         * <p>获取单个会话内最后一条消息</p>
         */
        private static final String updateExtendData = "updateExtendData";
        /**
         * The names from updateExtendData down to bARMsgNotifyAck are matched only in
         * doMethodReturnString, so doMethodReturnReqId returns its starting -101 for them.
         */
        private static final String insertMessage = "insertMessage";
        private static final String getMessageById = "getMessageById";
        private static final String getMessageByTime = "getMessageByTime";
        private static final String deleteMessageBySession = "deleteMessageBySession";
        private static final String getLastMessageBySession = "getLastMessageBySession";
        private static final String bARMsgNotifyAck = "bARMsgNotifyAck";


    }

    /**
     * 消息实体JNI调用
     * 该方法会同步返回结果并将结果值返回
     * 若method无对应方法，则返回一个错误码
     */
    public static String doMethodReturnString(String method, String json) {
        // Each test is constant.equals(method), so a null method matches no branch and reaches the
        // -101 result instead of throwing. Unlike doMethodReturnReqId there is no try here, so an
        // exception from a handler reaches the caller.
        String result;
        if (METHOD_ACCESS.updateExtendData.equals(method)) {
            result = updateExtendData(json);
        } else if (METHOD_ACCESS.insertMessage.equals(method)) {
            result = insertMessage(json);
        } else if (METHOD_ACCESS.getMessageById.equals(method)) {
            result = getMessageById(json);
        } else if (METHOD_ACCESS.getMessageByTime.equals(method)) {
            result = getMessageByTime(json);
        } else if (METHOD_ACCESS.deleteMessageBySession.equals(method)) {
            result = deleteMessageBySession(json);
        } else if (METHOD_ACCESS.getLastMessageBySession.equals(method)) {
            // Unlike the other branches, this request is parsed inline with a plain Gson. Only its
            // sessionId and sessionType are handed on; a request that parses to nothing gets -203.
            GetLastMessageRequest requestBean = new Gson().fromJson(json, GetLastMessageRequest.class);
            // On success the string is the serialized message item itself, with no result bean
            // around it, while the null case gives a wrapped bean. The caller must tell these two
            // shapes apart. Gson throws on malformed JSON rather than returning null, and nothing
            // in this method catches that.
            result = requestBean == null ? JsonUtils.toJsonDefault(new UCSResultBean<>(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL))
                    : getLastMessageBySession(requestBean.getSessionId(), requestBean.getSessionType());
        }else if (METHOD_ACCESS.bARMsgNotifyAck.equals(method)) {
            result = bARMsgNotifyAck(json);
        } else {
            // This is the same -101 that doMethodReturnReqId returns for an unmatched name, so
            // both entry points report an unknown method with one code.
            result = JsonUtils.toJsonDefault(new UCSResultBean<>(-101));
        }
        return result;
    }

    /**
     * method为json中的method，函数返回requestId 获取信息等结果通过回调结果获取
     *
     * @param method
     * @param json
     * @return requestId
     */
    public static long doMethodReturnReqId(String method, String json) {
        // Starts at -101 so that a method name with no branch returns -101. A throw inside any
        // branch is caught below and returns -204, while a -203 from a handler passes through
        // unchanged. The int results of the handlers are widened to long.
        long requestId = -101L;
        try {
            if (METHOD_ACCESS.getMessageImageRecord.equals(method)) {
                requestId = getMessageImageRecord(json);
            } else if (METHOD_ACCESS.getMessageRecord.equals(method)) {
                requestId = getMessageRecord(json);
            } else if (METHOD_ACCESS.getRoamingContext.equals(method)) {
                requestId = getRoamingContext(json);
            } else if (METHOD_ACCESS.getRoamingMessage.equals(method)) {
                requestId = getRoamingMessage(json);
            } else if (METHOD_ACCESS.deleteMessageById.equals(method)) {
                requestId = deleteMessageById(json);
            } else if (METHOD_ACCESS.recallMessage.equals(method)) {
                // Recall, resend, send and forward calls go to UCSMessageSender, and its return
                // value is used as the request id without any change.
                requestId = UCSMessageSender.recallMessage(json);
            } else if (METHOD_ACCESS.resendCustomMessage.equals(method)) {
                requestId = UCSMessageSender.resendCustomMessage(json);
            } else if (METHOD_ACCESS.resendMessage.equals(method)) {
                requestId = UCSMessageSender.resendMessage(json);
            } else if (METHOD_ACCESS.searchMessage.equals(method)) {
                requestId = searchMessage(json);
            } else if (METHOD_ACCESS.searchMessageByTotal.equals(method)) {
                requestId = searchMessageByTotal(json);
            } else if (METHOD_ACCESS.searchRoamingMessage.equals(method)) {
                requestId = searchRoamingMessage(json);
            } else if (METHOD_ACCESS.sendCustomMessage.equals(method)) {
                requestId = UCSMessageSender.sendCustomMessage(json);
            } else if (METHOD_ACCESS.sendMessage.equals(method)) {
                requestId = UCSMessageSender.sendMessage(json);
            } else if (METHOD_ACCESS.forwardFile.equals(method)) {
                requestId = UCSMessageSender.forwardFile(json);
            } else if (METHOD_ACCESS.sendTextMessage.equals(method)) {
                requestId = UCSMessageSender.sendTextMessage(json);
            } else if (METHOD_ACCESS.sendImageMessage.equals(method)) {
                requestId = UCSMessageSender.sendImageMessage(json);
            } else if (METHOD_ACCESS.getFileRecord.equals(method)) {
                requestId = getFileRecord(json);
            } else if (METHOD_ACCESS.getFileRecordByTotal.equals(method)) {
                requestId = getFileRecordByTotal(json);
            } else if (METHOD_ACCESS.forwardMessage.equals(method)){
                requestId = UCSMessageSender.forwardMessage(json);
            } else if (METHOD_ACCESS.forwardMessageMerge.equals(method)){
                requestId = UCSMessageSender.forwardMessageMerge(json);
            } else if (METHOD_ACCESS.bARMsgReadRequest.equals(method)){//消息已读请求
                requestId = bARMsgReadRequest(json);
            } else if (METHOD_ACCESS.bARMsgQuery.equals(method)){//消息查看状态拉取
                requestId = bARMsgQuery(json);
            } else if (METHOD_ACCESS.recallBARMessage.equals(method)){
                requestId = recallBARMessage(json);
            }
        } catch (Exception e) {
            requestId = ModuleResultCode.EXCEPTION_FLOOR_SDK;
        }
        return requestId;
    }

    //非标准JNI接口
    //=====================================================================

    /**
     * 插入消息
     *
     * @param json
     */
    protected static String insertMessage(String json) {
        Log.e("devlog","insertMessage我在/哪里"+Thread.currentThread().getName());
        // The json argument is not read, and the bean is serialized with the code and result its
        // no-argument constructor sets.
        UCSResultBean<Boolean> resultBean = new UCSResultBean<>();
        return JsonUtils.toJsonDefault(resultBean);
    }

    /**
     * 更新消息扩展字段
     *
     * @param json
     * @return
     */
    protected static String updateExtendData(String json) {
        // The code becomes OK and the result true only when the request parses and
        // Message.updateExtendData returns true. A parse failure and a failed update both leave
        // the bean at its constructor defaults, so the caller cannot tell them apart.
        CreateMsgRequestBean createMsgRequestBean = MessageGsonBuilder.getCreateMsgRequestBean(json);
        UCSResultBean<Boolean> resultBean = new UCSResultBean<>();
        if (createMsgRequestBean != null) {
            if (Message.updateExtendData(createMsgRequestBean.getMsgId(), createMsgRequestBean.getExtendData())) {
                resultBean.setCode(ModuleResultCode.OK);
                resultBean.setResult(true);
            }
        }
        return JsonUtils.toJsonDefault(resultBean);
    }

    /**
     * 根据会话删除消息
     *
     * @param json
     * @return
     */
    protected static String deleteMessageBySession(String json) {
        UCSResultBean<Integer> resultBean = new UCSResultBean<>();
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean != null) {
            // The count from Message goes into the result. For example, 5 deleted rows give code
            // OK and result 5, while a count of 0 or below leaves the bean at its defaults.
            int result = Message.deleteMessageBySession(queryMsgRequestBean.getSessionId(), queryMsgRequestBean.getSessionType());
            if (result > 0) { // 要求记录数大于0，如果本来数据库中没有消息也返回失败
                resultBean.setCode(ModuleResultCode.OK);
                resultBean.setResult(result);
            }
        }
        return JsonUtils.toJsonDefault(resultBean);
    }

    /**
     * 根据消息id查询单条消息
     *
     * @param json
     * @return
     */
    protected static String getMessageById(String json) {
        UCSResultBean<MessageItem> resultBean = new UCSResultBean<>();
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean != null) {
            // A message that isn't found and a request that doesn't parse both leave the bean
            // unset. Only a non-null item sets OK.
            MessageItem messageItem = Message.getMessageById(queryMsgRequestBean.getMsgId());
            if (messageItem != null) {
                // 获取成功返回结果
                resultBean.setCode(ModuleResultCode.OK);
                resultBean.setResult(messageItem);
            }
        }
        // 用getGsonBuilderEnumType()序列化结果
        return MessageGsonBuilder.getGsonBuilderEnumType().toJson(resultBean);
    }

    /**
     * 根据消息时间戳查询消息
     *
     * @param json
     * @return
     */
    protected static String getMessageByTime(String json) {
        // This method gives three separate outcomes: OK with the item, the literal -203 when the
        // session has no message at that timestamp, and EXCEPTION_PARAMS_PARSE_NULL when parsing
        // fails. It serializes with JsonUtils.toJsonDefault, not the enum-type builder that
        // getMessageById uses, so the two lookups write MessageItem through different Gson setups.
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        UCSResultBean<MessageItem> resultBean = new UCSResultBean<>();
        if (queryMsgRequestBean != null) {
            MessageItem messageItem = Message.getMessageByTime(queryMsgRequestBean.getSessionId(), queryMsgRequestBean.getSessionType(), queryMsgRequestBean.getTimestamp());
            if (messageItem != null) {
                resultBean.setCode(ModuleResultCode.OK);
                resultBean.setResult(messageItem);
            } else resultBean.setCode(-203);
        } else resultBean.setCode(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL);
        return JsonUtils.toJsonDefault(resultBean);
    }

    /**
     * 获取单个会话中最后一条消息
     *
     * @param sessionId
     * @return
     */
    protected static String getLastMessageBySession(int sessionId, int sessionType) {
        // Whatever Message returns is serialized directly, with no code added. A null item becomes
        // the JSON literal null.
        MessageItem messageItem = Message.getLastMessageBySession(sessionId, sessionType);
        // 用getGsonBuilderEnumType()序列化结果
        return MessageGsonBuilder.getGsonBuilderEnumType().toJson(messageItem);
    }

    //标准JNI接口
    //=====================================================================

    /**
     * 根据消息id删除消息
     *
     * @param json
     * @return
     */
    protected static int deleteMessageById(String json) {
        // The request-id handlers below share one pattern. Each parses the request, returns
        // EXCEPTION_PARAMS_PARSE_NULL without touching Message if the bean is null, and otherwise
        // passes the fields and a new callback to Message. The int that Message returns is handed
        // back as the request id.
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        return Message.deleteMessageById(queryMsgRequestBean.getMsgId(), new UCSDeleteMessageByIdCallback());
    }

    /**
     * 获取消息记录
     *
     * @param json
     * @return
     */
    protected static int getMessageRecord(String json) {
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // This is the only record query that passes isLocalLoad. The same getter values otherwise
        // feed getMessageImageRecord in the same order.
        return Message.getMessageRecord(queryMsgRequestBean.getSessionId(),
                queryMsgRequestBean.getSessionType(),
                queryMsgRequestBean.getTimestamp(),
                queryMsgRequestBean.getCount(),
                queryMsgRequestBean.isFront(),
                queryMsgRequestBean.isIncludeTimestamp(),
                queryMsgRequestBean.isDesc(),
                queryMsgRequestBean.isLocalLoad(),
                new UCSMessageRecordCallback());
    }

    /**
     * 获取图片消息记录
     *
     * @param json
     * @return
     */
    protected static int getMessageImageRecord(String json) {
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // The argument list matches getMessageRecord without the local-load flag, and the results
        // go to a callback for image records.
        return Message.getMessageImageRecord(queryMsgRequestBean.getSessionId(),
                queryMsgRequestBean.getSessionType(),
                queryMsgRequestBean.getTimestamp(),
                queryMsgRequestBean.getCount(),
                queryMsgRequestBean.isFront(),
                queryMsgRequestBean.isIncludeTimestamp(),
                queryMsgRequestBean.isDesc(),
                new UCSGetMessageImageRecordCallback());
    }

    /**
     * 搜索消息
     *
     * @param json
     * @return
     */
    protected static int searchMessage(String json) {
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // The results reach UCSMessageRecordCallback, the same callback type used by
        // getMessageRecord, getRoamingMessage and searchRoamingMessage. Any change to that
        // callback affects all four.
        return Message.searchMessage(queryMsgRequestBean.getSessionId(),
                queryMsgRequestBean.getSessionType(),
                queryMsgRequestBean.getKeyword(),
                queryMsgRequestBean.getBeginTime(),
                queryMsgRequestBean.getEndTime(),
                queryMsgRequestBean.getCount(),
                queryMsgRequestBean.isDesc(),
                new UCSMessageRecordCallback());
    }

    /**
     * 跨会话搜索消息
     *
     * @param json
     * @return
     */
    protected static int searchMessageByTotal(String json) {
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // There is no sessionId, because the search spans sessions. The limit comes from
        // getSessionCount rather than getCount, and the results go to their own callback type.
        return Message.searchMessageByTotal(queryMsgRequestBean.getSessionType(),
                queryMsgRequestBean.getKeyword(),
                queryMsgRequestBean.getBeginTime(),
                queryMsgRequestBean.getEndTime(),
                queryMsgRequestBean.getSessionCount(),
                queryMsgRequestBean.isDesc(),
                new UCSSearchMessageByTotalCallback());
    }

    /**
     * 获取漫游消息
     *
     * @param json
     * @return
     */
    protected static int getRoamingMessage(String json) {
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // Here isFront comes before count, the opposite of the order in getMessageRecord. Keep
        // this order when editing either call.
        return Message.getRoamingMessage(queryMsgRequestBean.getSessionId(),
                queryMsgRequestBean.getSessionType(),
                queryMsgRequestBean.getTimestamp(),
                queryMsgRequestBean.isFront(),
                queryMsgRequestBean.getCount(),
                queryMsgRequestBean.isDesc(),
                new UCSMessageRecordCallback());
    }

    /**
     * 消息漫游，获取某条消息(msgId)上下文消息
     *
     * @param json
     * @return
     */
    protected static int getRoamingContext(String json) {
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // The window is anchored on a message id instead of a timestamp, with count and isDesc
        // deciding how many messages around it come back and in what order.
        return Message.getRoamingContext(queryMsgRequestBean.getSessionId(),
                queryMsgRequestBean.getSessionType(),
                queryMsgRequestBean.getMsgId(),
                queryMsgRequestBean.getCount(),
                queryMsgRequestBean.isDesc(),
                new UCSGetRoamingContextCallback());
    }

    /**
     * 搜索漫游消息
     *
     * @param json
     * @return
     */
    protected static int searchRoamingMessage(String json) {
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;

        // The arguments are the same as in searchMessage, in the same order. Only the Message
        // method differs.
        return Message.searchRoamingMessage(queryMsgRequestBean.getSessionId(),
                queryMsgRequestBean.getSessionType(),
                queryMsgRequestBean.getKeyword(),
                queryMsgRequestBean.getBeginTime(),
                queryMsgRequestBean.getEndTime(),
                queryMsgRequestBean.getCount(),
                queryMsgRequestBean.isDesc(),
                new UCSMessageRecordCallback());
    }

    /**
     * 获取会话内文件记录，文件管家接口
     *
     * @param json
     * @return
     */
    protected static int getFileRecord(String json) {
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // sessionType is passed before sessionId, the reverse of the other handlers. The flag
        // comes from isIncludeTime, not isIncludeTimestamp.
        return Message.getFileRecord(queryMsgRequestBean.getSessionType(),
                queryMsgRequestBean.getSessionId(),
                queryMsgRequestBean.getCount(),
                queryMsgRequestBean.getBeginTime(),
                queryMsgRequestBean.getEndTime(),
                queryMsgRequestBean.isIncludeTime(),
                new UCSFileRecordCallback());
    }

    /**
     * 跨会话根据文件类型文件管家接口
     *
     * @param json
     * @return
     */
    protected static int getFileRecordByTotal(String json) {
        QueryMsgRequestBean queryMsgRequestBean = MessageGsonBuilder.getQueryMsgRequestBean(json);
        if (queryMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // fileType takes the place that sessionId holds in getFileRecord. Both share
        // UCSFileRecordCallback, so one callback type handles results from a single session and
        // from all sessions.
        return Message.getFileRecordByTotal(queryMsgRequestBean.getSessionType(),
                queryMsgRequestBean.getFileType(),
                queryMsgRequestBean.getCount(),
                queryMsgRequestBean.getBeginTime(),
                queryMsgRequestBean.getEndTime(),
                queryMsgRequestBean.isIncludeTime(),
                new UCSFileRecordCallback());
    }


    /**
     * 将语音和特殊消息标记为未读
     *
     * @param item
     */
    private static void setMessageUnread(MessageItem item) {
        // The in-memory item is changed before the update is saved, so the caller's list shows the
        // new extend data even when Message.updateExtendData returns false. That outcome is only
        // logged.
        String extendData = JsonUtils.toJsonDefault(new UCSExtendData(true));
        item.setExtendData(extendData);
        // 修改扩展字段
        boolean isUpdate = Message.updateExtendData(item.getMsgid(), extendData);
        UCSLogUtils.d("接收消息设置语音未读:\nMsgid=" + item.getMsgid()
                + " isUpdate= " + isUpdate
                + "\nextendData=" + extendData);
    }

    /**
     * The list is walked in order and null entries are skipped. Offline audio items are always
     * marked unread; custom items are marked only when their buffer describes a call with op_code
     * 3. Any message type other than these two is left alone.
     */
    public static void checkAudioUnread(ArrayList<MessageItem> messageList) {
        // 检查语音消息
        long t = System.currentTimeMillis();
        // The try wraps the whole loop. A throw, such as on a null list, stops the scan
        // for all later items, and items already marked stay marked.
        try {
            for (MessageItem item : messageList) {
                if (item == null) continue;
                // There is no default branch, so every other message type passes through
                // untouched.
                switch (item.getMessageType()) {
                    case MSG_TYPE_AUDIO_OFFLINE:
                        setMessageUnread(item);
                        break;
                    case MSG_TYPE_CUSTOM:
                        MessageCustom messageCustom = (MessageCustom) item.getContent();
                        // Only custom types 2 and 3 with a non-empty buffer are parsed. For
                        // example, type 2 whose buffer gives op_code 3 is marked, while type 1 is
                        // skipped whatever its buffer holds.
                        if ((messageCustom.getType() == 3 || messageCustom.getType() == 2) && !TextUtils.isEmpty(messageCustom.getBuffer())) {
                            UCSMessageCustomCall messageCall = JsonUtils.fromJson(messageCustom.getBuffer(), UCSMessageCustomCall.class);
                            // Of the parsed calls, only op_code 3 marks the message unread. A
                            // buffer that does not parse gives null and is skipped.
                            if (messageCall != null && messageCall.getOp_code() == 3)
                                setMessageUnread(item);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line runs after the catch, so the elapsed time is logged even when the scan stopped
        // early.
        UCSLogUtils.d("检查语音/自定义消息 消息未读状态耗时: " + (System.currentTimeMillis() - t));
    }

    /**
     * 已读上报
     *
     * @param json
     * @return
     */
    public static int bARMsgReadRequest(String json) {
        // The message ids and the listTm value from the request are sent together with a
        // read-request callback. The int from Message is returned as the request id, and on a null
        // bean it is EXCEPTION_PARAMS_PARSE_NULL.
        BARMsgReadRequestBean bARMsgReadRequestBean = MessageGsonBuilder.getBARMsgReadRequestBean(json);
        if (bARMsgReadRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        return Message.bARMsgReadRequest(bARMsgReadRequestBean.getSessionId(), bARMsgReadRequestBean.getSessionType(),
                bARMsgReadRequestBean.getMsgIds(), bARMsgReadRequestBean.getListTm(), new UCSBARMsgReadReqCallback());
    }

    /**
     * 查询多条消息的阅读状态
     *
     * @param json
     * @return
     */
    public static int bARMsgQuery(String json) {
        BARMsgQueryRequestBean bARMsgQueryRequestBean = MessageGsonBuilder.getBARMsgQueryRequestBean(json);
        if (bARMsgQueryRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // Only the session and the list of message ids are sent, and the read states come back
        // later through UCSBARMsgQueryCallback.
        return Message.bARMsgQuery(bARMsgQueryRequestBean.getSessionId(), bARMsgQueryRequestBean.getSessionType(),
                bARMsgQueryRequestBean.getMsgIds(),
                new UCSBARMsgQueryCallback());
    }

    /**
     * 消息已读通知响应
     *
     * @param json
     * @return
     */
    public static String bARMsgNotifyAck(String json) {
        // Unlike updateExtendData, this sets the code on every path: OK with true, FAIL when
        // Message.bARMsgNotifyRes returns false, and EXCEPTION_PARAMS_PARSE_NULL on a parse
        // failure. A caller can therefore tell the three apart.
        BARMsgNotifyAckRequestBean bARMsgNotifyAckRequestBean = MessageGsonBuilder.getBARMsgNotifyAckRequestBean(json);
        UCSResultBean<Boolean> resultBean = new UCSResultBean<>();
        if (bARMsgNotifyAckRequestBean != null) {
            if (Message.bARMsgNotifyRes(bARMsgNotifyAckRequestBean.getSessionId(),
                    bARMsgNotifyAckRequestBean.getSessionType(), bARMsgNotifyAckRequestBean.getBeginTime(),
                    bARMsgNotifyAckRequestBean.getEndTime())) {
                resultBean.setCode(ModuleResultCode.OK);
                resultBean.setResult(true);
            } else resultBean.setCode(ModuleResultCode.FAIL);
        } else resultBean.setCode(ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL);
        return JsonUtils.toJsonDefault(resultBean);
    }

    /**
     * 根据消息id撤回消息
     *
     * @param json
     * @return
     */
    public static int recallBARMessage(String json) {
        RecallBARMsgRequestBean recallBARMsgRequestBean = MessageGsonBuilder.getRecallBARMsgRequestBean(json);
        if (recallBARMsgRequestBean == null) return ModuleResultCode.EXCEPTION_PARAMS_PARSE_NULL;
        // This path is separate from recallMessage, which doMethodReturnReqId sends to
        // UCSMessageSender. Here the session id, session type and message id go straight to
        // Message.recallBARMessage with its own callback.
        return Message.recallBARMessage(recallBARMsgRequestBean.getSessionId(), recallBARMsgRequestBean.getSessionType(),
                recallBARMsgRequestBean.getMsgId(), new UCSRecallBARMessageCallback());
    }
}
