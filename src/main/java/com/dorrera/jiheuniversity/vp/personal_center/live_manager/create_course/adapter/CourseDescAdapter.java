/*
 * Binds rich-text description items into rows, showing either a text block or an image. Network
 * images load through Fresco. Local images load through Glide and are sized to the file's aspect
 * ratio. A local image that has no Picture yet is uploaded once through WxUpload. Upload callbacks
 * update that Picture's status and progress, and setWxProgressView reads them back on each rebind
 * to show a percentage or a failure label. On success the item's path is replaced by the uploaded
 * URL, the item is marked as a network image, and the listener gets its current position.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.WxUpload;
import com.dorrera.jiheuniversity.model.utils.FrescoUtils;
import com.dorrera.jiheuniversity.ui.editor.RichTextEditor;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.DensityUtil;

import java.io.File;

public class CourseDescAdapter extends BaseQuickAdapter<RichTextEditor.EditData, BaseViewHolder> {

    /**
     * Width available for images. It is computed on the first bind, then reused for every row.
     */
    int mImageWidth = 0;
    public OnGetNetImageSuccessListener listener;

    /**
     * Every row is inflated from item_add_perfect_course, whatever layoutId is passed.
     */
    public CourseDescAdapter(int layoutId) {
        super(R.layout.item_add_perfect_course);
    }

    public void setOnGetNetImageSuccessListener(OnGetNetImageSuccessListener l) {
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, RichTextEditor.EditData editData) {
        if (mImageWidth == 0)
            mImageWidth = DensityUtil.getWindowWidth(mContext) - DensityUtil.dp2px(mContext, 60);
        TextView textView = helper.getView(R.id.tv_add_perfect_course);
        ImageView imageView = helper.getView(R.id.iv_add_perfect_course);
        WxTextView progressView = helper.getView(R.id.progress_view);
        if(editData.isText) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(editData.inputStr);
            imageView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if(editData.isNetImage) {
                setWxProgressView(editData, progressView);
                FrescoUtils.showImage(imageView, editData.imagePath, mContext, mImageWidth);
            } else {
                GlideHelps.showLocalImage(editData.imagePath, imageView);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight and
                // allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(editData.imagePath, options);
                int imgHeight = options.outHeight;
                int imgWidth = options.outWidth;
                // Scales the file's height to the row width. For example, a 2000x1500 file with a
                // width of 900 gives 900*1500/2000 = 675.
                int height = mImageWidth * imgHeight / imgWidth;
                // -1 is MATCH_PARENT for the width. A computed height of 0 falls back to -2,
                // WRAP_CONTENT.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height == 0 ? -2 : height);
                imageView.setLayoutParams(params);
                // 上传进度提示
                setWxProgressView(editData, progressView);
                // 开始上传图片
                File file = new File(editData.imagePath);
                // An upload starts only on the first bind of an item that has no Picture yet.
                if(file.exists() && editData.getPicture() == null){
                    Picture picture = new Picture();
                    picture.setFile(file);
                    // Position captured at bind time to find the item; the upload callbacks update
                    // that item.
                    final int index = helper.getAdapterPosition();
                    // The item is taken from the adapter's list, and the callbacks hold this same
                    // object. A later reorder therefore still updates the right item.
                    RichTextEditor.EditData data = getData().get(index);
                    // The item stays local until the upload succeeds. Setting the Picture here
                    // also stops rebinds from starting a second upload.
                    data.isNetImage = false;
                    data.setPicture(picture);
                    WxUpload.upLoad(picture, new WxUpload.UploadListener() {
                        @Override
                        public void onSuccess(HttpUpyun upyun) {
                            // Status 3 makes setWxProgressView hide the progress label on the next
                            // bind.
                            picture.setUploadStatus(3);
                            String imgUrl = upyun.getFullUrl();
                            RichTextEditor.EditData updateData = data;
                            updateData.imagePath = imgUrl;
                            updateData.isText = false;
                            updateData.isNetImage = true;
                            // -1 when the item has left the list, e.g. after the description was
                            // saved again.
                            int position = getData().indexOf(updateData);
                            if(listener != null && position != -1)
                                listener.onImageSuccess(position, updateData);
                            notifyView();
                        }

                        @Override
                        public void onFail() {
                            // Status 2 makes the next bind show the red failure label.
                            picture.setUploadStatus(2);
                            notifyView();
                        }

                        @Override
                        public void onProgress(int currentProgress) {
                            picture.setUpLoadProgress(currentProgress);
                            // Status 1 with the latest percent. The label reads, for example,
                            // "42%".
                            picture.setUploadStatus(1);
                            notifyView();
                        }

                        // Refreshes only when a RecyclerView is attached, idle and not mid-layout.
                        // A skipped refresh still leaves the status on the Picture, so the next
                        // bind shows it.
                        private void notifyView(){
                            try {
                                // 0: scroll idle
                                if (getRecyclerView() != null && getRecyclerView().getScrollState() == 0 && !getRecyclerView().isComputingLayout()) {
                                    // A full rebind. It does not restart uploads, because each
                                    // item already holds its Picture.
                                    notifyDataSetChanged();
                                }
                            }catch (Exception e){

                            }
                        }
                    });
                }
            }
        }
    }

    private void setWxProgressView(RichTextEditor.EditData editData, WxTextView progressView){
        // Items without a Picture, such as already-uploaded network images, leave the label as it
        // is.
        if(editData.getPicture() == null)   return;
        // 1: uploading, 2: failed, 3: succeeded
        switch (editData.getPicture().getUploadStatus()){
            case 3:
                progressView.setVisibility(View.GONE);
                break;
            case 2:
                progressView.setText("上传失败");
                progressView.setTextColor(Pub.FONT_COLOR_RED);
                progressView.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressView.setText(editData.getPicture().getUpLoadProgress()+"%");
                progressView.setTextColor(Pub.FONT_COLOR_WHITE);
                progressView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface OnGetNetImageSuccessListener{
        void onImageSuccess(int position , RichTextEditor.EditData updateData);
    }

}
