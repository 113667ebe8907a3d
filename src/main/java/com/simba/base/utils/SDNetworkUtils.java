/*
 * Reports whether the active network is connected, using the application context held in
 * BaseApplication.mContext.
 */
package com.simba.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.simba.base.BaseApplication;

public class SDNetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing service and no active network count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
