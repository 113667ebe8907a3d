/*
 * Stores the chat server address in a private preferences store of its own, reached through static
 * calls that need only a Context. Each call builds a throwaway manager whose only role is to name
 * that store.
 */
package com.welrozo.im.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sdlt.city.R;

import com.welrozo.im.sdk.storage.ASharedPreferencesManager;

public class UCSBeforeInitSharePrefManager extends ASharedPreferencesManager {

    private static final String NAME = "UCS_INIT_BEFORE";

    private static final String UCS_IM_ADDRESS = "ucs_im_address";

    @Override
    protected SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static UCSBeforeInitSharePrefManager newInstance() {
        return new UCSBeforeInitSharePrefManager();
    }

    public static void setUCSIMAddress(Context context, String address) {
        newInstance().setString(context, UCS_IM_ADDRESS, address);
    }

    public static String getUCSIMAddress(Context context) {
        // The configured server URL resource is passed as the fallback argument, so an address
        // that was never set reads as that URL.
        String defaultAddress = context.getString(R.string.custom_lgs_serverUrl);
        return newInstance().getString(context, UCS_IM_ADDRESS, defaultAddress);
    }
}
