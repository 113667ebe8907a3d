/*
 * Null-tolerant string helpers.
 */
package com.welrozo.im.sdk.utils;

public class UCSIMSDKUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 0 when the text is not a number.
     */
    public static short string2Short(String text) {
        try {
            // Parses as an int and then narrows, so 70000 becomes 4464. Whitespace around the
            // number is trimmed.
            return (short) Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
