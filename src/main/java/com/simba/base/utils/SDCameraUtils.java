/*
 * Starts the system camera so that it saves a photo at a given path. The file is shared with the
 * camera through the app's FileProvider.
 */
package com.simba.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class SDCameraUtils {

    /** Starts the camera app to take a photo into filePath; the result comes back with requestCode. */
    public static void startCamera(Activity activity, String filePath, int requestCode) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Missing parent directories are created so the camera app has a place to write the file.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The authority must match a FileProvider declared as the package name plus
        // ".fileProvider" whose paths cover filePath, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo through the content URI without any
        // storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
