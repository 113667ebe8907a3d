/*
 * Lays out the app's folders under its external files folder plus a base path, creating each one
 * when it is asked for, and names downloads by the MD5 of their URL. It also maps file names to
 * suffixes and suffixes to type icons.
 */
package com.welrozo.im.utils.helper;

import com.simba.base.BaseApplication;

import java.io.File;
import java.util.Locale;
import cn.sdlt.city.R;
import cn.isimba.util.MD5Util;

/**
 * The app's folders, under the app's external files folder in a folder named by setBasePath.
 */
public class FileHelper {

    /**
     * Empty until setBasePath is called, in which case the folders sit directly in the external
     * files folder.
     */
    private static String sBasePath = "";

    public static void setBasePath(String basePath) {
        sBasePath = basePath;
    }

    private static File getDir(String name) {
        File dir = new File(new File(BaseApplication.getContext().getExternalFilesDir(null), sBasePath), name);
        // mkdirs runs on every lookup and creates any missing parents as well.
        dir.mkdirs();
        return dir;
    }

    public static File getAudioFilePath() {
        return getDir("audio");
    }

    public static File getVideoFilePath() {
        return getDir("video");
    }

    /**
     * The name's suffix with its dot, e.g. ".pdf"; "" when there is none.
     */
    public static String getFileSuffix(String fileName) {
        // Only the last dot counts: "a.tar.gz" gives ".gz"; a name with no dot, or null, gives "".
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /**
     * Where a saved copy goes: the folder dir (e.g. "/image") under the save folder, with the name.
     */
    public static File getSaveFile(android.content.Context context, String dir, String name) {
        // dir is appended straight onto "save", so it must start with a separator: "/image" gives
        // the folder "save/image".
        return new File(getDir("save" + dir), name);
    }

    public static File getShareFilePath() {
        return getDir("share");
    }

    /**
     * A download's local file name: the MD5 of its URL plus the suffix.
     */
    public static String getFileLocalFileNameByMd5Url(String url, String suffix) {
        // The same URL always gives the same name, so a repeated download lands on the same file.
        return MD5Util.generate(url) + suffix;
    }

    /**
     * A download's local path: the MD5 of its URL with the suffix of the given file name (or of a
     * bare suffix such as ".doc"), in the download folder.
     */
    public static String getDefaultFilePathByUrl(String url, String fileName) {
        // Example: "report.pdf" and a bare ".pdf" both give the suffix ".pdf"; the rest of the
        // name is dropped.
        return new File(getDir("download"), getFileLocalFileNameByMd5Url(url, getFileSuffix(fileName))).getPath();
    }

    public static File getCache() {
        return getDir("cache");
    }

    /**
     * The icon of a file by its suffix: image, document or other.
     */
    public static int analyzeFileTypeImgResource(String fileName) {
        // Lower-casing makes ".JPG" match like ".jpg"; a name with no suffix gets the other icon.
        String suffix = getFileSuffix(fileName).toLowerCase(Locale.ROOT);
        switch (suffix) {
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".gif":
            case ".bmp":
                return R.drawable.file_type_image;
            case ".doc":
            case ".docx":
            case ".xls":
            case ".xlsx":
            case ".ppt":
            case ".pptx":
            case ".pdf":
            case ".txt":
                return R.drawable.file_type_document;
            default:
                return R.drawable.file_type_other;
        }
    }
}
