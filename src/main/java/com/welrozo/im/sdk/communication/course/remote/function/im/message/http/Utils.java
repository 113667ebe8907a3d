package com.welrozo.im.sdk.communication.course.remote.function.im.message.http;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class Utils {

    /**
     * Path of the video's thumbnail: the given image when it exists, else a frame of the video
     * saved as <video>.jpg; the given image path when no frame can be taken.
     */
    public static String createVideoImage(String videoPath, String imagePath) {
        if (imagePath != null && new File(imagePath).isFile()) {
            return imagePath;
        }
        Bitmap bitmap = videoPath == null ? null : ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return imagePath;
        }
        String thumbPath = videoPath + ".jpg";
        try (FileOutputStream out = new FileOutputStream(thumbPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return thumbPath;
        } catch (Exception e) {
            e.printStackTrace();
            return imagePath;
        }
    }
}
