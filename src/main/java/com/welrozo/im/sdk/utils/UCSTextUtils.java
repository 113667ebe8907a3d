/*
 * Forwards most checks to SDTextUtil and adds a timestamp normalizer.
 */
package com.welrozo.im.sdk.utils;

import com.simba.base.utils.SDTextUtil;

import java.util.List;

public class UCSTextUtils {

    public static boolean isEmpty(String text) {
        return SDTextUtil.isEmpty(text);
    }

    public static boolean isEmptyList(List<?> list) {
        return SDTextUtil.isEmptyList(list);
    }

    /**
     * A time in s (10 digits), ms (13) or us (16) as a 16-digit us time.
     */
    public static long timeTo16LengthTime(long time) {
        // Counts the digits of the absolute value, so negative values scale the same way. Example:
        // 1234567890 (10 digits) times 1000000 gives 1234567890000000, and a 13-digit value is
        // multiplied by 1000.
        int length = String.valueOf(Math.abs(time)).length();
        if (length <= 10) {
            return time * 1000000L;
        } else if (length <= 13) {
            return time * 1000L;
        }
        return time;
    }

    /**
     * 0 when the text is not a number.
     */
    public static int stringToInt(String text) {
        return SDTextUtil.stringToInt(text);
    }
}
