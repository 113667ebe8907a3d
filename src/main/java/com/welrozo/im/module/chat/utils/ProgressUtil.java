/*
 * Makes the circular bar visible and sets its progress in one call, so a hidden bar appears as
 * soon as progress arrives; withMark is passed on unchanged.
 */
package com.welrozo.im.module.chat.utils;

import android.view.View;

import com.welrozo.im.module.video.widget.CircularProgressBar;

/**
 * Shows a download's progress on a row.
 */
public class ProgressUtil {

    /**
     * Shows the bar at progress (0-100); withMark also writes the percent.
     */
    public static void updateProgressToViewWithMark(CircularProgressBar progressBar, int progress, boolean withMark) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress, withMark);
    }
}
