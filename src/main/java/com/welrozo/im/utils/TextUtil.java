/*
 * Prepares text for single-line list rows and matches search keys regardless of case.
 */
package com.welrozo.im.utils;

/**
 * Text helpers for list rows.
 */
public class TextUtil {

    /** The text for one row: null becomes "", line breaks become spaces. */
    public static String getFliteStr(String text) {
        if (text == null) {
            return "";
        }
        // \r\n is replaced first so a Windows line break gives one space, not two; trim then drops
        // breaks at the ends.
        return text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ').trim();
    }

    /** Whether text contains key, ignoring case; false when either is null. */
    public static boolean isContain(String text, String key) {
        // Both sides are lower-cased in the default locale before the containment check.
        return text != null && key != null && text.toLowerCase().contains(key.toLowerCase());
    }
}
