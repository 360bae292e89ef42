/*
 * Returns the app's named folders, each created on demand below one storage root, and size helpers
 * for folders and external storage. Every folder getter goes through folder, which picks the root
 * using the application Context kept in AppVariables. The size helpers query the file system on
 * each call and keep no state.
 */
package com.raltevia.core.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.raltevia.core.common.AppVariables;

import java.io.File;

/**
 * The app's folders, under its external files folder (its internal one when there is no external
 * storage). Paths end with a separator and the folders exist once returned.
 */
public class AppStorage {

    public static String getCoursePath() {
        return folder("course");
    }

    public static String getFilePath() {
        return folder("file");
    }

    public static String getTmpPath() {
        return folder("tmp");
    }

    public static String getAudioMp3Path() {
        return folder("audio");
    }

    private static String folder(String name) {
        Context context = AppVariables.getApplicationContext();
        // Without an application Context the shared external storage root is used;
        // getExternalFilesDir returns null when that storage is unavailable, which is the case the
        // next check handles.
        File root = context == null ? Environment.getExternalStorageDirectory() : context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        // E.g. the name course gives <root>/course/, so callers can append a file name directly.
        return dir.getPath() + File.separator;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getFolderSize(Context context, File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so that file's own length is counted; a folder
        // sums its children recursively, and an empty folder gives 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(context, child);
        }
        return size;
    }

    public static String getFolderSizeFormat(Context context, File file) {
        return Formatter.formatFileSize(context, getFolderSize(context, file));
    }

    public static String getSDTotalSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getTotalBytes());
    }

    public static String getSDAvailableSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes());
    }
}
