/*
 * Lets the user compose a learning-circle clock-in post of text plus either a grid of images or
 * one video, uploads the media, and then submits the post through the presenter. A non-empty
 * task_idea_id from the bundle puts the screen in edit mode, where onRefresh loads the existing
 * entry into setTaskMessageDetail; otherwise it posts a new clock-in for learn_circle_task_id.
 * Picked media arrive through the dialog callbacks, the album result in setFromOtherList, or the
 * video cut and compress callbacks. Each path updates mUriList or mVideoDetail, then
 * initImageOrVideoView and checkHasContent bring the layout and the release button back in step.
 * upload() shows compress and upload progress on the button, fills mModel from the uploaded result
 * and calls requestMethod, and dkSuccess broadcasts a refresh before leaving.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.constant.WxActionBase;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.CommonTool;
import com.dorrera.jiheuniversity.global.tool.VoiceTool;
import com.dorrera.jiheuniversity.global.video.VideoViewFragment;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.dorrera.jiheuniversity.model.MediaDetail;
import com.dorrera.jiheuniversity.model.RecordInputModel;
import com.dorrera.jiheuniversity.model.common.CallBack2;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.ui.RecycleViewCoverImage;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxButton;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.FileTool;
import com.tencent.liteav.demo.videoediter.TCVideoCutActivity;
import com.tencent.liteav.demo.videoediter.TCVideoEditerActivity;
import com.tencent.liteav.demo.videoediter.TVCallBack;
import com.tencent.liteav.demo.videouploader.videopublish.TCCompressActivity;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.component.video.VideoViewActivity;
import com.tencent.qcloud.uikit.common.utils.FileUtil;
import com.yalantis.ucrop.util.FileUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for AddClockInPresenter, so presenter results come back through
 * setTaskMessageDetail, setImageUrl and dkSuccess.
 */
