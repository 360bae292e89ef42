/*
 * Saves a bitmap as a quality-90 JPEG in the public Pictures folder, named after the current time
 * in milliseconds, then asks the media scanner to index it. Callers get true only when the file
 * was written. A view is saved by first drawing it into a bitmap.
 */
package com.dorrera.jiheuniversity.global.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves images into the public Pictures folder and hands them to the media scanner, so they show
 * in the phone's album.
 */
public class SaveUtils {

    public static boolean saveViewImage(Context context, View view) {
        // A null view returns false without drawing anything.
        return view != null && saveBitmapToAlbum(context, ScannerUtils.loadBitmapFromView(view));
    }

    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is ignored. A folder that is still missing shows up as an
            // IOException when the stream opens, which returns false.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // try-with-resources closes the stream before either return.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return false;
            }
        } catch (IOException e) {
            return false;
        }
        // The scan runs in the background with no callback. true therefore means the file was
        // written, not that it already shows in the album.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
