/*
 * Shows a short toast, and silently does nothing when the context is null.
 */
package com.welrozo.voip.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    public static void display(Context context, String text) {
        if (context == null) {
            return;
        }
        // Using the application context keeps the toast from holding on to a short-lived caller
        // such as an Activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
