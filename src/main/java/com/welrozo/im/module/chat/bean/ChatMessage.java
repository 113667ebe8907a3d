package com.welrozo.im.module.chat.bean;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import com.welrozo.im.sdk.communication.course.bean.message.UCSExtendData;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;

/**
 * One row of a chat window. viewType is the row layout id (chatting_item_{to|from}_{kind}, or
 * chatting_item_sys for a local tip); time is in microseconds (16 digits). Two rows are the same
 * message when their ids are equal; rows sort by time.
 */
public class ChatMessage implements Comparable<ChatMessage> {

    private String msgId;
    private int sessionId;
    private int chatType;
    private int fromId;
    private String fromName;
    private String fromAvatar;
    private boolean fromMe;
    private long time;
    private long showTime;
    private int viewType;
    private boolean read;
    private long restShowTime;
    private UCSExtendData extendData;
    private int sendStatus;
    private int messageType;
    private UCSMessageContent content;
    private SpannableStringBuilder spanRickText;

    public ChatMessage() {
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public void setFromMe(boolean fromMe) {
        this.fromMe = fromMe;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The time shown above the row, 0 for none. */
    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getRestShowTime() {
        return restShowTime;
    }

    public void setRestShowTime(long restShowTime) {
        this.restShowTime = restShowTime;
    }

    public UCSExtendData getExtendData() {
        return extendData;
    }

    public void setExtendData(UCSExtendData extendData) {
        this.extendData = extendData;
    }

    /** 200 sent, 2 sending, 1 failed. */
    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public UCSMessageContent getContent() {
        return content;
    }

    public void setContent(UCSMessageContent content) {
        this.content = content;
    }

    public UCSMessageRichText getChatRichText() {
        return content instanceof UCSMessageRichText ? (UCSMessageRichText) content : null;
    }

    public UCSMessageAudioOffline getChatAudio() {
        return content instanceof UCSMessageAudioOffline ? (UCSMessageAudioOffline) content : null;
    }

    public UCSMessageVideoOffline getChatVideo() {
        return content instanceof UCSMessageVideoOffline ? (UCSMessageVideoOffline) content : null;
    }

    /** Text already laid out for the row (local tips); null for server messages. */
    public SpannableStringBuilder getSpanRickText() {
        return spanRickText;
    }

    public void setSpanRickText(SpannableStringBuilder spanRickText) {
        this.spanRickText = spanRickText;
    }

    @Override
    public int compareTo(@NonNull ChatMessage o) {
        int byTime = Long.compare(time, o.time);
        if (byTime != 0 || msgId == null || o.msgId == null) {
            return byTime;
        }
        return msgId.compareTo(o.msgId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatMessage) || msgId == null) {
            return false;
        }
        return msgId.equals(((ChatMessage) o).msgId);
    }

    @Override
    public int hashCode() {
        return msgId == null ? System.identityHashCode(this) : msgId.hashCode();
    }
}
