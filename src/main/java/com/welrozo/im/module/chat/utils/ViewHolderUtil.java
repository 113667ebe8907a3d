/*
 * Sets a voice bubble's width from the voice length and writes that length as the seconds followed
 * by a double-quote mark.
 */
package com.welrozo.im.module.chat.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrozo.im.module.chat.bean.ChatMessage;

/**
 * Sizes chat rows by their content.
 */
public class ViewHolderUtil {

    /**
     * Audio bubble: 80 dp plus 4 dp a second up to 200 dp, with the length in seconds shown.
     */
    public static void setAudioViewWidth(ChatMessage message, View bubble, TextView timeView) {
        // timeView is not checked, so callers must pass one whenever the message has audio.
        if (message.getChatAudio() == null || bubble == null) {
            return;
        }
        int seconds = message.getChatAudio().getTime();
        timeView.setText(seconds + "\"");
        float density = bubble.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = bubble.getLayoutParams();
        // Example: 10 s gives 120 dp, which is 240 px at density 2; 30 s and longer stop at 200
        // dp.
        params.width = (int) (Math.min(200, 80 + 4 * seconds) * density);
        bubble.setLayoutParams(params);
    }
}
