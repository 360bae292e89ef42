/*
 * Inflates a layout holding a QR code image, exposes its root and item views, and stores a
 * long-click callback for callers to read back. All three constructors run initView, so the child
 * view references are set before any setter or getter is used.
 */
package com.dorrera.jiheuniversity.vp.course.detail.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.raltevia.core.tools.DensityUtil;

public class TransferWallPaperView extends RelativeLayout {

    private View viewItem;
    private View rlRoot;
    private ImageView ivQrCode;

    /**
     * Callback that only setLongClick writes and getLongClick reads; nothing in this class calls
     * it.
     */
    private onLongClick mLongClick;

    public TransferWallPaperView(Context context) {
        super(context);
        initView(context);
    }

    public TransferWallPaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TransferWallPaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated into this view itself, so the findViewById calls below search its own
     * children.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_transfer_wall_paper, this);
        ivQrCode = findViewById(R.id.iv_qr_code);
        viewItem = findViewById(R.id.view_item);
        rlRoot = findViewById(R.id.rl_root);
        // The listener does nothing on purpose: it consumes taps on the item view so they do not
        // pass through to views beneath it.
        viewItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅拦截点击事件
            }
        });
    }


    public View getRlRoot() {
        return rlRoot;
    }

    /**
     * Builds a square QR image 128 dp on each side, converted to pixels for the screen density,
     * and passes the app logo bitmap to QrCodeUtils along with it. ivQrCode is set in initView, so
     * this works only after construction.
     */
    public void setShareUrl(String shareUrl) {
        int width = DensityUtil.dp2px(getContext(), 128);
        int height = width;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo);
        ivQrCode.setImageBitmap(QrCodeUtils.createImage(shareUrl, width, height, bm));
    }

    public onLongClick getLongClick() {
        return mLongClick;
    }

    public void setLongClick(onLongClick onLongClick) {
        mLongClick = onLongClick;
    }

    /**
     * The view passed to saveImage is the one the caller wants saved as an image.
     */
    public interface onLongClick {
        void saveImage(View item);
    }

    public View getViewItem() {
        return viewItem;
    }

    /**
     * Only the stored reference changes; the click-consuming listener from initView stays on the
     * inflated item view.
     */
    public void setViewItem(View viewItem) {
        this.viewItem = viewItem;
    }
}
