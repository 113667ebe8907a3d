/*
 * All file paths come from BaseApplication.mContext. Without a context, the file side of logging
 * is skipped, delOldLogFile does nothing and zipLogFile returns false. Only write is synchronized.
 * delOldLogFile and zipLogFile can run while lines are being appended.
 */
package com.simba.base.utils;

import android.content.Context;
import android.util.Log;

import com.simba.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * App log: each line goes to logcat and is appended to one file per day in the app log folder.
 * Old day files can be deleted and the folder zipped for upload.
 */
public class UCSLogUtils {

    private static final String TAG = "UCSLog";
    private static final String APP_LOG_FOLDER = "log";
    /**
     * The archive sits in the files dir beside the log folder, not inside it, so it never becomes
     * one of its own inputs.
     */
    private static final String ZIP_NAME = "log.zip";
    /** Day files older than this many days are deleted. */
    private static final int KEEP_DAYS = 7;

    public static void d(String msg) {
        Log.d(TAG, msg);
        write("D", msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
        write("W", msg);
    }

    /**
     * Title and body go out as one debug entry, the body on its own line. The JSON text is not
     * reformatted.
     */
    public static void json(String title, String json) {
        d(title + "\n" + json);
    }

    /** The log folder named folderName under the app's external (else internal) files dir; created. */
    public static String getLogFilePath(Context context, String folderName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, folderName);
        // The mkdirs result is not checked, and the path is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes the app log day files last written more than KEEP_DAYS days ago. */
    public static void delOldLogFile() {
        File dir = getAppLogDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // The cutoff is now minus 7 × 24 × 3600 × 1000 = 604,800,000 ms.
        long limit = System.currentTimeMillis() - KEEP_DAYS * 24L * 3600 * 1000;
        for (File file : files) {
            // Only .log files are touched, so other files in the folder stay. Age is judged by the
            // last write time, not by the day in the file name.
            if (file.isFile() && file.getName().endsWith(".log") && file.lastModified() < limit) {
                file.delete();
            }
        }
    }

    /** Zips every app log day file into getZipLogPath(); returns false when that fails. */
    public static boolean zipLogFile() {
        File dir = getAppLogDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return false;
        }
        // Any earlier archive at this path is overwritten. The path is not null here, because
        // getAppLogDir already found a context.
        File zip = new File(getZipLogPath());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile() || !file.getName().endsWith(".log")) {
                    continue;
                }
                // Entries are named by file name alone, so the archive is flat, with one entry per
                // day file.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    // read returns -1 at end of file, which ends the copy of that file.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
            // This is reached only after every entry was written. Closing the stream writes the
            // zip's directory, and a failure there still lands in the catch and turns the result
            // into false.
            return true;
        } catch (IOException e) {
            Log.w(TAG, "zipLogFile", e);
            return false;
        }
    }

    public static String getZipLogPath() {
        Context context = BaseApplication.mContext;
        // A null result tells the caller that no path is available yet.
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, ZIP_NAME).getAbsolutePath();
    }

    private static File getAppLogDir() {
        Context context = BaseApplication.mContext;
        // Goes through getLogFilePath on every call, which also recreates the folder if it was
        // removed.
        return context == null ? null : new File(getLogFilePath(context, APP_LOG_FOLDER));
    }

    /**
     * Opens, appends to and closes the day file for every line. Locking on the class keeps
     * concurrent lines from mixing within the file.
     */
    private static synchronized void write(String level, String msg) {
        File dir = getAppLogDir();
        if (dir == null) {
            return;
        }
        Date now = new Date();
        // The formatters are made per call, since SimpleDateFormat is not thread-safe. The day
        // string picks the file, so a new file starts at local midnight.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        // true opens the file for appending, and a missing day file is created. A write failure is
        // only logged to logcat, where the message itself was already sent.
        try (FileWriter writer = new FileWriter(new File(dir, day + ".log"), true)) {
            writer.write(time + " " + level + " " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "write log", e);
        }
    }
}
