/*
 * Remembers, per app version, whether the new-version guide should still show, in its own
 * preferences file.
 */
package com.welrozo.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.simba.base.utils.PackUtils;
import com.welrozo.im.UCSChatApplication;

/**
 * 版本引导页是否已读，按版本号记录
 */
public class VersionReadSharePrefsUtil {
    private static final String FILE_NAME = "VERSION_READ";
    private static final String KEY_SHOW_GUIDE = "show_new_version_guide_";

    private static SharedPreferences getPrefs() {
        return UCSChatApplication.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String getKey() {
        // Putting the version code in the key makes every new version start unread: version 12
        // reads "show_new_version_guide_12".
        return KEY_SHOW_GUIDE + PackUtils.getVersionCode(UCSChatApplication.mContext);
    }

    public static boolean isShowNewVersionGuid() {
        // Defaults to true, so a version never marked shows the guide.
        return getPrefs().getBoolean(getKey(), true);
    }

    public static void setShowNewVersionGuid(boolean isShow) {
        getPrefs().edit().putBoolean(getKey(), isShow).apply();
    }
}
