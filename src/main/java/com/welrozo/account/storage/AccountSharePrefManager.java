/*
 * Keeps the auto-login flag in a private preferences file; the base class's boolean helpers read
 * and write it through getSharedPreferences.
 */
package com.welrozo.account.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrozo.im.sdk.storage.ASharedPreferencesManager;

/**
 * 账号存储: the auto-login flag
 */
public class AccountSharePrefManager extends ASharedPreferencesManager {

    private static final String NAME = "UCS_ACCOUNT";

    private static final String IS_AUTO_LOGIN = "is_auto_login";

    @Override
    protected SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isAutoLogin(Context context) {
        // Defaults to false when the flag was never written, so a fresh install does not log in by
        // itself.
        return getBoolean(context, IS_AUTO_LOGIN, false);
    }

    public void setAutoLogin(Context context, boolean isAutoLogin) {
        setBoolean(context, IS_AUTO_LOGIN, isAutoLogin);
    }
}
