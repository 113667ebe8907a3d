/*
 * Builds a two-button AlertDialog, button1 as the negative and button2 as the positive button. The
 * dialog is returned unshown, so the caller must call show().
 */
package com.welrozo.im.module.newteleconference.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 两个按钮的提示框, 点击按钮后关闭
 */
public class DialogUtil {

    public static Dialog showCustomDialog(Context context, String title, String message, String button1, String button2,
                                         final View.OnClickListener listener1, final View.OnClickListener listener2) {
        // Both listeners are called without a null check and receive a null view. The dialog
        // closes itself after either button.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(button1, (dialog, which) -> listener1.onClick(null))
                .setPositiveButton(button2, (dialog, which) -> listener2.onClick(null))
                .create();
    }
}
