/*
 * Shows a horizontal strip of QR-code images led by an "add" tile. The view is itself a
 * RecyclerView, set up as horizontal on construction, and owns one AddImageAdapter. setNewData
 * puts a type-1 entry at the front of the model's image list and hands that list to the adapter.
 * The adapter binds type 1 to the add layout and type 0 to a rounded image. It forwards taps to
 * the OnImageClickListener set on it: onClick for the add tile, and onRemoteClick with the URL for
 * an image.
 */
package com.dorrera.jiheuniversity.ui.personal_center;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.personal_center.QrImagesModel;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.ImgListBean;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

import java.util.List;

public class QrCodeAddImageView extends RecyclerView {
    private AddImageAdapter mImageAdapter;

    public QrCodeAddImageView(Context context) {
        this(context, null);
    }

    public QrCodeAddImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeAddImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Every constructor chains here; the adapter starts with no data, so nothing shows until
     * setNewData is called.
     */
    private void initView(Context context, AttributeSet attrs) {
        RecyclerViewUtils.initHorizotalRecyclerView(this, getContext());
        mImageAdapter = new AddImageAdapter(null);
        setAdapter(mImageAdapter);
    }

    public AddImageAdapter getImageAdapter() {
        return mImageAdapter;
    }

    /**
     * A null model is ignored and the current items stay. The new entry goes in at index 0 with
     * item type 1, so for two images the adapter receives three rows: the add tile, then the two
     * images.
     */
    public void setNewData(QrImagesModel qrImagesModel) {
        if (qrImagesModel != null) {
            List<ImgListBean> imgListBeans = qrImagesModel.getImg_list();
            ImgListBean imgListBean = new ImgListBean();
            imgListBean.setItemType(1);
            imgListBeans.add(0, imgListBean);
            getImageAdapter().setNewData(imgListBeans);
        }

    }


    /**
     * These item types must match the values used in setNewData: 1 is the add tile and 0 is every
     * image entry.
     */
    public   class AddImageAdapter extends BaseMultiItemQuickAdapter<ImgListBean, BaseViewHolder> {
        public AddImageAdapter(List<ImgListBean> data) {
            super(data);
            addItemType(1, R.layout.item_personal_qr_code_add);
            addItemType(0, R.layout.item_personal_qr_code_image);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImgListBean qrImagesModel) {
            switch (helper.getItemViewType()) {
                case 0:
                    ImageView imageView = helper.getView(R.id.iv);
                    // Loads the URL into the image with corner radius 8, showing the default image
                    // as placeholder.
                    GlideHelps.showImageRadiusHold(qrImagesModel.getUrl(), imageView, R.drawable.default_load_image, 8);
                    imageView.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onRemoteClick(qrImagesModel.getUrl());
                        }
                    });
                    break;
                case 1:
                    ImageView ivAdd = helper.getView(R.id.iv_add);
                    ivAdd.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onClick();
                        }
                    });
                    break;
            }
        }
        /**
         * Read when a tap happens, not at bind time, so a listener set after binding still
         * receives taps; while it is null, taps do nothing.
         */
        OnImageClickListener listener;
        public void setOnImageClickListener(OnImageClickListener listener) {
            this.listener = listener;

        }
    }
    public interface OnImageClickListener {

        void onClick();

        void onRemoteClick(String url);

    }
}
