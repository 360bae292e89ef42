/*
 * Builds a shareable banner card from a fixed layout, filling in the user's name, a QR code made
 * from the share URL and a remote image. setShareData is the entry point: it draws the QR code at
 * once and passes the image URL to showImageWithScale. That method downloads and decodes the image
 * on a new thread, then posts back to the UI thread to set it and, for wide images, briefly
 * narrows the ImageView while its drawing cache is built. The getters expose the container,
 * content and image views to the code that holds the card. The view's Context must be an Activity
 * for the image to reach the UI thread.
 */
package com.dorrera.jiheuniversity.vp.course.detail.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.BitmapTool;
import com.raltevia.core.tools.DensityUtil;

import java.io.File;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class BannerShareView extends LinearLayout {

    private LinearLayout llContainer;
    private ImageView imageView;
    private TextView tvWord;
    private TextView tvName;
    private ImageView ivQrCode;
    private ImageView ivQrCodeSmall;
    private LinearLayout llContent;
    /**
     * Read in initView before anything can assign it, so it holds the default false there and the
     * compact branch below is taken.
     */
    private boolean isShowMyBySelf;

    public BannerShareView(Context context) {
        this(context, null);
    }

    public BannerShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public BannerShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Looks up the inflated children, keeping fields only for the views that later methods change;
     * the rest are set up here and then dropped.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_personal_banner_view, this);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        TextView hitMessagerView = (TextView) findViewById(R.id.hint_message_view);

        imageView = (ImageView) findViewById(R.id.iv_image);
        tvWord = (TextView) findViewById(R.id.tv_word);
        TextView tvIam = (TextView) findViewById(R.id.tv_i_am);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        ivQrCodeSmall = (ImageView) findViewById(R.id.iv_qr_code_small);
        TextView tvMakeBySelf = (TextView) findViewById(R.id.tv_make_by_self);
        // The same view is set GONE again at the end of this method, whatever the flag is.
        tvMakeBySelf.setVisibility(isShowMyBySelf ? VISIBLE : GONE);
        View viewIam = findViewById(R.id.view_i_am);
        View viewName = findViewById(R.id.view_name);
        View viewUseApp = findViewById(R.id.view_use_app);
        TextView tvNowUseApp = (TextView) findViewById(R.id.tv_now_use_app);
        // Compact form: 14dp text and hidden label views. The small QR view stands in for the
        // large one until setShareData gets a non-empty URL.
        if (!isShowMyBySelf) {
            tvIam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvNowUseApp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            viewName.setVisibility(GONE);
            viewUseApp.setVisibility(GONE);
            viewIam.setVisibility(GONE);
            ivQrCode.setVisibility(GONE);
            ivQrCodeSmall.setVisibility(VISIBLE);
        }
        tvWord.setVisibility(GONE);
        tvNowUseApp.setText("正在云帆学堂学习");
        tvMakeBySelf.setVisibility(GONE);
    }

    public LinearLayout getLlContainer() {
        return llContainer;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    /**
     * Sets the name from Config. When the URL is non-empty, it draws a 200 by 200 QR code with the
     * app logo as src, puts the same bitmap in both QR views and shows the large one instead of
     * the small one. shareModel must not be null, because its URL is read before any check.
     */
    public void setShareData(ShareModel shareModel, String studyTo, String shareImage) {
        tvName.setText(Config.getFullName());
        if (!TextUtils.isEmpty(shareModel.getShareUrl())) {
            ivQrCode.setVisibility(VISIBLE);
            ivQrCodeSmall.setVisibility(GONE);
            Bitmap src = BitmapFactory.decodeResource(this.getResources(), R.mipmap.jihe_u_logo);
            Bitmap qrBitmap = QrCodeUtils.createImage(shareModel.getShareUrl(), 200, 200, src);
            ivQrCodeSmall.setImageBitmap(qrBitmap);
            ivQrCode.setImageBitmap(qrBitmap);
        }
        // When the image string is empty, the ImageView keeps whatever the layout gave it.
        if (Pub.isStringNotEmpty(shareImage)) {
            showImageWithScale(shareImage, imageView);
        }

    }


    /**
     * Glide's downloadOnly submit returns a future whose get blocks, so the fetch and decode run
     * on a new thread. Only the finished bitmap is handed to the UI thread through the Activity.
     */
    private void showImageWithScale(final String imageUrl, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FutureTarget<File> future = Glide.with(getContext())
                        .downloadOnly()
                        .load(GlideHelps.initImageUrl(imageUrl))
                        .submit();
                try {
                    final File imageFile = future.get();
                    // 2000 by 2500 is passed as the requested decode size.
                    final Bitmap imageBit = BitmapTool.decodeSampledBitmapFromFile(imageFile.getPath(), 2000, 2500);
                    Runnable UiValue = new Runnable() {
                        @Override
                        public void run() {
                            int width = imageBit.getWidth();
                            int height = imageBit.getHeight();
                            imageView.setImageBitmap(imageBit);

                            // The budget is the drawing-cache limit less 1,000,000 bytes, and the
                            // loop counts 4 bytes per pixel. Example: a 2000x2500 bitmap is
                            // 20,000,000 bytes. With a 7,000,000-byte budget, scale drops in 0.01
                            // steps to about 0.59, where scale squared is about 0.35, so width
                            // becomes about 1180. Height is not rescaled.
                            int maxMemory = ViewConfiguration.get(getContext()).getScaledMaximumDrawingCacheSize() - 1000000;
                            // 缩小到绘图缓存能容纳的尺寸
                            float scale = 1;
                            while (width * height * 4 * scale * scale > maxMemory) {
                                scale -= 0.01d;
                            }
                            width *= scale;
                            // The view is hidden and narrowed to the scaled width only when that
                            // width is wider than the screen less 64dp. Otherwise the bitmap is
                            // just set.
                            if (UIUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 64) < width) {
                                // 看不到整个
                                imageView.setVisibility(INVISIBLE);
                                imageView.getLayoutParams().width = width;

                                // Posted so it runs on a later UI pass. It builds the drawing
                                // cache, then restores MATCH_PARENT and shows the view again.
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setDrawingCacheEnabled(true);
                                        imageView.buildDrawingCache();
                                        imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        imageView.requestLayout();
                                        imageView.setVisibility(VISIBLE);
                                    }
                                });
                            }
                        }
                    };
                    ((Activity) getContext()).runOnUiThread(UiValue);
                } catch (Exception e) {
                    // A failed download or decode, or a Context that is not an Activity (which
                    // makes the cast throw), is only printed, and the image stays unset.
                    e.printStackTrace();
                }
                // Runs after both success and failure, releasing the Glide download target.
                Glide.with(getContext()).clear(future);
            }
        }).start();
    }
}
