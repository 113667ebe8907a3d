/*
 * Wraps one private SharedPreferences file for booleans, strings and ints, plus a separate file
 * read for VoIP settings. Writes use apply, so they reach memory at once and disk in the
 * background.
 */
package com.welrozo.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrozo.im.UCSChatApplication;

/**
 * The app's own preferences (one file for the whole app).
 */
public class SharePrefs {

    private static final String FILE_NAME = "simba_share_prefs";

    private static SharedPreferences prefs(Context context) {
        // Looked up on every call; Android returns the same instance for the same name within a
        // process.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void set(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * The overload is chosen by the default's type: an int default reads an int, and a key stored
     * with another type makes the read throw.
     */
    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * Delegates to the int get overload.
     */
    public static int getInt(Context context, String key, int defValue) {
        return get(context, key, defValue);
    }

    public static void set(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void set(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * 用户参加电话会议时使用的号码
     */
    public static void setTmAttendNumber(String uid, String number) {
        set(UCSChatApplication.mContext, "tm_attend_number_" + uid, number);
    }

    /**
     * 网络电话配置(如电话会议的来电号码)
     */
    public static String voipGet(Context context, String key, String defValue) {
        // A different file from FILE_NAME, so its keys never clash with the main ones; this class
        // only reads it.
        return context.getSharedPreferences("voip_prefs", Context.MODE_PRIVATE).getString(key, defValue);
    }
}
