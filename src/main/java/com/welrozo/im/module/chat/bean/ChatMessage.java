/*
 * A chat row that wraps an IM SDK message or a local tip for display. The UCSMessageItem
 * constructor copies the sender, time, content and status, then chooses the row layout: audio,
 * video and recall content are completed by ChatMessageUtils, and every other kind falls back to a
 * text row. compareTo orders rows by time and then by id, while equals and hashCode use the id
 * alone so that a row stays found after its fields change. Content getters cast on demand and
 * return null when the content is of another kind.
 */
package com.welrozo.im.module.chat.bean;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import cn.sdlt.city.R;

import com.welrozo.im.UCSChat;
import com.welrozo.im.bean.UCSChatDownloadable;
import com.welrozo.im.sdk.communication.course.bean.message.UCSExtendData;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRecall;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;
import com.welrozo.im.module.chat.utils.ChatMessageUtils;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.msg.message.UCSMessage;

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
    private UCSChatDownloadable ucsDownloadable;
    private boolean showDecoration;
    private String messageDecorationText;

    public ChatMessage() {
    }

    /**
     * A message of the IM SDK as a row: the sender is this user when the ids match, the row layout
     * follows the content and direction (location, file and other content show as text).
     */
    public ChatMessage(UCSMessageItem item) {
        msgId = item.getMsgid();
        sessionId = item.getSessionId();
        chatType = item.getSessionType();
        fromId = item.getSenderId();
        fromName = item.getSenderName();
        fromAvatar = item.getSenderAvatar();
        // Direction is fixed here by comparing the sender with the logged-in uid from UCSChat; it
        // chooses between the to and from layouts below.
        fromMe = item.getSenderId() == UCSChat.getUid();
        // The SDK timestamp is brought to 16 digits so that rows from every source compare
        // directly in compareTo.
        time = UCSTextUtils.timeTo16LengthTime(item.getTimestamp());
        messageType = item.getMessageType();
        content = item.getContent();
        extendData = item.getExtendData();
        // Only this user's own messages that carry extend data have a real send status; incoming
        // messages and those with no extend data always count as sent (200).
        sendStatus = extendData == null || !fromMe ? 200 : extendData.getSendStatus();
        // A row is read unless its extend data marks it unread, so a message with no extend data
        // counts as read.
        read = extendData == null || !extendData.isUnread();
        // For recall content the text is looked up by message id; when the lookup gives null,
        // spanRickText stays null.
        String recallText = content instanceof UCSMessageRecall ? UCSMessage.getRecallMessage(msgId) : null;
        if (recallText != null) {
            spanRickText = new SpannableStringBuilder(recallText);
        }
        // ChatMessageUtils receives this half-built row, so every field set above is already in
        // place when it fills in the layout and extra data.
        if (content instanceof UCSMessageAudioOffline) {
            ChatMessageUtils.initUCSMessageAudioOffline(this, (UCSMessageAudioOffline) content);
        } else if (content instanceof UCSMessageVideoOffline) {
            ChatMessageUtils.initUCSMessageVideoOffline(this, (UCSMessageVideoOffline) content);
        } else if (content instanceof UCSMessageRecall) {
            ChatMessageUtils.initUCSMessageRecall(this, (UCSMessageRecall) content);
        } else {
            // Location, file, rich text and any other content show as a text row, on the right for
            // this user and on the left for others.
            viewType = fromMe ? R.layout.chatting_item_to_text : R.layout.chatting_item_from_text;
        }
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

    /**
     * This and the next two getters return null instead of throwing when the content is of another
     * kind, so callers must check the result.
     */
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

    /** The running download of this row's voice or video, null when none. */
    public UCSChatDownloadable getUCSDownloadable() {
        return ucsDownloadable;
    }

    public void setUCSDownloadable(UCSChatDownloadable ucsDownloadable) {
        this.ucsDownloadable = ucsDownloadable;
    }

    /** A note shown under the row (none by default). */
    public boolean isShowDecoration() {
        return showDecoration;
    }

    public String getMessageDecorationText() {
        return messageDecorationText;
    }

    @Override
    public int compareTo(@NonNull ChatMessage o) {
        // Rows sort by time first; for example a row at time 5 always comes before a row at time
        // 7, whatever their ids.
        int byTime = Long.compare(time, o.time);
        // Equal times are broken by comparing the id strings, so "10" sorts before "9"; if either
        // id is null, the two rows compare as equal (0).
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
        // A row with a null id equals only itself, because the same-instance check above returns
        // first.
        if (!(o instanceof ChatMessage) || msgId == null) {
            return false;
        }
        return msgId.equals(((ChatMessage) o).msgId);
    }

    @Override
    public int hashCode() {
        // Falls back to identity when there is no id, which keeps hashCode consistent with equals;
        // rows with no id never merge in a set or a map.
        return msgId == null ? System.identityHashCode(this) : msgId.hashCode();
    }
}
