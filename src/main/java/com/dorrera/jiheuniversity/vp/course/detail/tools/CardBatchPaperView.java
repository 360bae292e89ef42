/*
 * Card view that inflates a fixed layout and shows a QR code for the URL given to setShareUrl. It
 * keeps references to the QR image, an item view and the root view so that holders of the card can
 * reach them. The onLongClick callback is only stored and returned here; nothing in this class
 * calls it.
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

public class CardBatchPaperView extends RelativeLayout {


    private ImageView ivQrCode;
    private onLongClick mLongClick;
    private View viewItem;
    private View rlRoot;

    public CardBatchPaperView(Context context) {
        super(context);
        initView(context);
    }

    public CardBatchPaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardBatchPaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors lead here, so the layout is inflated once per instance whichever
     * constructor is used.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_card_batch_transfer, this);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        viewItem = findViewById(R.id.view_item);
        rlRoot = findViewById(R.id.rl_root);
        viewItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public View getRlRoot() {
        return rlRoot;
    }

    /**
     * The side length is 100dp converted to pixels, for example 300 px at a density of 3. The logo
     * bitmap is passed to the QR generator together with the URL and both sides.
     */
    public void setShareUrl(String url) {
        int qrCodeSize = DensityUtil.dp2px(getContext(), 100);
        Bitmap src = BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo);
        Bitmap imageBitmap = QrCodeUtils.createImage(url, qrCodeSize, qrCodeSize, src);
        ivQrCode.setImageBitmap(imageBitmap);
    }

    public onLongClick getLongClick() {
        return mLongClick;
    }

    public void setLongClick(onLongClick mLongClick) {
        this.mLongClick = mLongClick;
    }

    public View getViewItem() {
        return viewItem;
    }

    /**
     * Replaces only the stored reference; the view hierarchy and the click listener set in
     * initView stay on the inflated view.
     */
    public void setViewItem(View viewItem) {
        this.viewItem = viewItem;
    }

    /**
     * Callback for saving the card as an image, with the view to save as its argument.
     */
    public interface onLongClick {
        void saveImage(View view);
    }

}
