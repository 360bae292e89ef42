/*
 * Shows the pictures of one course in a three-column grid and lets the user add more, upload them,
 * pick some and send the pick back. The presenter loads the existing list for the course id in the
 * fragment arguments. Pictures returned by the album arrive in setFromOtherList, are appended at
 * once, and those without a URL are uploaded; the upload callbacks update the shared Picture, and
 * on success the presenter saves the URL to the course. Taps toggle both the item flag and
 * selectedPictures, whose order numbers the badges and becomes the payload of the send button.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.constant.WxActionBase;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.WxUpload;
import com.dorrera.jiheuniversity.http.BaseReqModel;
import com.dorrera.jiheuniversity.vp.album.AlbumActivity;
import com.dorrera.jiheuniversity.vp.album.AlbumConfig;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CoursePictureManagerFragment extends WxListQuickFragment<CoursePictureManagerFragment.CoursePicture, CoursePictureManagerView, CoursePictureManagerPresenter> implements CoursePictureManagerView {
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // The grid cell layout is the upload tile also used by doConvert, which looks up its
        // image, progress and selection views.
        return (new BaseQuickControl.Builder()).setLayoutResId(R.layout.fragment_course_picture_manager)
            .setItemResourceId(R.layout.item_picture_select_upload);
    }

    public static Fragment newinstance(String course_id) {
        // The course id stored here is read back by the presenter's handleArguments under the same
        // "course_id" key.
        CoursePictureManagerFragment fragment = new CoursePictureManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CoursePictureManagerPresenter createPresenter() {
        return new CoursePictureManagerPresenter();
    }

    @Override
    protected void init(View inflate) {
        super.init(inflate);
        // Created after super.init so the list exists before any cell is bound or any tap handler
        // touches it.
        selectedPictures = new ArrayList<>();
    }

    @Override
    protected void initLayoutManger() {
        // Three columns, so a run of added pictures fills rows of three.
        RecyclerViewUtils.initGridRecyclerView(mRecyclerView, getContext(), 3);
    }

    @Override
    public String setAppTitle() {
        return "图片";
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @OnClick({2131298597, 2131298598})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_pic:
                AlbumConfig.Builder builder = new AlbumConfig.Builder();
                // Up to 99 pictures per album visit, with the camera offered as well; the result
                // returns tagged with SELECT_PICTURE_LIST.
                builder.setMaxSelectedNum(99);
                builder.setCanTakePicture(true);
                builder.setWxAction(WxActionBase.SELECT_PICTURE_LIST);
                // 10 * 1024 * 1024 = 10,485,760 bytes, so the album limits each file to 10 MiB.
                builder.setMaxFileSize(10 * 1024 * 1024);
                AlbumActivity.newInstance(getContext(), builder.getAlbumConfig());
                break;
            case R.id.tv_send:
                // Sending is refused while any grid item has no image URL yet, so the receiver
                // never gets an item without a remote address.
                if (isUpLoading()) {
                    ToastTool.showShort("图片正在上传！请稍候");
                    return;
                }
                // The selection goes back in tap order, the same order that numbers the badges.
                notifyListBack(WxAction.IM_PIC_SELECT, selectedPictures);
                OnLeftMenuClick();

                break;
        }
    }

    /**
     * Scans every adapter item, not only the selected ones. An item whose upload failed also keeps
     * img_url empty, so it counts as still uploading.
     */
    private boolean isUpLoading() {
        for (CoursePicture picture : getAdapter().getData()) {
            if (TextUtils.isEmpty(picture.getImg_url())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void setFromOtherList(int action, List data) {
        // Only album results are handled; other actions are ignored. The cast relies on the album
        // sending Picture items for this action.
        if (action == WxActionBase.SELECT_PICTURE_LIST) {
            List<Picture> pictures = (List<Picture>) data;
            for (Picture picture : pictures) {
                savePicture(picture);
            }
        }
    }

    private void savePicture(Picture picture) {
        // The wrapper holds the Picture itself, so later changes made by the upload callbacks show
        // up when the cell is rebound.
        CoursePicture coursePicture = new CoursePicture(picture);
        // Added before the upload starts, so the local image appears at once and the item blocks
        // sending until its URL is set.
        getAdapter().addData(coursePicture);

        // A picture that already has a URL is only added for display; neither the upload nor the
        // course save is started for it.
        if (
            TextUtils.isEmpty(picture.getUrlStr())
        ) {
            WxUpload.upLoad(picture, new WxUpload.UploadListener() {
                @Override
                public void onSuccess(HttpUpyun upyun) {
                    picture.setUploadStatus(3);
                    picture.setUrlStr(upyun.getFullUrl());
                    picture.setWidth(upyun.getWidth());
                    picture.setHeight(upyun.getHeight());
                    // Setting img_url here is what clears the item from isUpLoading.
                    coursePicture.setImg_url(upyun.getFullUrl());
                    // Rebinds the whole grid, which redraws this cell without its progress label
                    // now that the status is 3.
                    CoursePictureManagerFragment.this.getAdapter().notifyDataSetChanged();

                    SaveCoursePicture savePicture = new SaveCoursePicture();
                    savePicture.setImg_url(upyun.getFullUrl());
                    savePicture.setImageHeight(upyun.getHeight());
                    savePicture.setImageWidth(upyun.getWidth());
                    // The presenter adds the course id before posting the request.
                    getPresenter().savePicture(savePicture);
                }

                @Override
                public void onFail() {
                    // Status 2 makes doConvert show the failure label; img_url stays empty.
                    picture.setUploadStatus(2);
                    CoursePictureManagerFragment.this.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onProgress(int progress) {
                    picture.setUpLoadProgress(progress);
                    // Status 1 makes doConvert show the percentage, e.g. progress 42 shows "42%".
                    picture.setUploadStatus(1);
                    CoursePictureManagerFragment.this.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final CoursePicture model, int position) {
        Picture picture = model.getPicture();
        ImageView picture_view = helper.getView(R.id.iv_square);
        // Uses getShowUri, so the local file is shown even after the upload finishes.
        GlideHelps.showImageURI(model.getShowUri(), picture_view);

        TextView tv_upload_progress = helper.getView(R.id.tv_upload_progress);
        // Hidden first because cells are recycled; only status 1 or 2 shows it again, so status 3
        // and any other value leave it hidden.
        tv_upload_progress.setVisibility(View.GONE);
        if (picture != null) {
            // upload status: 1 = uploading, 2 = failed, 3 = done
            switch (picture.getUploadStatus()) {
                case 1:
                    tv_upload_progress.setText(picture.getUpLoadProgress() + "%");
                    tv_upload_progress.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    tv_upload_progress.setText("上传失败");
                    tv_upload_progress.setVisibility(View.VISIBLE);
                    break;
            }
        }
        TextView tv_select = helper.getView(R.id.tv_select);
        if (model.isSelected()) {
            // The badge number is the item's position in tap order plus one: the third picture
            // tapped shows "3".
            int index = selectedPictures.indexOf(model);
            tv_select.setBackgroundResource(R.drawable.ic_album_bot_selected);
            // The number is written only when the item is found in selectedPictures.
            if (index >= 0) {
                tv_select.setText((index + 1) + "");
            }
        } else {
            tv_select.setText("");
            tv_select.setBackgroundResource(R.drawable.ic_album_low_selected);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and list membership are toggled separately and must stay in step;
                // removing an earlier pick shifts later numbers down, e.g. unpicking the first of
                // three turns 2 and 3 into 1 and 2, which is why the whole grid is rebound.
                model.setSelected(!model.isSelected());
                if (selectedPictures.contains(model)) {
                    selectedPictures.remove(model);
                } else {
                    selectedPictures.add(model);
                }
                CoursePictureManagerFragment.this.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Request body for saving one uploaded picture to a course; the fragment fills URL and size,
     * the presenter fills course_id.
     */
    public static class SaveCoursePicture extends BaseReqModel {
        String course_id;
        String img_url;
        String imageWidth;
        String imageHeight;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
        }
    }

    /**
     * Holds the same objects as the adapter data, in tap order; compared with contains and
     * indexOf.
     */
    List<CoursePicture> selectedPictures;

    /**
     * Serves both as a row from the course picture list and as a wrapper around a picture picked
     * and uploaded on this screen.
     */
    public static class CoursePicture {
        private String img_id;
        private String img_url;
        private String customer_id;
        private String is_send;
        private String height;
        private String width;
        private boolean selected;

        private Picture picture;

        public CoursePicture() {
        }

        public CoursePicture(Picture picture) {
            this.picture = picture;
        }

        /**
         * Prefers the remote URL over the local thumbnail or path, the opposite order to
         * getShowUri; null when none is known.
         */
        public String getShowPath() {
            if (!TextUtils.isEmpty(img_url)) {
                return img_url;
            }
            if (picture != null) {
                if (!TextUtils.isEmpty(picture.getThumbPath())) {
                    return picture.getThumbPath();
                }
                return picture.getPath();
            }
            return null;
        }

        /**
         * Uses the wrapped local picture, thumbnail first, then the remote URL, and returns null
         * when neither is known.
         */
        public Uri getShowUri() {
            // A wrapped local picture wins even once img_url is set, so a newly uploaded image is
            // not reloaded from the network.
            if (picture != null) {
                if (!TextUtils.isEmpty(picture.getThumbPath())) {
                    return getPathUri(picture.getThumbPath());
                }
                return getPathUri(picture.getPath());
            }
            if (!TextUtils.isEmpty(img_url)) {
                return getUrlUri(img_url);
            }
            return null;
        }

        public static Uri getPathUri(String path) {
            return Uri.parse(path);
        }

        /**
         * A null URL is treated as empty. Any value starting with "http", which includes "https",
         * is returned as is; any other value gets the fixed image host in front and a fixed size
         * suffix after, so a relative path such as "/a.jpg" becomes host + "/a.jpg" + suffix, and
         * an empty one becomes host plus suffix.
         */
        public static String httpUrl(String url) {
            if (url == null) {
                url = "";
            }
            if (!url.startsWith("http") && !url.startsWith("https")) {
                url = String.format("%s%s!upyun520/fw/640", "http://images.example", url);
            }
            return url;
        }

        public static Uri getUrlUri(String url) {
            return Uri.parse(httpUrl(url));
        }

        public Picture getPicture() {
            return picture;
        }

        public void setPicture(Picture picture) {
            this.picture = picture;
        }

        public String getImg_id() {
            return img_id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getIs_send() {
            return is_send;
        }

        public void setIs_send(String is_send) {
            this.is_send = is_send;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
