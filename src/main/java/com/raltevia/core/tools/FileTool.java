/*
 * File helpers for paths and Uris: checking, deleting and placing files, saving bitmaps, and
 * turning a picked Uri into a file path. getFilePathFromUri first asks getFilePath for a real
 * path. When the provider gives none, it copies the content into AppStorage's temp folder and
 * returns the copy's path. Failures come back as null or false, except that getFilePath throws for
 * schemes other than file and content.
 */
package com.raltevia.core.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class FileTool {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The path of name inside dir; dir is created when missing. */
    public static String getFilePath(String dir, String name) {
        File folder = new File(dir);
        // mkdirs also creates missing parents; its result is not checked, so an existing folder is
        // fine.
        folder.mkdirs();
        return new File(folder, name).getPath();
    }

    /**
     * The file path behind a file:// or content:// Uri (media documents included), or null when
     * the provider does not tell it.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            throw new URISyntaxException(uri.toString(), "not a file or content Uri");
        }
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media document id such as image:42 names the collection and the row; anything
            // other than video or audio is looked up among images, and the row is selected by _id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            uri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = "_id=?";
            args = new String[]{split[1]};
        }
        // The DATA column holds the file path; a null cursor, no row or a provider error all lead
        // to null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** Like getFilePath, but content without a file path is copied into the temp folder. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        try {
            String path = getFilePath(context, uri);
            if (path != null) {
                return path;
            }
        } catch (URISyntaxException e) {
            // The Uri is neither a file nor a content Uri, so there is nothing to copy.
            return null;
        }
        // The time prefix keeps repeated copies apart, and replacing / keeps the segment a single
        // file name; a null segment becomes the text "null".
        File copy = new File(AppStorage.getTmpPath(), System.currentTimeMillis() + "_" + String.valueOf(uri.getLastPathSegment()).replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Writes the bitmap as JPEG to path; returns path, or null when it cannot be written. */
    public static String saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            // JPEG quality 90 of 100; a false result from compress also gives null.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }
}
