/*
 * A card view that inflates view_live_paper_view, gives its content block the bottom_share_1
 * background and shows an image loaded through GlideHelps from a local file or a URL. During setup
 * the view_i_am block and the QR code image are hidden, and the tv_now_use_app text is set to 14
 * dip. Each constructor path inflates the layout once. The one- and two-argument constructors
 * delegate to the three-argument one, and the four-argument constructor calls initView itself.
 * Callers get the container, content and image views through getters.
 */
package com.dorrera.jiheuniversity.ui.personal_center;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.CreateCourseModel;

import java.io.File;

public class LivePaperView extends LinearLayout {
    private ImageView imageView;

    private LinearLayout llContainer;
    private LinearLayout llContent;
    private TextView tvTitle;
    private TextView tvTeacher;
    private TextView tvTime;
    private TextView tvNowUseApp;
    private ImageView ivQrCode;

    public LivePaperView(Context context) {
        this(context, null);
    }

    public LivePaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_live_paper_view,this);
        llContainer = findViewById(R.id.ll_container);
        llContent = findViewById(R.id.ll_content);
        llContent.setBackgroundResource(R.drawable.bottom_share_1);
        imageView = findViewById(R.id.iv_image);

        tvTitle = findViewById(R.id.tv_title);
        tvTeacher = findViewById(R.id.tv_teacher);
        tvTime = findViewById(R.id.tv_time);

        ivQrCode = findViewById(R.id.iv_qr_code);

        View viewIAm = findViewById(R.id.view_i_am);
        tvNowUseApp = findViewById(R.id.tv_now_use_app);
        // COMPLEX_UNIT_DIP scales the 14 with screen density but not with the user's font size
        // setting.
        tvNowUseApp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        viewIAm.setVisibility(GONE);
        ivQrCode.setVisibility(GONE);
    }

    public LinearLayout getLlContainer() {
        return llContainer;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Calls initView directly instead of chaining, so it must stay in step with the three-argument
     * constructor's setup.
     */
    public LivePaperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Both image setters target the same ImageView, so whichever loads last is what the view
     * shows.
     */
    public void setLocalImage(File file) {
        GlideHelps.showLocalImage(file, imageView);
    }

    public void setRemoteImage(String url) {
        GlideHelps.showImage(url, imageView);
    }

    /**
     * Returns the block whose background was set in initView.
     */
    public LinearLayout getLlContent() {
        return llContent;
    }

    public void setData(CreateCourseModel createCourseModel) {

    }
}
