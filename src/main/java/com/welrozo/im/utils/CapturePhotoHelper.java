/*
 * Starts the Matisse album picker from the held activity, so the result reaches that activity's
 * onActivityResult under the caller's request code.
 */
package com.welrozo.im.utils;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * Picks photos from the album for an activity; the paths come back in its onActivityResult
 * (Matisse.obtainPathResult / obtainOriginalState).
 */
public class CapturePhotoHelper {

    /**
     * This activity both builds the picker intent and receives its result.
     */
    private Activity mActivity;

    public CapturePhotoHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Up to 9 images, original size optional.
     */
    public void openPhotoLibrary(int requestCode) {
        // Only image MIME types are offered.
        mActivity.startActivityForResult(Matisse.from(mActivity)
                .choose(MimeType.ofImage(), false)
                .maxSelectable(9)
                .originalEnable(true)
                .getIntent(), requestCode);
    }
}
