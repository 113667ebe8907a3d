/*
 * Builds a path for a new camera picture in the app's external pictures folder.
 */
package com.welrozo.im.utils;

import android.os.Environment;

import com.simba.base.BaseApplication;

import java.io.File;

/**
 * Files of pictures the app takes before uploading them.
 */
public class UploadFileUtils {

    /**
     * A new file path in the app's pictures folder for the camera to write to.
     */
    public static String getNewUploadIconFilePath() {
        File dir = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The current millisecond time in the name keeps paths distinct between calls; the file
        // itself is not created here.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }
}
