/*
 * Draws upload tiles in a draggable grid of ImageUploadBean items. Type 1 tiles show the image
 * with an overlay for upload progress or failure and register close and retry taps for the
 * adapter's child click listener. Type 2 is registered with its own layout, but convert leaves its
 * cells unchanged.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.ImageUploadBean;

import java.util.List;

public class ImageAdapter extends BaseMutiItemDraggableAdapter<ImageUploadBean, BaseViewHolder> {

    public ImageAdapter(List<ImageUploadBean> data) {
        super(data);
        addItemType(1, R.layout.item_image_view);
        addItemType(2, R.layout.item_photo_view);

    }

    @Override
    protected void convert(BaseViewHolder helper, ImageUploadBean item) {
        switch (helper.getItemViewType()) {
            case 1: {

                View progressLayout = helper.getView(R.id.view_bg);
                TextView progressTv = helper.getView(R.id.tv_progress);
                // Failure takes priority over progress: the label turns red with a retry text,
                // whatever the stored progress.
                if (item.isUploadFailed()) {
                    progressTv.setVisibility(View.VISIBLE);
                    progressTv.setText("重新上传");
                    progressLayout.setVisibility(View.VISIBLE);
                    progressTv.setTextColor(ContextCompat.getColor(mContext, R.color.red1));

                } else {
                    // Progress 0 means no upload is under way and hides the overlay; 100 or more
                    // hides it as finished; anything between, e.g. 37, shows "37%" in blue.
                    if (item.getUploadProgress() != 0) {
                        if (item.getUploadProgress() >= 100) {
                            progressTv.setText("上传成功");
                            progressLayout.setVisibility(View.GONE);
                            progressTv.setVisibility(View.GONE);

                        } else {
                            progressLayout.setVisibility(View.VISIBLE);
                            progressTv.setVisibility(View.VISIBLE);
                            progressTv.setText(item.getUploadProgress() + "%");
                            progressTv.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));

                        }

                    } else {
                        progressLayout.setVisibility(View.GONE);
                        progressTv.setVisibility(View.GONE);
                    }

                }
                helper.addOnClickListener(R.id.iv_close);
                // The progress label is clickable so the adapter's listener can start a retry from
                // the failure text.
                helper.addOnClickListener(R.id.tv_progress);

                ImageView iv = helper.getView(R.id.iv);
                ImageView ivClose = helper.getView(R.id.iv_close);

                helper.addOnClickListener(R.id.iv_close);

                // A local path wins over a remote URL; with neither, no image is loaded.
                if (!TextUtils.isEmpty(item.getPath())) {
                    GlideHelps.showLocalImage(item.getPath(), iv);
                } else if (!TextUtils.isEmpty(item.getUrl())) {
                    GlideHelps.showImageHold(item.getUrl(), iv);
                }
            }
            break;

        }
    }
}
