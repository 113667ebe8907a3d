/*
 * Maps a stored chat font size setting to the chat window theme: 0 gives the small style, 2 the
 * large style, and any other value gives the normal one.
 */
package com.welrozo.im.module.settings;

import cn.sdlt.city.R;

/**
 * Chat font size setting ("chat_fontsize_set": 0 small, 1 normal, 2 large).
 */
public class ChatFontSizeSetActivity {

    /**
     * The theme of a chat window for a font size setting.
     */
    public static int getChatStyle(int fontSize) {
        switch (fontSize) {
            case 0:
                return R.style.ChatFontSmall;
            case 2:
                return R.style.ChatFontLarge;
            // Covers 1 and also any out-of-range value such as -1 or 5.
            default:
                return R.style.ChatFontNormal;
        }
    }
}
