/*
 * Finds a chat message's local file, remote address and picture, and saves a copy of an image.
 * getChatFile uses the sender's original file while it still exists; otherwise it builds a path
 * from getChatURL. copyImage does its IO on a new thread and reports the result with a toast on
 * the UI thread.
 */
package com.welrozo.im.module.chat.utils;

import android.text.TextUtils;

import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;
import com.welrozo.im.utils.helper.FileHelper;

import java.io.File;

/**
 * Files of chat messages: a voice or video message sent from this device keeps its own file,
 * any other is downloaded into the audio or video folder under the name its url ends with.
 */
public class ChatFileUtil {

    public static File getChatFile(ChatMessage message) {
        if (message.getExtendData() != null && !TextUtils.isEmpty(message.getExtendData().getOriginalFilePath())) {
            File original = new File(message.getExtendData().getOriginalFilePath());
            if (original.exists()) {
                return original;
            }
        }
        String url = getChatURL(message);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A url not starting with "http" is taken as a local path as it stands.
        if (!url.startsWith("http")) {
            return new File(url);
        }
        // Any message without an audio body gets the video folder.
        File dir = message.getChatAudio() != null ? FileHelper.getAudioFilePath() : FileHelper.getVideoFilePath();
        // Example: a url ending in "/v/abc.mp4" gives the file name "abc.mp4". Only the path is
        // built here; the file may not exist yet.
        return new File(dir, url.substring(url.lastIndexOf('/') + 1));
    }

    /**
     * The remote address of a voice or video message.
     */
    public static String getChatURL(ChatMessage message) {
        // Audio is checked first, so a message carrying both gives the audio address; null when
        // neither is present.
        if (message.getChatAudio() != null) {
            return message.getChatAudio().getAudioUri();
        }
        if (message.getChatVideo() != null) {
            return message.getChatVideo().getVideoUri();
        }
        return null;
    }

    /**
     * The picture of a message: a video's cover or a rich text's first image.
     */
    public static String getChatImageURL(ChatMessage message) {
        if (message.getChatVideo() != null) {
            return message.getChatVideo().getImageUri();
        }
        if (message.getChatRichText() != null && message.getChatRichText().getRichMessages() != null) {
            for (UCSRichTextItem item : message.getChatRichText().getRichMessages()) {
                // Value type 1 is an image item; the first one with an image is used.
                if (item.getValueType() == 1 && item.getImage() != null) {
                    return item.getImage().getImageUri();
                }
            }
        }
        return null;
    }

    /**
     * Copies an image (a local path or an http address) to saveFile on a worker thread, then
     * tells the user where it was saved or that saving failed.
     */
    public static void copyImage(android.app.Activity activity, String imgUrl, String saveFile) {
        new Thread(() -> {
            boolean saved;
            // try-with-resources closes both streams, even on error. An http url is read from the
            // network; anything else is read from a local file.
            try (java.io.InputStream in = imgUrl.startsWith("http") ? new java.net.URL(imgUrl).openStream() : new java.io.FileInputStream(imgUrl);
                 java.io.OutputStream out = new java.io.FileOutputStream(saveFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                saved = true;
            } catch (java.io.IOException e) {
                saved = false;
            }
            final String text = saved ? activity.getString(cn.sdlt.city.R.string.save_picture_success, saveFile)
                    : activity.getString(cn.sdlt.city.R.string.save_picture_fail);
            // A toast must be shown on the main thread, so the worker posts it through
            // runOnUiThread.
            activity.runOnUiThread(() -> android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_SHORT).show());
        }).start();
    }
}
