/*
 * Formats millisecond timestamps for display in the default locale and time zone, choosing a
 * coarser pattern the further back the time lies.
 */
package com.welrozo.im.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class DateUtils {

    public static String showDateStringFormSimple(long time, String pattern) {
        // A new formatter per call, so no SimpleDateFormat instance is shared between callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Today's times as "HH:mm", this year's as "MM-dd HH:mm", older ones as "yyyy-MM-dd".
     */
    public static String getShowTimeValueByTime(Context context, long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // The year is compared first, so the same day of year in another year still counts as
        // older.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return showDateStringFormSimple(time, pattern);
    }
}
