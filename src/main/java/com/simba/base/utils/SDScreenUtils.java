/*
 * Gives screen size and status bar height in pixels. The status bar height comes from SDBarUtils
 * whenever the window has no value to report.
 */
package com.simba.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

public class SDScreenUtils {

    public static int getScreenWidth() {
        // The metrics from Resources.getSystem belong to the whole display, so no context is
        // needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Status bar height from the system dimension. */
    public static int getDefaultStatusHeight(Context context) {
        return SDBarUtils.getStatusBarHeight(context);
    }

    /** Status bar height as the window reports it, or the system dimension before layout. */
    public static int getStatusHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top stays 0 until the window has been laid out, and 0 falls back to the system
        // dimension.
        if (frame.top > 0) {
            return frame.top;
        }
        return SDBarUtils.getStatusBarHeight(activity);
    }
}
