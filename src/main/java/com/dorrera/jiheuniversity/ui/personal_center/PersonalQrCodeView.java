/*
 * Renders a QR poster from a built-in template: a background image, a fixed text watermark, a name
 * line, an optional circle sentence and a QR bitmap with a logo. Setup matches the editable poster
 * view: two styleable flags choose the full or compact arrangement once, and setData then fills
 * the content from a gallery model. It has no drag handling, but it does have setNowUseAppTet to
 * set the sentence line directly.
 */
package com.dorrera.jiheuniversity.ui.personal_center;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.QrCodeGalleryModel;
import com.raltevia.common.base.Pub;

import java.io.File;

/**
 * Description: 适用于内置模板的二维码
 */

public class PersonalQrCodeView extends LinearLayout {

    // 查看图片
    private ImageView imageView;
    // 文字水印
    private TextView tvWord;
    // 姓名
    private TextView tvName;
    // 二维码
    private ImageView ivQrCode;
    // 小二维码
    private ImageView ivQrCodeSmall;
    // 容器
    private LinearLayout llContainer;
    // 你正在使用
    private TextView tvNowUseApp;
    private LinearLayout llContent;
    /**
     * Both flags stay false when built without attributes, which gives the compact arrangement and
     * hides tvMakeBySelf.
     */
    private boolean isShowMyBySelf;
    private boolean isShowClick;

    public PersonalQrCodeView(Context context) {
        this(context, null);
    }

    public PersonalQrCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalQrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // When attributes are present but omit the first flag, it defaults to true and keeps
            // the full arrangement.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalQrCodeView);
            // 索引 1: isShowMyBySelf, 索引 0: isShowClick
            isShowMyBySelf = typedArray.getBoolean(1, true);
            isShowClick = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_personal_qr_code_view, this);
        llContainer = findViewById(R.id.ll_container);
        llContent = findViewById(R.id.ll_content);
        imageView = findViewById(R.id.iv_image);
        tvWord = findViewById(R.id.tv_word);
        TextView tvIAm = findViewById(R.id.tv_i_am);
        tvName = findViewById(R.id.tv_name);
        ivQrCode = findViewById(R.id.iv_qr_code);
        ivQrCodeSmall = findViewById(R.id.iv_qr_code_small);
        TextView tvMakeBySelf = findViewById(R.id.tv_make_by_self);
        tvMakeBySelf.setVisibility(isShowMyBySelf ? VISIBLE : GONE);
        View viewIAm = findViewById(R.id.view_i_am);
        View viewName = findViewById(R.id.view_name);
        View viewUseApp = findViewById(R.id.view_use_app);


        tvNowUseApp = findViewById(R.id.tv_now_use_app);

        // Compact arrangement: 14dp text, the spacer views hidden, and the small QR shown instead
        // of the large one.
        if (!isShowMyBySelf) {
            tvIAm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvNowUseApp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            viewName.setVisibility(GONE);
            viewUseApp.setVisibility(GONE);
            viewIAm.setVisibility(GONE);
            ivQrCode.setVisibility(GONE);
            ivQrCodeSmall.setVisibility(VISIBLE);
        }

        // Runs after the earlier assignment, so isShowClick decides the final visibility of
        // tvMakeBySelf.
        if (isShowClick) {
            tvMakeBySelf.setVisibility(VISIBLE);
        } else {
            tvMakeBySelf.setVisibility(GONE);
        }

    }

    public LinearLayout getLlContainer() {
        return llContainer;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public PersonalQrCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * 设置你正在使用
     */
    public void setNowUseAppTet(String data) {
        if (tvNowUseApp != null) {
            // Null or empty input clears the line instead of leaving old text.
            tvNowUseApp.setText(Pub.isStringNotEmpty(data) ? data : "");
        }
    }

    public void setData(QrCodeGalleryModel data) {
        if (data == null) {
            return;
        }

        // 本地图片 或 网络图片
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            setRemoteImage(data.getImageUrl());
        } else if (!TextUtils.isEmpty(data.getLocalFilePath())) {
            File locaFile = new File(data.getLocalFilePath());
            if (locaFile.exists()) {
                setLocalImage(locaFile);
            }
        }
        // 自制文字
        setGoldWord(data.getText());
        // 姓名
        tvName.setText(data.getNickname());

        // 文字位置
        if (data.getTextPosition() != null) {
            // Parses "left;top" pixel offsets, for example "120;45", into the watermark's top-left
            // margins. The string needs both parts, and the watermark must sit in a FrameLayout
            // for the cast.
            int offX = Pub.GetInt(data.getTextPosition().split(";")[0]);
            int offY = Pub.GetInt(data.getTextPosition().split(";")[1]);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvWord.getLayoutParams();
            lp.leftMargin = offX;
            lp.topMargin = offY;
            lp.gravity = Gravity.TOP | Gravity.LEFT;
        }

        // 二维码
        if (!TextUtils.isEmpty(data.getQrCodeUrl())) {
            // Having a QR URL switches to the large QR, whatever the arrangement chosen at
            // construction. Both image views share one 200x200 bitmap.
            ivQrCode.setVisibility(VISIBLE);
            ivQrCodeSmall.setVisibility(GONE);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo);
            Bitmap qrBitmap = QrCodeUtils.createImage(data.getQrCodeUrl(), 200, 200, logo);
            ivQrCodeSmall.setImageBitmap(qrBitmap);
            ivQrCode.setImageBitmap(qrBitmap);
        }
        // 你正在使用
        if (!TextUtils.isEmpty(data.getCircleName())) {
            // Called after any setNowUseAppTet, this overwrites that text, but only when a circle
            // name is present.
            tvNowUseApp.setText(String.format("我在光华商学%s学习", data.getCircleName()));
        }

    }

    /**
     * 设置 本地图片
     *
     * @param image
     */
    public void setLocalImage(File image) {
        GlideHelps.showLocalImage(image, imageView);
    }

    /**
     * 设置网络图片
     *
     * @param url
     */
    public void setRemoteImage(String url) {
        GlideHelps.showImage(url, imageView);
    }

    /**
     * 文字内容
     *
     * @param content
     */
    public void setGoldWord(String content) {
        tvWord.setText(content);
    }

    public LinearLayout getLlContent() {
        return llContent;
    }
}
