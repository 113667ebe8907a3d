// Stand-in for the native IM SDK (libimsdk) Java API: service.Message (message store, send, records, burn after
// reading), answered by the stand-in IM server through Runtime's client.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.handler.ISendMessageHandler;
import com.welrozo.imsdk.service.callback.BARMsgQueryCallback;
import com.welrozo.imsdk.service.callback.BARMsgReadReqCallback;
import com.welrozo.imsdk.service.callback.BaseResultCallback;
import com.welrozo.imsdk.service.callback.MessageRecordCallback;
import com.welrozo.imsdk.service.callback.RecallBARMessageCallback;
import com.welrozo.imsdk.service.callback.RecallMessageCallback;
import com.welrozo.imsdk.service.callback.SearchMessageByTotalCallback;
import com.welrozo.imsdk.types.DeviceType;
import com.welrozo.imsdk.types.FileListType;
import com.welrozo.imsdk.types.MessageContent;
import com.welrozo.imsdk.types.MessageItem;

import java.util.ArrayList;

public class Message {

    public static MessageItem createTextMessage(int sessionId, int sessionType, String text) {
        return Runtime.client().createTextMessage(sessionId, sessionType, text);
    }

    public static MessageItem createCustomMessage(int sessionId, int sessionType, int type, String buffer) {
        return Runtime.client().createCustomMessage(sessionId, sessionType, type, buffer);
    }

    public static MessageItem createImageMessage(int sessionId, int sessionType, String path, int width, int height) {
        return Runtime.client().createImageMessage(sessionId, sessionType, path, width, height);
    }

    public static MessageItem createMessage(int sessionId, int sessionType, MessageContent content) {
        return Runtime.client().createMessage(sessionId, sessionType, content);
    }

    public static boolean insertMessage(MessageItem item) {
        return Runtime.client().insertMessage(item);
    }

    public static int sendMessage(MessageItem item, ISendMessageHandler handler, int flag, DeviceType device) {
        // The device argument is ignored in this stub.
        return Runtime.client().sendMessage(item, handler, flag);
    }

    public static int sendCustomMessage(MessageItem item, ISendMessageHandler handler, String pushText, int flag, DeviceType device) {
        // pushText and device are ignored in this stub, so a custom message goes out the same way
        // as sendMessage.
        return Runtime.client().sendMessage(item, handler, flag);
    }

    public static int resendMessage(String msgId, ISendMessageHandler handler, int flag, DeviceType device) {
        return Runtime.client().resendMessage(msgId, handler, flag);
    }

    public static int resendCustomMessage(String msgId, ISendMessageHandler handler, String pushText, int flag, DeviceType device) {
        return Runtime.client().resendMessage(msgId, handler, flag);
    }

    public static int recallMessage(String msgId, RecallMessageCallback callback) {
        return Runtime.client().recallMessage(msgId, callback);
    }

    public static boolean updateExtendData(String msgId, String extendData) {
        return Runtime.client().updateExtendData(msgId, extendData);
    }

    public static int deleteMessageBySession(int sessionId, int sessionType) {
        return Runtime.client().deleteMessageBySession(sessionId, sessionType);
    }

    public static int deleteMessageById(String msgId, BaseResultCallback callback) {
        return Runtime.client().deleteMessageById(msgId, callback);
    }

    public static MessageItem getMessageById(String msgId) {
        return Runtime.client().getMessageById(msgId);
    }

    public static MessageItem getMessageByTime(int sessionId, int sessionType, long timestamp) {
        return Runtime.client().getMessageByTime(sessionId, sessionType, timestamp);
    }

    public static MessageItem getLastMessageBySession(int sessionId, int sessionType) {
        return Runtime.client().getLastMessageBySession(sessionId, sessionType);
    }

    public static int getMessageRecord(int sessionId, int sessionType, long timestamp, int count, boolean front, boolean includeTimestamp, boolean desc, boolean localLoad, MessageRecordCallback callback) {
        // localLoad is ignored in this stub.
        return Runtime.client().getMessageRecord(sessionId, sessionType, timestamp, count, front, includeTimestamp, desc, callback);
    }

    public static int getMessageImageRecord(int sessionId, int sessionType, long timestamp, int count, boolean front, boolean includeTimestamp, boolean desc, MessageRecordCallback callback) {
        return Runtime.client().getMessageImageRecord(sessionId, sessionType, timestamp, count, front, includeTimestamp, desc, callback);
    }

    public static int searchMessage(int sessionId, int sessionType, String keyword, long beginTime, long endTime, int count, boolean desc, MessageRecordCallback callback) {
        return Runtime.client().searchMessage(sessionId, sessionType, keyword, beginTime, endTime, count, desc, callback);
    }

    public static int searchMessageByTotal(int sessionType, String keyword, long beginTime, long endTime, int sessionCount, boolean desc, SearchMessageByTotalCallback callback) {
        return Runtime.client().searchMessageByTotal(sessionType, keyword, beginTime, endTime, sessionCount, desc, callback);
    }

    public static int getRoamingMessage(int sessionId, int sessionType, long timestamp, boolean front, int count, boolean desc, MessageRecordCallback callback) {
        // In this stub roaming messages are the same records getMessageRecord gives, with
        // includeTimestamp fixed to false.
        return Runtime.client().getMessageRecord(sessionId, sessionType, timestamp, count, front, false, desc, callback);
    }

    public static int getRoamingContext(int sessionId, int sessionType, String msgId, int count, boolean desc, MessageRecordCallback callback) {
        return Runtime.client().getRoamingContext(sessionId, sessionType, msgId, count, desc, callback);
    }

    public static int searchRoamingMessage(int sessionId, int sessionType, String keyword, long beginTime, long endTime, int count, boolean desc, MessageRecordCallback callback) {
        // In this stub a roaming search is the same search as searchMessage.
        return Runtime.client().searchMessage(sessionId, sessionType, keyword, beginTime, endTime, count, desc, callback);
    }

    public static int getFileRecord(int sessionType, int sessionId, int count, long beginTime, long endTime, boolean includeTime, MessageRecordCallback callback) {
        // In this stub includeTime is ignored and the file type is fixed to FILE_LIST_TYPE_FILE.
        return Runtime.client().getFileRecord(sessionType, sessionId, FileListType.FILE_LIST_TYPE_FILE, count, beginTime, endTime, callback);
    }

    public static int getFileRecordByTotal(int sessionType, FileListType fileType, int count, long beginTime, long endTime, boolean includeTime, MessageRecordCallback callback) {
        // In this stub includeTime is ignored and a sessionId of 0 is passed for the by-total
        // query.
        return Runtime.client().getFileRecord(sessionType, 0, fileType, count, beginTime, endTime, callback);
    }

    public static int bARMsgReadRequest(int sessionId, int sessionType, ArrayList<String> msgIds, ArrayList<Long> times, BARMsgReadReqCallback callback) {
        return Runtime.client().bARMsgReadRequest(sessionId, sessionType, msgIds, times, callback);
    }

    public static int bARMsgQuery(int sessionId, int sessionType, ArrayList<String> msgIds, BARMsgQueryCallback callback) {
        return Runtime.client().bARMsgQuery(sessionId, sessionType, msgIds, callback);
    }

    public static boolean bARMsgNotifyRes(int sessionId, int sessionType, long beginTime, long endTime) {
        return Runtime.client().bARMsgNotifyRes(sessionId, sessionType, beginTime, endTime);
    }

    public static int recallBARMessage(int sessionId, int sessionType, String msgId, RecallBARMessageCallback callback) {
        return Runtime.client().recallBARMessage(sessionId, sessionType, msgId, callback);
    }
}
