/*
 * Tells whether external storage is mounted with read and write access.
 */
package com.simba.base.utils;

import android.os.Environment;

public class SDCardUtils {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
