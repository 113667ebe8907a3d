/*
 * Small shared helpers: a guard against quick double taps, date and duration formatting, a
 * conference number check, an SMS composer and bitmap-to-PNG bytes. Only the tap guard keeps
 * state, in static fields shared by every caller.
 */
package com.welrozo.im.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class CommonUtil {

    private static final long DOUBLE_CLICK_TIME = 500;

    /**
     * Starting at minus 500 lets the very first tap pass even when uptime is below 500 ms.
     */
    private static long sLastClickTime = -DOUBLE_CLICK_TIME;
    /**
     * Set while an accepted tap is being handled; cleared by a post to the main looper, which runs
     * after the current message finishes.
     */
    private static boolean sInClick;

    /**
     * True for a tap that comes within 500 ms of the last accepted tap. Every check made while one
     * tap is being handled (a holder and its super class both check) gets that tap's answer.
     */
    public static boolean isFastDoubleClick() {
        // A second check during the same tap sees the flag and answers false, the same as the
        // first check.
        if (sInClick) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // Rejected taps don't move the window: accepted at 1000, a tap at 1400 is rejected, and
        // one at 1600 passes because 1600 - 1000 = 600.
        if (now - sLastClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        sLastClickTime = now;
        sInClick = true;
        // The flag therefore lasts until the main thread returns to its looper, covering the rest
        // of the current click handling.
        new Handler(Looper.getMainLooper()).post(() -> sInClick = false);
        return false;
    }

    /**
     * 日期, 如 "2024-05-01"
     */
    public static String parseDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 时长(秒)转为 "mm:ss", 满一小时为 "HH:mm:ss"
     */
    public static String formatLongToTimeStr(long seconds) {
        // Example: 3725 seconds gives 1 hour, 2 minutes, 5 seconds, shown "01:02:05"; 125 seconds
        // gives "02:05".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minute, second);
    }

    /**
     * 电话会议号码: 8 位数字
     */
    public static boolean isTeleconferenceNumber(String number) {
        // Exactly eight digits 0 to 9, with no spaces or signs; null gives false.
        return number != null && number.matches("\\d{8}");
    }

    /**
     * 打开短信编辑，收件人为 to（可为空）
     */
    public static void sendSMS(Activity activity, String body, String to) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }

    /**
     * 图片转为PNG字节，needRecycle 时回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress, because the bitmap must still be readable while it is
        // encoded; the caller must not use it afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
