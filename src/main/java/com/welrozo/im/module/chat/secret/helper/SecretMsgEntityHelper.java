/*
 * Turns a stored SecretMessageEntity into the ChatMessage the chat UI uses. Common fields are
 * copied across, and the extend data is parsed from JSON with Gson. The message type then picks
 * the UCS message class that the JSON content is parsed into, and ChatMessageUtils fills in the
 * fields for that type.
 */
package com.welrozo.im.module.chat.secret.helper;

import com.google.gson.Gson;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.utils.ChatMessageUtils;
import com.welrozo.im.sdk.communication.course.bean.message.UCSExtendData;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRecall;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;

public class SecretMsgEntityHelper {

    public static ChatMessage secretMsgEntity2ChatMessage(SecretMessageEntity secretMessageEntity) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgId(secretMessageEntity.getMsgId());
        chatMessage.setSessionId(secretMessageEntity.getSessionId());
        chatMessage.setChatType(secretMessageEntity.getSessionType());
        chatMessage.setSendStatus(secretMessageEntity.getSendCode());
        chatMessage.setFromId(secretMessageEntity.getSenderId());
        // A message counts as sent by this user whenever its sender id differs from the session
        // id, and as received when the two are equal.
        chatMessage.setFromMe(secretMessageEntity.getSenderId()!=secretMessageEntity.getSessionId());
        chatMessage.setTime(secretMessageEntity.getTimestamp());
        // The send time and the time shown both take the same timestamp.
        chatMessage.setShowTime(secretMessageEntity.getTimestamp());
        chatMessage.setMessageType(secretMessageEntity.getMessageType());
        chatMessage.setRestShowTime(secretMessageEntity.getRestShowTime());
        chatMessage.setRead(secretMessageEntity.getIsRead());

        UCSExtendData extendData = new Gson().fromJson(secretMessageEntity.getExtendData(), UCSExtendData.class);
        chatMessage.setExtendData(extendData);

        // Types 1, 2, 3 and 201 have their content parsed into rich text, offline audio, offline
        // video and recall objects. Any other type keeps only the common fields and extend data,
        // and its content is not parsed.
        switch (secretMessageEntity.getMessageType()) {

            case 1: {
                UCSMessageRichText richText = new Gson().fromJson(secretMessageEntity.getContent(), UCSMessageRichText.class);
                ChatMessageUtils.initUCSMessageRichText(chatMessage, richText);
                break;
            }
            case 2: {
                UCSMessageAudioOffline audioMsg = new Gson().fromJson(secretMessageEntity.getContent(), UCSMessageAudioOffline.class);
                ChatMessageUtils.initUCSMessageAudioOffline(chatMessage, audioMsg);
                break;
            }
            case 3: {
                UCSMessageVideoOffline videoMsg = new Gson().fromJson(secretMessageEntity.getContent(), UCSMessageVideoOffline.class);
                ChatMessageUtils.initUCSMessageVideoOffline(chatMessage, videoMsg);
                break;
            }
            case 201: {  // RevokeMessage
                UCSMessageRecall recall = new Gson().fromJson(secretMessageEntity.getContent(), UCSMessageRecall.class);
                ChatMessageUtils.initUCSMessageRecall(chatMessage, recall);
                break;
            }
        }

        return chatMessage;
    }

}
