/*
 * Static helpers that turn a possibly relative image address into a full URL and hand it to Glide,
 * which loads it into an ImageView with the options each method sets. Every request is bound to
 * the application context from MainApplication, so loads follow the application lifecycle, not a
 * screen's. The string-based network helpers first pass their input through initImageUrl. The
 * helpers for resources, URIs, files and local paths load their input as given. Most helpers
 * return early when the target view is null; they differ in placeholder, error drawable, size, and
 * blur, rounding or circle-crop transforms.
 */
package com.dorrera.jiheuniversity.global.glide;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.http.HostSetting;
import com.dorrera.jiheuniversity.R;
import com.raltevia.core.tools.DensityUtil;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 功能描述：Glide请求框架工具，封装加载方式
 */
public class GlideHelps {
    /*** http头 */
    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    /**
     * Normalises an address before loading: a non-empty value that does not start with "http" gets
     * the fixed image host prepended, and the result, changed or not, always goes through
     * HostSetting.url. Null and empty input skip the prefix and reach HostSetting.url unchanged.
     */
    public static String initImageUrl(String url) {
        // A value starting with HTTPS also starts with HTTP, so the first prefix test already lets
        // https addresses through unchanged.
        if ((!TextUtils.isEmpty(url) && !url.startsWith(HTTP) && !url.startsWith(HTTPS))) {
            url = String.format("%s%s", "http://img.example", url);
        }
        return HostSetting.url(url);
    }

