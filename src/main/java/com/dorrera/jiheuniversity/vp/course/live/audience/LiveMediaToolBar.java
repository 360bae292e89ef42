/*
 * Top bar over the live video that holds the title, a count label, back and share buttons and
 * several older buttons. Taps are routed through onClick to the MediaToolbarImpl set by
 * setMediaControl. Both back buttons call onBack and the share button calls onShare, so the
 * listener must be set before those are tapped. The danmaku button only toggles its own icon and
 * flag.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;

/**
 * 以 View 形式存在的视频播放控制器
 * 只会操作 UI 的改变
 */
public class LiveMediaToolBar extends FrameLayout implements View.OnClickListener {

    @Deprecated
    private ImageView mDanmukuBtn;
    @Deprecated
    private ImageView mMoreBtn;
    /**
     * Receives back and share taps; null until setMediaControl is called.
     */
    private MediaToolbarImpl mMediaToolbarImpl;
    private TextView mTitle;
    @Deprecated
    private ImageView mBackBtn;
    @Deprecated
    private boolean mDanmukuOn;
    @Deprecated
    private ImageView mSnapshotBtn;
    private TextView tvCount;
    private ImageView ivLeft;
    private ImageView ivShare;

    public LiveMediaToolBar(Context context) {
        super(context);
        initView(context);
    }

    public LiveMediaToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LiveMediaToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.live_video_media_toolbar, this);
        ivLeft = findViewById(R.id.iv_left);
        ivShare = findViewById(R.id.iv_share);
        tvCount = findViewById(R.id.tv_count);
        // The count label gets a gradient background built by DrawableUtil.
        tvCount.setBackground(DrawableUtil.createGradient(getContext(), 22, 0x21000000));

        mDanmukuBtn = (ImageView) findViewById(R.id.danmuku);
        mMoreBtn = (ImageView) findViewById(R.id.menu_more);
        mBackBtn = (ImageView) findViewById(R.id.back_pl);
        mSnapshotBtn = (ImageView) findViewById(R.id.snapshoot);
        mTitle = (TextView) findViewById(R.id.title);

        // Every button, including the older ones, is routed to the same onClick.
        mDanmukuBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mSnapshotBtn.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        initData();
    }

    /**
     * Exposed so the host can set the count text directly.
     */
    public TextView getTvCount() {
        return tvCount;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.danmuku) {
            // Each tap flips the flag and decodes the matching on or off bitmap into the button.
            mDanmukuOn = !mDanmukuOn;
            if (mDanmukuOn) {
                Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_danmuku_on);
                mDanmukuBtn.setImageBitmap(bMap);
            } else {
                Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_danmuku_off);
                mDanmukuBtn.setImageBitmap(bMap);
            }
        } else if (v.getId() == R.id.snapshoot) {

        } else if (v.getId() == R.id.menu_more) {

        } else if (v.getId() == R.id.back_pl) {
            // back_pl and iv_left lead to the same onBack call.
            mMediaToolbarImpl.onBack();
        }else if (v.getId() == R.id.iv_left) {
            mMediaToolbarImpl.onBack();
        }else if (v.getId() == R.id.iv_share) {
            mMediaToolbarImpl.onShare();
        }
    }

    public void setMediaControl(MediaToolbarImpl mediaToolbarImpl) {
        mMediaToolbarImpl = mediaToolbarImpl;
    }

    public MediaToolbarImpl getMediaControl() {
        return mMediaToolbarImpl;
    }

    /**
     * Does nothing when the title view was not found in the layout.
     */
    public void udpateTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setShareIconVisible(int visibility) {
        ivShare.setVisibility(visibility);
    }

    private void initData() {
    }


    /**
     * Host callbacks for the back and share buttons.
     */
    public interface MediaToolbarImpl {
        void onBack();
        void onShare();
    }
}