public class AddClockInActivity extends WxActivtiy<HttpCircleOfFriends, AddClockInView, AddClockInPresenter> implements AddClockInView {

    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.recycle_view_cover_image)
    RecycleViewCoverImage mRecyclerViewImage;
    @BindView(R.id.layout_image_add)
    RelativeLayout layout_image_add;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_release)
    WxButton tvRelease;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created on the first tap of the add tile and reused after that.
     */
    ReleaseMediaImageView releaseMediaImageView;
    /**
     * Uris of the picked images. Choosing a video sets this to null, and choosing images clears
     * mVideoDetail, so only one kind of media drives the layout.
     */
    List<Uri> mUriList;
    /**
     * File paths built from mUriList; rebuilt from scratch on every initImageOrVideoView call.
     */
    List<String> mImageList = new ArrayList<>();
    /**
     * The single video of the post; null means no video. checkHasContent, the preview click and
     * upload all read it.
     */
    MediaDetail mVideoDetail;
    /**
     * Created on the first upload and reused on retries, with its fields overwritten each time.
     */
    RecordInputModel mRecordInputModel;
    /**
     * Subscription of the running upload, disposed in onDestroy.
     */
    Disposable uploadDisposable;

    String learn_id;
    String taskIdeaId;
    String learnCircleTaskId;
    String title;
    /**
     * Request body. The three ids are set in init; content, images and video are filled only after
     * the media upload succeeds.
     */
    private HttpTaskDkModel mModel;
    /**
     * Supplied by the presenter through setImageUrl and passed on to the result screen in
     * dkSuccess.
     */
    private String backImageUrl;
    /**
     * Width and height of the video box, captured the first time a video is shown. Later videos
     * are then scaled from the original box rather than from the previous video's reduced size.
     */
    private int[] videoTileSize;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_release_image_video;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id = getParamsString("learn_id");
        taskIdeaId = getParamsString("task_idea_id");
        learnCircleTaskId = getParamsString("learn_circle_task_id");
        title = getParamsString("title");
    }

    public void initImageOrVideoView() {
        // Cleared first so that repeated calls do not append duplicates.
        mImageList.clear();
        if (Pub.isListExists(mUriList)) {
            for (int i = 0; i < mUriList.size(); i++) {
                String FilePath = null;
                // If a path cannot be resolved, the trace is printed and a null entry is still
                // added, so mImageList stays index-aligned with mUriList.
                try {
                    FilePath = FileTool.getFilePath(getContext(), mUriList.get(i));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                mImageList.add(FilePath);
            }

            layout_image_add.setVisibility(View.GONE);
            mRecyclerViewImage.setVisibility(View.VISIBLE);
            if (Pub.isListExists(mImageList)) {
                List<ImageUploadBean> imageUploadBeanList = new ArrayList<>();
                for (int i = 0; i < mImageList.size(); i++) {
                    // Type 1 marks a real image. The type 2 entry added below is the trailing add
                    // placeholder, appended only while below getMaxSelect; for example, a max of 9
                    // with 3 images gives 4 entries.
                    ImageUploadBean bean = new ImageUploadBean(1);
                    bean.setPath(mImageList.get(i));
                    imageUploadBeanList.add(bean);
                }
                if (imageUploadBeanList.size() < mRecyclerViewImage.getMaxSelect()) {
                    imageUploadBeanList.add(new ImageUploadBean(2, ""));
                }
                mRecyclerViewImage.setImageList(imageUploadBeanList);
                mRecyclerViewImage.setNewData(mRecyclerViewImage.getImageList());
            }
        } else {
            mRecyclerViewImage.setVisibility(View.GONE);
        }

        // A video replaces the add tile and is fitted into the saved box.
        if (mVideoDetail == null) {
            layoutVideo.setVisibility(View.GONE);
        } else {
            layout_image_add.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutVideo.getLayoutParams();
            int videoW = Pub.GetInt(mVideoDetail.getVideo_w());
            int videoH = Pub.GetInt(mVideoDetail.getVideo_h());
            if (videoTileSize == null) {
                videoTileSize = new int[]{linearParams.width, linearParams.height};
            }
            linearParams.width = videoTileSize[0];
            linearParams.height = videoTileSize[1];
            // The long side keeps the box size and the short side is scaled. For example, a
            // 300x300 box with a 1920x1080 video gives a height of 1080/1920*300 = 168, and a
            // 720x1280 video gives a width of 168. A square video keeps the box unchanged.
            if (videoW > videoH) {
                linearParams.height = (int) ((float) videoH / (float) videoW * linearParams.width);
            } else if (videoW < videoH) {
                linearParams.width = (int) ((float) videoW / (float) videoH * linearParams.height);
            }
            GlideHelps.showLocalImage(mVideoDetail.getCoverLocal(), ivVideo);
        }
    }

    @Override
    protected void init() {
        super.init();
        if (mModel == null) {
            mModel = new HttpTaskDkModel();
        }
        mModel.setLearn_id(learn_id);
        mModel.setLearn_circle_task_id(learnCircleTaskId);
        mModel.setTask_idea_id(taskIdeaId);


        mRecyclerViewImage.setGridRecycleView(3);
        initImageOrVideoView();


        // Screen width in pixels, used below to size the add tile to one grid cell.
        WindowManager wm = (WindowManager) getHoldingActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        mRecyclerViewImage.setNestedScrollingEnabled(false);
        // While the text box can scroll vertically, the parent is told not to intercept touches,
        // and it is released on ACTION_UP. Returning false keeps the normal EditText handling.
        etText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == etText) {
                    if (CommonTool.canVerticalScroll(etText)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkHasContent();
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_image_add.getLayoutParams();
        // Screen width minus 16dp, split in three, minus 10dp. For example, a 1080 px screen at
        // density 3 gives (1080-48)/3 - 30 = 314 px.
        layoutParams.width = (width - DensityUtil.dp2px(getContext(), 16.0f)) / 3 - DensityUtil.dp2px(getContext(), 10.0f);
        checkHasContent();
        showSelfView();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (Pub.isStringNotEmpty(taskIdeaId)) {
            getPresenter().getCustomerTaskDetail(taskIdeaId);
        }
        if (Pub.isStringNotEmpty(learnCircleTaskId) && Pub.isStringEmpty(taskIdeaId)) {
            getPresenter().getPunchCardDefaultImage();
        }
    }

    /**
     * The title row is hidden when no title was passed.
     */
    public void showSelfView() {
        tvTitle.setText(title);
        tvTitle.setVisibility(Pub.isStringNotEmpty(title) ? View.VISIBLE : View.GONE);
    }

    @Override
    public String setAppTitle() {
        return "发表内容";
    }

    /**
     * Returns whether anything postable exists and toggles the add tile and release button to
     * match. A list holding only the placeholder counts as having no image, because only a first
     * entry of type 1 counts.
     */
    private boolean checkHasContent() {
        boolean hasText = etText.getText().toString().length() > 0;
        boolean hasImage = Pub.isListExists(mRecyclerViewImage.getImageList()) && mRecyclerViewImage.getImageList().get(0).getType() == 1;
        // With neither images nor a video, the add tile is shown again and the grid and video box
        // are hidden.
        if (!hasImage && mVideoDetail == null) {
            layout_image_add.setVisibility(View.VISIBLE);
            mRecyclerViewImage.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.GONE);
        } else {
            layout_image_add.setVisibility(View.GONE);
        }
        if (!hasText && !hasImage && mVideoDetail == null) {
            tvRelease.setEnabled(false);
            return false;
        } else {
            // Content alone does not enable the button while an upload is in progress.
            tvRelease.setEnabled(!isUploading);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The upload is disposed so its progress and result callbacks stop after the screen is
        // gone.
        super.onDestroy();
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        uploadDisposable = null;
        VoiceTool.onDestory();
    }

    @Override
    public AddClockInPresenter createPresenter() {
        return new AddClockInPresenter();
    }

    /**
     * Set in upload and cleared only by the failure callbacks (types 2 and 3). checkHasContent
     * reads it to keep the button disabled.
     */
    boolean isUploading = false;

    @OnClick({R.id.iv_close, R.id.iv_video_preview, R.id.layout_image_add, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Removing the video brings back the add tile and rechecks whether the button
                // stays enabled.
                mVideoDetail = null;
                layoutVideo.setVisibility(View.GONE);
                layout_image_add.setVisibility(View.VISIBLE);
                checkHasContent();
                break;
            case R.id.iv_video_preview:
                // A local path means the video was picked on this device, so it plays from the
                // file through an activity started from the app context, which needs
                // FLAG_ACTIVITY_NEW_TASK. Otherwise the remote URL is built from the media host
                // prefix and getVideoURL.
                if (Pub.isStringNotEmpty(mVideoDetail.getPath())) {
                    Intent intent = new Intent(TUIKit.getAppContext(), VideoViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("camera_image_path", mVideoDetail.getCoverLocal());
                    intent.putExtra("camera_video_path", Uri.parse(mVideoDetail.getPath()));
                    TUIKit.getAppContext().startActivity(intent);
                } else {
                    String videoUrl = "http://media.example" + mVideoDetail.getVideoURL();
                    Bundle bundle = new Bundle();
                    bundle.putString("video_url", videoUrl);
                    bundle.putString("image_url", mVideoDetail.getCover());
                    SimpleFragmentActivity.gotoFragmentActivity(getContext(), VideoViewFragment.class, bundle);
                }
                break;
            case R.id.tv_release:
                upload();
                break;
            case R.id.layout_image_add:
                if (releaseMediaImageView == null) {
                    releaseMediaImageView = new ReleaseMediaImageView(getHoldingActivity());
                }
                releaseMediaImageView.showDialog(new ReleaseMediaImageView.SelectCallBack() {
                    @Override
                    public void onSelectImages(ArrayList<Uri> uris) {
                        // Picking images drops any video, and addImages2 runs only for a non-empty
                        // selection.
                        mVideoDetail = null;
                        mUriList = uris;
                        if (uris != null && uris.size() > 0) {
                            addImages2(uris);
                        }
                    }

                    @Override
                    public void onSelectVideo(MediaDetail mediaDetail) {
                        mUriList = null;
                        // Clips longer than 60*3 = 180 go to the cut screen first; shorter ones
                        // are only compressed. The result callbacks are static fields on the
                        // target activities, so they are assigned before startActivity. Each
                        // onSuccess stores the new path and then refreshes the views.
                        if (mediaDetail.getDuration() > 60 * 3) {
                            Intent intent = new Intent(getContext(), TCVideoCutActivity.class);
                            TCVideoEditerActivity.mCallback = new TVCallBack() {
                                @Override
                                public void onError(String errMsg, int requestCode, String type) {
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    // The cut screen returns a UGCKitResult carrying both the
                                    // edited file and a new cover.
                                    UGCKitResult result = (UGCKitResult) object;
                                    mediaDetail.setPath(result.outputPath);
                                    mediaDetail.setCoverLocal(result.coverPath);
                                    mVideoDetail = mediaDetail;
                                    initImageOrVideoView();
                                    checkHasContent();
                                }
                            };
                            intent.putExtra("key_video_editer_path", mediaDetail.getPath());
                            intent.putExtra("key_video_editer_uri_path", FileUtil.getUriFromPath(mediaDetail.getPath()).toString());
                            startActivity(intent);
                        } else {
                            TCCompressActivity.mCallback = new TCCompressActivity.TVCallBack() {
                                @Override
                                public void onError(String errMsg, int requestCode, String type) {
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    // The compress screen returns only the output path, so the
                                    // original cover is kept.
                                    String result = (String) object;
                                    mediaDetail.setPath(result);
                                    mVideoDetail = mediaDetail;
                                    initImageOrVideoView();
                                    checkHasContent();
                                }
                            };
                            Intent intent = new Intent(getContext(), TCCompressActivity.class);
                            intent.putExtra("key_video_editer_path", mediaDetail.getPath());
                            intent.putExtra("key_video_editer_uri_path", FileUtil.getUriFromPath(mediaDetail.getPath()).toString());
                            startActivity(intent);
                        }
                    }
                });
                break;
        }
    }


    public void upload() {
        // Rapid repeat taps are ignored.
        if (Pub.isFastDoubleClick()) {
            return;
        }
        // Locks the screen for the upload: the button is disabled and the close icon is hidden so
        // the video cannot be removed mid-upload.
        isUploading = true;
        tvRelease.setEnabled(false);
        iv_close.setVisibility(View.GONE);
        if (mRecordInputModel == null) {
            mRecordInputModel = new RecordInputModel();
        }
        mRecordInputModel.setOneVideo(mVideoDetail);
        mRecordInputModel.setContent(etText.getText().toString());
        // The image list may include the type 2 add placeholder entry.
        mRecordInputModel.setImageList(mRecyclerViewImage.getImageList());
        // VoiceTool compresses and uploads the media and reports stages through CallBack2. Stages
        // 0 and 1 write a percentage onto the button. Stages 2 and 3 show a toast, clear
        // isUploading, and restore the button with a retry label and the close icon.
        uploadDisposable = VoiceTool.getRemoteRecordInputModel(mRecordInputModel, this.mRecyclerViewImage.getmAdapter(), this.mRecyclerViewImage,
                new CallBack2<Integer, String>() {
                    @Override
                    public void call(Integer type, String process) {
                        // Progress can still arrive while the screen is closing, so the bound view
                        // is checked first.
                        if (tvRelease != null) {
                            // 0: compressing, 1: uploading, 2: compress failed, 3: upload failed
                            if (type == 0) {
                                tvRelease.setText(String.format("视频压缩中(%s%%)", process));
                            } else if (type == 1) {
                                tvRelease.setText(String.format("上传中(%s%%)", process));
                            } else if (type == 2) {
                                Toast.makeText(getContext(), "视频压缩失败，点击重试", Toast.LENGTH_SHORT).show();
                                isUploading = false;
                                tvRelease.setEnabled(true);
                                tvRelease.setText("重新发布");
                                iv_close.setVisibility(View.VISIBLE);
                            } else if (type == 3) {
                                Toast.makeText(getContext(), "视频上传失败，点击重试", Toast.LENGTH_SHORT).show();
                                isUploading = false;
                                tvRelease.setEnabled(true);
                                tvRelease.setText("重新发布");
                                iv_close.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
                .subscribe(new Consumer<RecordInputModel>() {
                    @Override
                    public void accept(RecordInputModel recordInputModel) throws Exception {
                        mModel.setContent(recordInputModel.getContent());
                        // With an uploaded video, the cover becomes the only image and the video
                        // list holds one VideoModel with the uploaded URL. Otherwise, the uploaded
                        // image URLs come from the presenter. With neither, only the content is
                        // sent.
                        if (recordInputModel.getOneVideo() != null && Pub.isStringNotEmpty(recordInputModel.getOneVideo().getVideoURL())) {
                            List<String> images = new ArrayList<>();
                            images.add(recordInputModel.getOneVideo().getCover());
                            mModel.setImages(images);
                            List<VideoModel> videoList = new ArrayList<>();
                            VideoModel videoModel = new VideoModel();
                            videoModel.setSrc(recordInputModel.getOneVideo().getVideoURL());
                            videoList.add(videoModel);
                            mModel.setVideo(videoList);
                        } else if (Pub.isListExists(recordInputModel.getImageList())) {
                            mModel.setImages(getPresenter().getImageUrlList(recordInputModel.getImageList()));
                        }
                        requestMethod(mModel);
                    }
                });
    }

    /**
     * Edit mode updates the existing entry; otherwise a new clock-in is created for the task.
     */
    protected void requestMethod(HttpTaskDkModel model) {
        if (Pub.isStringNotEmpty(taskIdeaId)) {
            getPresenter().upDateTaskDk(model);
        } else {
            getPresenter().dkCircleTask(model);
        }
    }

    @Override
    public void event(int typeFlag) {
        super.event(typeFlag);
        // Adding or removing a grid image may change whether anything is postable.
        if (typeFlag == WxAction.RECYCLEVIEW_COVER_IMAGE_ADD_REMOVE) {
            checkHasContent();
        }
    }

    @Override
    protected void setFromOtherList(int fromPage, List otherObject) {
        super.setFromOtherList(fromPage, otherObject);
        if (fromPage == WxActionBase.SELECT_PICTURE_LIST) {
            if (mUriList != null) {
                mUriList.clear();
            } else {
                mUriList = new ArrayList<>();
            }
            if (!Pub.isListExists(otherObject)) {
                return;
            }
            for (int i = 0; i < otherObject.size(); i++) {
                Picture picture = (Picture) otherObject.get(i);
                Uri uri = FileUtil.getUriFromPath(picture.getFile().getAbsolutePath());
                mUriList.add(uri);
            }
            addImages21(otherObject);
        }
    }

    /**
     * Turns each Uri into a Picture backed by its file path and hands the batch to the grid with
     * SELECT_PICTURE_LIST.
     */
    private void addImages2(List<Uri> list) {
        List<Picture> pictures = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Picture picture = new Picture();
            picture.setFile(new File(FileUtils.getPath(MainApplication.getContext(), list.get(i))));
            layout_image_add.setVisibility(View.GONE);
            mRecyclerViewImage.setVisibility(View.VISIBLE);
            pictures.add(picture);
        }
        mRecyclerViewImage.event(WxActionBase.SELECT_PICTURE_LIST, pictures);
        checkHasContent();
    }

    /**
     * Album results are already Pictures, so they go straight to the grid, but with
     * SELECT_PICTURE_LIST_LAST.
     */
    private void addImages21(List<Picture> list) {
        mRecyclerViewImage.event(WxActionBase.SELECT_PICTURE_LIST_LAST, list);
        checkHasContent();
    }


    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void setTaskMessageDetail(HttpCircleOfFriends detail) {
        etText.setText(detail.getContent());
        //加载图片或者视频
        if (Pub.isListExists(detail.getVideo())) {
            List<String> images = detail.getImageList();
            VideoModel videoModel = detail.getVideo().get(0);
            if (Pub.isListExists(images)) {
                if (mVideoDetail == null) {
                    mVideoDetail = new MediaDetail();
                }
                layout_image_add.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
                mVideoDetail.setCover(images.get(0));
                GlideHelps.showImage(images.get(0), ivVideo);
            } else if (videoModel != null && Pub.isStringNotEmpty(videoModel.getSrc())) {
                layout_image_add.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
                GlideHelps.showVideoFirstFrame(videoModel.getSrc().contains("http") ? videoModel.getSrc() : "http://media.example" + videoModel.getSrc(), ivVideo);
            }
            if (videoModel != null) {
                if (mVideoDetail == null) {
                    mVideoDetail = new MediaDetail();
                }
                mVideoDetail.setVideoURL(videoModel.getSrc());
            }
        } else if (Pub.isListExists(detail.getImageList())) {
            // An image entry is converted by the presenter into grid beans, with the add
            // placeholder appended while below getMaxSelect.
            List<ImageUploadBean> imageUploadBeanList = getPresenter().getSelectImageList(detail.getImageList());
            if (Pub.getListSize(imageUploadBeanList) < mRecyclerViewImage.getMaxSelect()) {
                imageUploadBeanList.add(new ImageUploadBean(2, ""));
            }
            mRecyclerViewImage.setImageList(imageUploadBeanList);
            mRecyclerViewImage.setNewData(mRecyclerViewImage.getImageList());
            layout_image_add.setVisibility(View.GONE);
            mRecyclerViewImage.setVisibility(View.VISIBLE);
        }

        // Enabled when the loaded entry has any text, video or image. isUploading is not consulted
        // here.
        tvRelease.setEnabled(Pub.isStringNotEmpty(detail.getContent()) || Pub.isListExists(detail.getVideo()) || Pub.isListExists(detail.getImageList()));

    }

    @Override
    public void dkSuccess(String taskId) {
        Toast.makeText(getContext(), "发布成功", Toast.LENGTH_SHORT).show();
        notifyStringOnRefresh(WxAction.CIRCLE_DK_SUCCESS, Pub.isStringEmpty(taskId) ? "Y" : "N");
        if (Pub.isStringNotEmpty(taskId)) {
            Bundle bundle = new Bundle();
            bundle.putString("task_idea_id", taskId);
            bundle.putString("learn_id", learn_id);
            bundle.putString("learn_circle_task_id", learnCircleTaskId);
            bundle.putString("image_url", backImageUrl);
            SimpleFragmentActivity.gotoFragmentActivity(getContext(), MissionResultFragment.class, bundle);
        }
        OnLeftMenuClick();
    }

    @Override
    public void setImageUrl(String backImageUrl) {
        this.backImageUrl = backImageUrl;
    }
}