    public static void showNoAnimateImage(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);
        // dontAnimate drops Glide's transition, so the image replaces the previous content without
        // a fade.
        Glide.with(MainApplication.getContext()).load(url).apply(new RequestOptions().dontAnimate()).into(target);
    }

    public static void showImage(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);
        Glide.with(MainApplication.getContext()).load(url).into(target);
    }

    /**
     * 方法描述: 显示模糊图片
     */
    public static void showBlurImage(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);
        // SIZE_ORIGINAL decodes at the source's own size rather than the view's, and
        // BlurTransformation(30) then blurs that bitmap with radius 30.
        Glide.with(MainApplication.getContext()).load(url)
                .override(Target.SIZE_ORIGINAL).apply(RequestOptions.bitmapTransform(new BlurTransformation(30)))
                .into(target);
    }

    /**
     * 方法描述: 显示圆角图片
     */
    public static void showRoundCornersImage(String url, ImageView target, int radius) {
        if (null == target) return;
        url = initImageUrl(url);

        // radius is taken in dp and converted to pixels for the current density before
        // RoundedCorners uses it; a failed load shows default_load_image.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(MainApplication.getContext(), radius)))
                .error(R.drawable.default_load_image);
        Glide.with(MainApplication.getContext()).load(url).apply(options).into(target);
    }

    /**
     * 方法描述: 加载图片 资源中的
     */
    public static void showImageRes(int id, ImageView target) {
        if (null == target) return;
        // id is a drawable resource id, so no URL normalisation is applied.
        Glide.with(MainApplication.getContext()).load(id).into(target);
    }

    /**
     * 方法描述: 加载图片 默认使用使用默认加载图
     */
    public static void showImageHold(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);
        Glide.with(MainApplication.getContext()).load(url).apply(RequestOptions.placeholderOf(R.drawable.default_load_image)).into(target);
    }

    /**
     * 方法描述: 加载图片 自定义占位图
     */
    public static void showImageSelfHold(String url, ImageView target, @DrawableRes int holdDrawable) {
        url = initImageUrl(url);
        Glide.with(MainApplication.getContext()).load(url).apply(RequestOptions.placeholderOf(holdDrawable)).into(target);
    }

    public static void showImageRadiusHold(String url, ImageView target, @DrawableRes int holdDrawable, int dp) {
        if (null == target) return;
        url = initImageUrl(url);

        // The dp value and the context go straight to GlideRoundTransform, and that transform is
        // applied on top of the placeholder option.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(MainApplication.getContext(), dp);
        Glide.with(MainApplication.getContext()).load(url).apply(RequestOptions.placeholderOf(holdDrawable).transform(glideRoundTransform)).into(target);
    }

    public static void showImageRadiusHold2(String url, ImageView target, @DrawableRes int holdDrawable, int dp) {
        if (null == target) return;
        url = initImageUrl(url);

        // The same holdDrawable serves as both placeholder and error image, so a failed load looks
        // the same as one still in progress.
        Glide.with(MainApplication.getContext())
                .load(url)
                .apply(new RequestOptions().transform(new GlideRoundTransform2(dp)))
                .placeholder(holdDrawable)
                .error(holdDrawable)
                .into(target);
    }

    /**
     * 方法描述: 显示uri图片资源
     */
    public static void showImageURI(Uri uri, ImageView target) {
        if (null == target) return;
        // The URI is loaded as given, without the host prefix.
        Glide.with(MainApplication.getContext()).load(uri).into(target);
    }

    /**
     * 显示用户头像
     */
    public static void showUserHeaderImage(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);
        // Avatar loading: the image is circle-cropped, and pic_default_chart is shown both while
        // loading and on failure.
        Glide.with(MainApplication.getContext()).
                load(url).
                apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.pic_default_chart)
                        .error(R.drawable.pic_default_chart)).
                into(target);
    }

    /**
     * 方法描述: 显示圆形图片
     */
    public static void showRoundImage(String url, ImageView target, int res) {
        if (null == target) return;
        url = initImageUrl(url);
        // The caller's res drawable is used for both placeholder and error.
        Glide.with(MainApplication.getContext()).
                load(url).
                apply(RequestOptions.circleCropTransform()
                        .placeholder(res)
                        .error(res)).
                into(target);
    }

    /**
     * 方法描述: 显示圆形图片
     */
    public static void showRoundImage(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);
        Glide.with(MainApplication.getContext()).
                load(url).
                apply(RequestOptions.circleCropTransform()).
                into(target);
    }

    /**
     * 方法描述: 显示圆形图片
     */
    public static void showCircleImage(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);
        Glide.with(MainApplication.getContext()).
                load(url).
                apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.default_load_image)
                        .error(R.drawable.default_load_image)).
                into(target);
    }

    public static void showLocalImage(File res, ImageView iv) {
        if (null == iv) return;
        // Local loads skip initImageUrl, so files, resource ids and paths are never prefixed with
        // the image host.
        Glide.with(MainApplication.getContext()).load(res).into(iv);
    }

    public static void showLocalImage(int res, ImageView iv) {
        if (null == iv) return;
        Glide.with(MainApplication.getContext()).load(res).into(iv);
    }

    /**
     * 本地图片
     */
    public static void showLocalImage(String path, ImageView iv) {
        if (null == iv) return;
        Glide.with(MainApplication.getContext()).load(path).into(iv);
    }

    /**
     * 显示 16：9 占位图
     */
    public static void showImage169Hold(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);

        // Unlike the other ratio helpers, this one also sets an error drawable, the same
        // default_load_image used as placeholder.
        Glide.with(MainApplication.getContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.default_load_image))
                .error(R.drawable.default_load_image)
                .into(target);
    }

    /**
     * 显示 9：16 占位图
     */
    public static void showImage169VerticalHold(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);

        Glide.with(MainApplication.getContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.default_16_9))
                .into(target);
    }


    /**
     * 显示 1：1 占位图
     */
    public static void showImage11Hold(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);
        Glide.with(MainApplication.getContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.default_one_one))
                .into(target);
    }

    /**
     * 显示 3：4 占位图
     */
    public static void showImage34Hold(String url, ImageView target) {
        if (null == target) return;
        url = initImageUrl(url);

        Glide.with(MainApplication.getContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.default_3_4))
                .into(target);
    }

    /**
     * 获取视频第一帧
     */
    public static void showVideoFirstFrame(String videoUrl, ImageView target) {
        if (null == target) return;
        videoUrl = initImageUrl(videoUrl);

        // frame() takes microseconds, so 1000000 picks the frame one second into the video.
        // asBitmap decodes that single frame instead of playing media.
        RequestOptions options = new RequestOptions()
                .frame(1000000)
                .error(R.drawable.default_load_image);
        Glide.with(MainApplication.getContext())
                .asBitmap()
                .load(videoUrl)
                .apply(options)
                .into(target);
    }
}
