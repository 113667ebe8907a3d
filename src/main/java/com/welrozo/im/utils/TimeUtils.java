/*
 * Formats message times for chat rows and list rows relative to today. Inputs in seconds,
 * milliseconds or microseconds are brought to 16-digit microseconds by
 * UCSTextUtils.timeTo16LengthTime, divided by 1000 into milliseconds, then bucketed by daysAgo and
 * isThisYear.
 */
package com.welrozo.im.utils;

import com.welrozo.im.sdk.utils.UCSTextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式
 */
public class TimeUtils {

    /**
     * 时刻 "HH:mm"
     */
    public static String getMsgHourFormatStr(Date date, int type) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * 当前时刻 "HH:mm:ss"
     */
    public static String getNowOnlyTimeStr() {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 聊天行上方的时间 (s, ms or 16-digit us): "HH:mm" today, "昨天 HH:mm" yesterday,
     * "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String getMsgTime(long time) {
        // The 16-digit microsecond value divided by 1000 gives the milliseconds Date expects.
        Date date = new Date(UCSTextUtils.timeTo16LengthTime(time) / 1000);
        switch (daysAgo(date)) {
            case 0:
                return format("HH:mm", date);
            case 1:
                return "昨天 " + format("HH:mm", date);
            default:
                return format(isThisYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", date);
        }
    }

    /**
     * type 4, 列表行的时间: "HH:mm" today, "昨天" yesterday, "MM-dd" this year, else
     * "yyyy-MM-dd"; any other type gives "yyyy-MM-dd HH:mm".
     */
    public static String parseDate(long time, int type) {
        Date date = new Date(UCSTextUtils.timeTo16LengthTime(time) / 1000);
        if (type != 4) {
            return format("yyyy-MM-dd HH:mm", date);
        }
        switch (daysAgo(date)) {
            case 0:
                return format("HH:mm", date);
            case 1:
                return "昨天";
            default:
                return format(isThisYear(date) ? "MM-dd" : "yyyy-MM-dd", date);
        }
    }

    /**
     * 0 today, 1 yesterday, 2 earlier
     */
    private static int daysAgo(Date date) {
        // Both dates are cut to local midnight so the hour doesn't matter: 23:50 yesterday and
        // 00:10 today are one day apart.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Example: midnights 86,400,000 ms apart give 1, and 172,800,000 ms apart give 2.
        long days = (today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 60 * 60 * 1000L);
        // Any count other than 0 or 1, including negative counts for times after today, maps to 2.
        return days == 0 || days == 1 ? (int) days : 2;
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The current year is read before setTime replaces the calendar's time.
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year;
    }

    private static String format(String pattern, Date date) {
        // A new formatter per call, in the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
