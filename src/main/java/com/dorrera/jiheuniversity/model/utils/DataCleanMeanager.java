package com.dorrera.jiheuniversity.model.utils;

import java.io.File;

/**
 * Deletes cached files.
 */
public class DataCleanMeanager {

    /**
     * Deletes everything under filePath; with deleteThisPath the folder (or file) itself goes too.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
