/*
 * Loads image files scaled down by a power of two, so a large picture is not decoded at full size;
 * getSmallBitmap makes the same call.
 */
package com.raltevia.core.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapTool {

    /** Decodes the file at the largest power-of-two reduction still at least reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // E.g. a 4000x3000 file for 1000x1000: halving to 2000x1500 still fits, but quartering to
        // 1000x750 is too short, so the sample is 2.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getSmallBitmap(String path, int width, int height) {
        return decodeSampledBitmapFromFile(path, width, height);
    }
}
