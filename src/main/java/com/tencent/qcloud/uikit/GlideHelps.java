/*
 * Loads images into ImageView targets through Glide, always bound to the application context from
 * TUIKit rather than to an Activity. Every method that takes a remote url first passes it through
 * initImageUrl, which prefixes relative paths with TUIKit's image address, while the two
 * showLocalImage overloads load their source directly. The remote variants differ only in the
 * RequestOptions they apply: no animation, a placeholder, rounded corners or a circle crop.
 */
package com.tencent.qcloud.uikit;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideHelps {
    public static final String HTTP = "http";
    public static final String HTTPS = "https";


    /**
     * Null or empty input is returned as is. Any url starting with "http" also covers "https", so
     * both schemes pass through unchanged. Anything else is joined to the image address with no
     * separator, so "a/b.png" becomes the address followed directly by "a/b.png".
     */
    public static String initImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else if (url.startsWith(GlideHelps.HTTP) || url.startsWith(GlideHelps.HTTPS)) {
            return url;
        }
        return String.format("%s%s", TUIKit.getImageAddress(), url);
    }

    public static void showNoAnimateImage(String url, ImageView imageView) {
        url = initImageUrl(url);
        RequestOptions opt = new RequestOptions()
                .dontAnimate();
        Glide.with(TUIKit.getAppContext())
                .load(url)
                .apply(opt)
                .into(imageView);
    }

    public static void showImage(String url, ImageView imageView) {
        url = initImageUrl(url);
        Glide.with(TUIKit.getAppContext())
                .load(url)
                .into(imageView);
    }

    public static void showImageSelfHold(String url, ImageView imageView, int resId) {
        url = initImageUrl(url);
        Glide.with(TUIKit.getAppContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(resId))
                .into(imageView);
    }


    /**
     * Rounded corners come from a GlideRoundTransform built with the given radius. The placeholder
     * shows while loading, but unlike showRoundImage no error image is set.
     */
    public static void showImageRadiusHold(String url, ImageView imageView, int resId, int radius) {
        url = initImageUrl(url);
        GlideRoundTransform roundTransform = new GlideRoundTransform(TUIKit.getAppContext(), radius);

        Glide.with(TUIKit.getAppContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(resId).transform(roundTransform))
                .into(imageView);
    }

    /**
     * resId serves as both the placeholder and the error image, so a failed load still shows it
     * inside the circle crop.
     */
    public static void showRoundImage(String url, ImageView imageView, int resId) {
        url = initImageUrl(url);
        Glide.with(TUIKit.getAppContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(resId)
                        .error(resId))
                .into(imageView);
    }


    /**
     * Local sources skip initImageUrl, so a file path is never prefixed with the image address.
     */
    public static void showLocalImage(File file, ImageView imageView) {
        Glide.with(TUIKit.getAppContext())
                .load(file)
                .into(imageView);
    }

    public static void showLocalImage(String filePath, ImageView imageView) {
        Glide.with(TUIKit.getAppContext())
                .load(filePath)
                .into(imageView);
    }
}
