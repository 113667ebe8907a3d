/*
 * Builds a list dialog once from two string resources and passes the tapped position to the
 * listener. show can be called again on the same dialog.
 */
package com.welrozo.im.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import cn.sdlt.city.R;

/**
 * Asks whether to take a photo (0) or record a video (1).
 */
public class SelectCameraDialog {

    private AlertDialog mDialog;

    public SelectCameraDialog(Activity activity, OnSelectListener listener) {
        // The array order fixes the positions: index 0 is the photo item and index 1 the video
        // item.
        String[] items = {activity.getString(R.string.select_camera_photo), activity.getString(R.string.select_camera_video)};
        // The listener receives which as given by AlertDialog, so it is 0 or 1 matching the items
        // above.
        mDialog = new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onSelect(which))
                .create();
    }

    public void show() {
        mDialog.show();
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
