/*
 * File helpers that take the name from a path, turn a byte count into text, check free space and
 * make a folder under the app's files dir. The space check and getBasePath both prefer the
 * external app files dir and use internal storage when getExternalFilesDir returns null.
 */
package com.simba.base.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class SDFileUtils {

    /** The last path segment of a path or URL ("a/b/c.png" gives "c.png"). */
    public static String getFileName(String filePath) {
        if (SDTextUtil.isEmpty(filePath)) {
            return filePath;
        }
        // With no '/' the whole text comes back, and a trailing '/' gives an empty name.
        int index = filePath.lastIndexOf('/');
        return index < 0 ? filePath : filePath.substring(index + 1);
    }

    /** A byte count as readable text: "512B", "1.5KB", "2.25MB", "1.00GB". */
    public static String getFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // Shows at most two decimals and drops trailing zeros, so 1536 bytes gives 1536 / 1024.0 =
        // 1.5, shown as "1.5KB".
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        // Each band runs up to, but not including, the next unit, so 1024 MB and more fall through
        // to GB.
        if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** True when the storage holding the app's files has more than needSize bytes free. */
    public static boolean isCurrentStorageEnough(Context context, long needSize) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The check is strictly greater, so exactly needSize bytes free gives false.
        return dir.getUsableSpace() > needSize;
    }

    /** The folder path under the app's external (else internal) files dir, created when missing. */
    public static File getBasePath(Context context, String path) throws IOException {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, path);
        // mkdirs also makes missing parent folders, and a false result becomes an IOException, so
        // the caller gets an exception instead of a folder that is not there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }
}
