/*
 * Each init method stores the given body as the row's content and sets the view type to the sent
 * or received layout of that kind. The choice depends on isFromMe, so the fromMe flag must be set
 * before the call.
 */
package com.welrozo.im.module.chat.utils;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRecall;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;

/**
 * Puts a message body into a chat row and picks the row layout (sent or received) for its kind.
 * The row's fromMe flag must be set first.
 */
public class ChatMessageUtils {

    public static void initUCSMessageRichText(ChatMessage message, UCSMessageRichText richText) {
        message.setContent(richText);
        // The layout resource id itself is the view type, so every kind and direction of row gets
        // its own type.
        message.setViewType(message.isFromMe() ? R.layout.chatting_item_to_text : R.layout.chatting_item_from_text);
    }

    public static void initUCSMessageAudioOffline(ChatMessage message, UCSMessageAudioOffline audio) {
        message.setContent(audio);
        message.setViewType(message.isFromMe() ? R.layout.chatting_item_to_audio : R.layout.chatting_item_from_audio);
    }

    public static void initUCSMessageVideoOffline(ChatMessage message, UCSMessageVideoOffline video) {
        message.setContent(video);
        message.setViewType(message.isFromMe() ? R.layout.chatting_item_to_video : R.layout.chatting_item_from_video);
    }

    /**
     * A recalled message also has sent and received layouts, so it too depends on isFromMe.
     */
    public static void initUCSMessageRecall(ChatMessage message, UCSMessageRecall recall) {
        message.setContent(recall);
        message.setViewType(message.isFromMe() ? R.layout.chatting_item_to_recall : R.layout.chatting_item_from_recall);
    }
}
