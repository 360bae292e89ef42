/*
 * Renders a shareable QR poster: a background image, a text watermark the user can drag, a name
 * line and a QR bitmap with a logo. Touching the watermark creates a TranslationAction on finger
 * down and moves the view with each move event. getTextPosition reports where it ended as
 * "left;top", and setData applies the same format back as margins. Two styleable flags pick a full
 * or a compact arrangement once, at construction.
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
import android.view.MotionEvent;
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
 * Description: 适用于自制图片的二维码，文字水印可拖动
 */

public class PersonalQrCodeEditView extends LinearLayout {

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
    // 当前的拖动操作
    ActionModel actionModel;
    /**
     * Stays false when built without attributes, which selects the compact arrangement below. When
     * attributes exist but omit this flag, it defaults to true.
     */
    private boolean isShowMyBySelf;
    private boolean isShowClick;

    public PersonalQrCodeEditView(Context context) {
        this(context, null);
    }

    public PersonalQrCodeEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalQrCodeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Reads the styleable declared for PersonalQrCodeView, so both poster views accept the
            // same attributes.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalQrCodeView);
            // 索引 1: isShowMyBySelf, 索引 0: isShowClick
            isShowMyBySelf = typedArray.getBoolean(1, true);
            isShowClick = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_personal_qr_code_edit_view, this);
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

        // Compact arrangement: 14dp text, the decorative spacer views hidden, and the small QR
        // shown in place of the large one.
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

        // This runs after the earlier assignment, so isShowClick alone decides the final
        // visibility of tvMakeBySelf.
        if (isShowClick) {
            tvMakeBySelf.setVisibility(VISIBLE);
        } else {
            tvMakeBySelf.setVisibility(GONE);
        }

        // 对tv_word的监听
        tvWord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 移动
                switch (event.getAction()) {
                    // Raw coordinates are screen-based, so the deltas stay correct even while the
                    // view itself moves.
                    case MotionEvent.ACTION_DOWN: {
                        float x = event.getRawX();
                        float y = event.getRawY();
                        // 初始化对象
                        actionModel = new TranslationAction(x, y);

                        // 让父View 不拦截事件
                        tvWord.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    // A move that arrives without a preceding down is ignored by the null check
                    // below.
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX();
                        float y = event.getRawY();

                        if (actionModel != null) {
                            actionModel.doAction(tvWord, x, y);
                        }
                        break;
                    // Up, cancel and any other action hand interception back to the parent.
                    // actionModel is kept until the next down.
                    default:
                        // 让父View 接受拦截事件
                        tvWord.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Consuming every event, down included, is what keeps the move events coming to
                // this listener.
                return true;
            }
        });

    }

    /**
     * Reports the watermark's pixel offset inside its parent as "left;top", for example "120;45",
     * which is the format setData parses.
     */
    public String getTextPosition() {
        return tvWord.getLeft() + ";" + tvWord.getTop();
    }

    public LinearLayout getLlContainer() {
        return llContainer;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public PersonalQrCodeEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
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
            // Expects both parts separated by ';'. For example "120;45" gives a 120px left margin
            // and a 45px top margin from the top-left corner. The watermark's parent must use
            // FrameLayout params for the cast below.
            int offX = Pub.GetInt(data.getTextPosition().split(";")[0]);
            int offY = Pub.GetInt(data.getTextPosition().split(";")[1]);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvWord.getLayoutParams();
            lp.leftMargin = offX;
            lp.topMargin = offY;
            lp.gravity = Gravity.TOP | Gravity.LEFT;
        }

        // 二维码
        if (!TextUtils.isEmpty(data.getQrCodeUrl())) {
            // A QR URL forces the large QR on and the small one off, even in the compact
            // arrangement. Both get the same 200x200 bitmap with the logo in it.
            ivQrCode.setVisibility(VISIBLE);
            ivQrCodeSmall.setVisibility(GONE);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo);
            Bitmap qrBitmap = QrCodeUtils.createImage(data.getQrCodeUrl(), 200, 200, logo);
            ivQrCodeSmall.setImageBitmap(qrBitmap);
            ivQrCode.setImageBitmap(qrBitmap);
        }
        // 你正在使用
        if (!TextUtils.isEmpty(data.getCircleName())) {
            // The circle name is inserted into a fixed sentence. An empty name keeps the existing
            // text.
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

    /**
     * One drag step applied to a view for each new pointer position.
     */
    public interface ActionModel {
        /**
         * 对视图中的元素进行操作
         *
         * @param view 基于的视图
         * @param x    x 坐标
         * @param y    y 坐标
         */
        void doAction(View view, float x, float y);
    }

    // 移动的实现
    static class TranslationAction implements ActionModel {
        // 定义最后一根手指的位置
        float lastX, lastY;

        /**
         * Starts from the finger-down position so the first move yields a small delta.
         */
        public TranslationAction(float lastX, float lastY) {
            this.lastX = lastX;
            this.lastY = lastY;
        }

        /**
         * Converts the change since the last event into whole pixels. For example, lastX 100 and x
         * 112.7 give offsetX 12, and lastX becomes 112.7, so the fraction is dropped on each step.
         */
        @Override
        public void doAction(View view, float x, float y) {
            // 获得x,y偏移值
            int offsetX = (int) (x - lastX);
            int offsetY = (int) (y - lastY);
            // x,y坐标赋值
            lastX = x;
            lastY = y;
            // 获得屏幕中控件的位置
            int left = view.getLeft() + offsetX;
            int top = view.getTop() + offsetY;
            int right = view.getRight() + offsetX;
            int bottom = view.getBottom() + offsetY;
            // 设置控件的位置
            view.layout(left, top, right, bottom);
        }
    }


}
