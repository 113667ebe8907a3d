/*
 * Wraps one SharedPreferences file behind typed get and set calls, so a subclass only has to pick
 * the file. Every call fetches the file again from the given Context through getSharedPreferences.
 * Reads return the default when the key is absent. Writes use apply, which updates memory at once
 * and writes to disk in the background.
 */
package com.welrozo.im.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one preferences file, named by the subclass.
 */
public abstract class ASharedPreferencesManager {

    /**
     * Called on every get and set, so it must return the same file each time for reads to see
     * earlier writes.
     */
    protected abstract SharedPreferences getSharedPreferences(Context context);

    public String getString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    public void setString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key, int defValue) {
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public void setInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String key, long defValue) {
        return getSharedPreferences(context).getLong(key, defValue);
    }

    public void setLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public void setBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
