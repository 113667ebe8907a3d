/*
 * Opens the app's screens from chat content: a web page for a link, or the image viewer filled
 * with the chat's pictures. The viewer list is gathered from the rich-text items of every given
 * message, in message order, before the viewer starts.
 */
package com.welrozo.im.utils;

import android.content.Context;

import com.welrozo.im.module.browser.WebViewActivity;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.bean.CollectImageInfo;
import com.welrozo.im.module.chat.viewer.ImageViewPagerActivity;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's screens for things shown in a chat.
 */
public class ActivityUtil {

    /** Opens the address in the app's web view. */
    public static void toWebViewActivity(Context context, String url) {
        WebViewActivity.startThisActivity(context, url);
    }

    /**
     * Opens the image viewer on every picture of the chat's messages, at the one tapped; each
     * picture keeps its sender (stored as the sender when it is collected).
     */
    public static void startImageViewPagerActivity(Context context, List<ChatMessage> messages, String url, boolean isSecret) {
        ArrayList<CollectImageInfo> images = new ArrayList<>();
        for (ChatMessage message : messages) {
            UCSMessageRichText richText = message.getChatRichText();
            // Messages with no rich text, or whose rich text has no item list, add nothing.
            if (richText == null || richText.getRichMessages() == null) {
                continue;
            }
            for (UCSRichTextItem item : richText.getRichMessages()) {
                // Only items of value type 1 with an image and an image URI count; a message
                // holding three such items adds three entries with the same sender.
                if (item.getValueType() == 1 && item.getImage() != null && item.getImage().getImageUri() != null) {
                    images.add(new CollectImageInfo(item.getImage().getImageUri(), message.getFromId(),
                            message.getFromName(), message.getFromAvatar()));
                }
            }
        }
        // With no picture found, the tapped url alone is shown, with sender id 0 and no name or
        // avatar, so the viewer never gets an empty list.
        if (images.isEmpty()) {
            images.add(new CollectImageInfo(url, 0, null, null));
        }
        // The tapped url is passed alongside the list.
        ImageViewPagerActivity.startThisActivityFromChat(context, images, url, isSecret);
    }
}
