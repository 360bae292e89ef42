/*
 * Loads remote images into ImageViews through Glide. Each show method first turns a null uri into
 * an empty string and, on its first call, caches the device's maximum texture size from EglUtils
 * in the shared static mMaxBitmapSize. A uri that does not start with a web scheme is treated as a
 * relative path and expanded onto a fixed host with a size suffix built from that cached value.
 * Two of the show methods then hand the URL to GlideHelps, while the Context-first showImage goes
 * through setControllerListener, which resizes the view to match the bitmap's aspect ratio.
 */
package com.dorrera.jiheuniversity.model.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.yalantis.ucrop.util.EglUtils;

public class FrescoUtils {
    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    /**
     * The value -1 means not yet queried; the first show call replaces it, and every later call in
     * any method reuses it.
     */
    public static int mMaxBitmapSize = -1;

    public static void showGridImage(ImageView simpleDraweeView, String uri, Context context) {
        // An empty uri fails both prefix checks, so it becomes the host plus the suffix alone.
        uri = uri == null ? "" : uri;
        if (mMaxBitmapSize < 0) {
            mMaxBitmapSize = EglUtils.getMaxTextureSize();
        }
        if (!uri.startsWith(HTTP) && !uri.startsWith(HTTPS)) {
            // For example, with a relative "/a.jpg" and a texture size of 4096, the suffix ends in
            // 640x4096.
            uri = String.format("%s%s!upyun520/fwfh/640x%s", "http://img.example", uri, String.valueOf(mMaxBitmapSize));
        }
        GlideHelps.showImage(uri, simpleDraweeView);
    }

    public static void showImage(Context context, ImageView simpleDraweeView, String uri, int imageWidth) {
        uri = uri == null ? "" : uri;
        if (mMaxBitmapSize < 0) {
            mMaxBitmapSize = EglUtils.getMaxTextureSize();
        }
        if (!uri.startsWith(HTTP) && !uri.startsWith(HTTPS)) {
            // Uses 1080 rather than 640 in the suffix, and the view size is then set from the
            // loaded bitmap instead of by GlideHelps.
            uri = String.format("%s%s!upyun520/fwfh/1080x%s", "http://img.example", uri, String.valueOf(mMaxBitmapSize));
        }
        setControllerListener(context, simpleDraweeView, uri, imageWidth);
    }

    public static void showImage(ImageView simpleDraweeView, String uri, Context context, int imageWidth) {
        uri = uri == null ? "" : uri;
        if (mMaxBitmapSize < 0) {
            mMaxBitmapSize = EglUtils.getMaxTextureSize();
        }
        if (!uri.startsWith(HTTP) && !uri.startsWith(HTTPS)) {
            uri = String.format("%s%s!upyun520/fwfh/640x%s", "http://img.example", uri, String.valueOf(mMaxBitmapSize));
        }
        GlideHelps.showImage(uri, simpleDraweeView);
    }


    /**
     * The layout params are read once up front and changed inside the callback, so the view must
     * already have layout params when this is called.
     */
    public static void setControllerListener(Context context, ImageView simpleDraweeView, String imageUrl, int imageWidth) {
        //获取视图的布局参数
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        //按图片比例设置视图高度
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    // Runs once the bitmap has loaded; until then the view keeps its old size and
                    // content.
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int bmHeight = bitmap.getHeight();
                        int bmWidth = bitmap.getWidth();

                        // The usable width is the requested width minus the horizontal padding.
                        int w = imageWidth - simpleDraweeView.getPaddingLeft() - simpleDraweeView.getPaddingRight();
                        float it = bmHeight * w;
                        // The height keeps the bitmap's ratio: for an 800x600 bitmap with
                        // imageWidth 1080 and no padding, 600 * 1080 / 800 gives 810.
                        int bitmapHeight = (int) (it / bmWidth);

                        // The view width is set to the padding-reduced w, not to imageWidth.
                        layoutParams.width = w;
                        layoutParams.height = bitmapHeight;
                        simpleDraweeView.setLayoutParams(layoutParams);
                        simpleDraweeView.setImageBitmap(bitmap);
                    }
                });

    }

    /**
     * Reads the pixel width of the default display through WindowManager.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
