/*
 * Turns an IM message item into a SecretMessageEntity row for the burn-after-reading store. The
 * row is built either from a send result, stamped with the current local time, or from an item
 * with a caller-given timestamp. Content and extend data are kept as JSON text. The remaining show
 * time comes from CalculateMsgTimeUtil.getTime, picked by the item's message type.
 */
package com.welrozo.secret.chat.util;

import com.google.gson.Gson;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRecall;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 单聊阅后即焚专用消息转换类
 */
public class MsgTransferUtil {

    /**
     * 消息发送结果转单聊数据库存储的消息体
     *
     * @param response
     * @return
     */
    @NotNull
    public static SecretMessageEntity sendMsgResponse2MsgItem(SendMessageResponse<UCSMessageItem> response) {
        // The timestamp is the local clock at conversion time, run through
        // UCSTextUtils.timeTo16LengthTime, not a time carried in the response.
        return UCSMessageItem2SecretMsgItem(response.getResult().getMessageItem(), UCSTextUtils.timeTo16LengthTime(System.currentTimeMillis()));
    }

    /**
     * UCSMessageItem转单聊
     *
     * @param messageItem
     * @param timeStamp   现在的时间戳
     * @return
     */
    @NotNull
    public static SecretMessageEntity UCSMessageItem2SecretMsgItem(UCSMessageItem messageItem, long timeStamp) {
        SecretMessageEntity msgItem = new SecretMessageEntity();
        msgItem.setMsgId(messageItem.getMsgid());
        msgItem.setSessionId(messageItem.getSessionId());
        // The session type is always stored as 1, whatever the item reports.
        msgItem.setSessionType(1);
        // A new Gson instance serialises the content, so the stored content is JSON text and not
        // an object.
        msgItem.setContent(new Gson().toJson(messageItem.getContent()));
        msgItem.setTimestamp(timeStamp);
        // New rows always start unread.
        msgItem.setIsRead(false);
        msgItem.setSenderId(messageItem.getSenderId());
        msgItem.setExtendData(new Gson().toJson(messageItem.getExtendData()));
        msgItem.setMessageType(messageItem.getMessageType());
        msgItem.setSendCode(messageItem.getSendCode());
        //计算展示时间
        if (messageItem.getMessageType() == 1) { //富文本消息
            // Type codes other than 1, 2, 3 and 201 leave the rest show time unset. Each cast
            // throws ClassCastException if the content class does not match its type code.
            msgItem.setRestShowTime(CalculateMsgTimeUtil.getTime((UCSMessageRichText) messageItem.getContent()));
        } else if (messageItem.getMessageType() == 2) {  //音频
            msgItem.setRestShowTime(CalculateMsgTimeUtil.getTime((UCSMessageAudioOffline) messageItem.getContent()));

        } else if (messageItem.getMessageType() == 3) { //视频
            msgItem.setRestShowTime(CalculateMsgTimeUtil.getTime((UCSMessageVideoOffline) messageItem.getContent()));
        } else if (messageItem.getMessageType() == 201) {// 撤回
            // A recall content matches none of getTime's branches, so this always stores -1.
            msgItem.setRestShowTime(CalculateMsgTimeUtil.getTime((UCSMessageRecall) messageItem.getContent()));
        }
        return msgItem;
    }
}
