/*
 * Reads this build's feature switches and an app id from resources through the application
 * instance, so each value is fixed for a build and read again on every call. Callers branch on
 * these to show or hide features.
 */
package com.welrozo.im.utils;

import com.welrozo.im.UCSChatApplication;

import cn.sdlt.city.R;

/**
 * Switches of this custom version, set in the bool resources.
 */
public class CustomVersionUtil {

    /** Received chat text is checked against the sensitive (fraud) word list. */
    public static boolean isOpenCheckSensitive() {
        // Goes through the application's resources, so it needs no caller context but does need
        // the application instance to exist.
        return UCSChatApplication.getInstance().getResources().getBoolean(R.bool.is_open_check_sensitive);
    }

    /** Items can be collected. */
    public static boolean isOpenCollection() {
        return UCSChatApplication.getInstance().getResources().getBoolean(R.bool.is_open_collection);
    }

    /** The session "+" menu offers the secret chat. */
    public static boolean isShowSecretChatEnter() {
        return UCSChatApplication.getInstance().getResources().getBoolean(R.bool.is_show_secret_chat_enter);
    }

    /** A new telephone conference calls members on their network number first. */
    public static boolean isDefaultTelMeetingNetwork() {
        return UCSChatApplication.getInstance().getResources().getBoolean(R.bool.is_default_tel_meeting_network);
    }

    /** The SNS circle is on (share to the circle). */
    public static boolean isOpenSNS() {
        return UCSChatApplication.getInstance().getResources().getBoolean(R.bool.is_open_sns);
    }

    /** Pages can be shared to WeChat. */
    public static boolean isNeedWeChatRecommend() {
        return UCSChatApplication.getInstance().getResources().getBoolean(R.bool.is_need_wechat_recommend);
    }

    /** The WeChat open platform app id. */
    public static String getWxKey() {
        // Unlike the switches, a string resource, returned as stored.
        return UCSChatApplication.getInstance().getString(R.string.wx_app_id);
    }
}
