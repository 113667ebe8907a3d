/*
 * Shows toasts through the application context. Every public method passes the text, a duration
 * and a centring flag into show.
 */
package com.simba.base.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.simba.base.BaseApplication;

public class SDToastUtils {

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showShortToast(int resId) {
        // The resource text is read before show checks the context, so this overload needs
        // BaseApplication.mContext to be set.
        show(BaseApplication.mContext.getText(resId), Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    public static void showLongToast(int resId) {
        show(BaseApplication.mContext.getText(resId), Toast.LENGTH_LONG, false);
    }

    public static void showShortToastInCenter(int resId) {
        show(BaseApplication.mContext.getText(resId), Toast.LENGTH_SHORT, true);
    }

    private static void show(CharSequence text, int duration, boolean center) {
        // With no context or empty text, nothing is shown and nothing throws.
        if (BaseApplication.mContext == null || SDTextUtil.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(BaseApplication.mContext, text, duration);
        if (center) {
            // Gravity.CENTER with zero offsets puts the toast in the middle of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
