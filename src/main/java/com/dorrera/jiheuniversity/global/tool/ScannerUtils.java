/*
 * Image helpers for saving. One draws a view into an ARGB_8888 bitmap, one loads a remote image
 * through Glide and hands it to SaveUtils, and one builds a time-stamped JPEG path in the app's
 * temp folder.
 */
package com.dorrera.jiheuniversity.global.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrera.jiheuniversity.http.HostSetting;
import com.raltevia.core.tools.AppStorage;

import java.util.Calendar;
import java.util.Locale;

/**
 * Image helpers for saving: a view drawn into a bitmap, a web image saved to the album, and a
 * time-stamped path for a new photo.
 */
public class ScannerUtils {

    /**
     * A view with zero width or height has not been laid out yet. It is measured with unspecified
     * specs and laid out at its wanted size, at least 1x1, so createBitmap never gets a zero size.
     * The returned bitmap belongs to the caller.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()));
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveUrlImage(final Context context, String url) {
        // The URL goes through HostSetting.url, so the host override applies here too. Glide.with
        // ties the load to the context's lifecycle. A failed load is not handled, so nothing is
        // shown then.
        Glide.with(context).asBitmap().load(HostSetting.url(url)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (SaveUtils.saveBitmapToAlbum(context, bitmap)) {
                    // Only a successful save shows a toast; a failed save gives no message.
                    ToastTool.showShortToast("已保存至相册");
                }
            }
        });
    }

    public static String tmpImagePathByTime() {
        // The temp path is followed directly by a name such as yyyyMMdd_140509.jpg for 14:05:09.
        // "kk" counts hours from 1 to 24, so midnight reads 24.
        return AppStorage.getTmpPath() + android.text.format.DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
    }
}
