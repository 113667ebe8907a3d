/*
 * Text and list helpers: empty checks, index bounds checks, lenient number parsing and string
 * resource lookup through the application context.
 */
package com.simba.base.utils;

import android.text.TextUtils;

import com.simba.base.BaseApplication;

import java.util.Collection;
import java.util.List;

public class SDTextUtil {

    public static boolean isEmpty(CharSequence text) {
        // Empty means null or length 0, so a string of spaces is not empty.
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isOutIndex(List<?> list, int index) {
        // A null list, or an index outside 0 to size - 1, counts as out of range.
        return list == null || index < 0 || index >= list.size();
    }

    public static int stringToInt(String text) {
        try {
            // Surrounding spaces are trimmed. Null, non-numeric or out-of-range text all give 0,
            // so 0 cannot tell a failure from a real zero.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long stringToLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getString(int resId) {
        // Requires BaseApplication.mContext to be set before use.
        return BaseApplication.mContext.getString(resId);
    }
}
