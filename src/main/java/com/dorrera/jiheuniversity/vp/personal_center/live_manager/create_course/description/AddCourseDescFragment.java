/*
 * A screen for editing a course description in a RichTextEditor that mixes text blocks and images.
 * The incoming intro is a JSON list of RichTextEditor.EditData. It is parsed on an IO thread and
 * replayed into the editor on the main thread, with empty text blocks added so text can be typed
 * after each image. Picking a picture from the album, or taking a crop result, scales the image
 * down to screen size, saves it as a JPEG in the app's external DCIM folder, and inserts it as a
 * local image. Saving serializes the editor back into the same JSON format, posts it with
 * SET_COURSE_DESCRIPTION and closes the screen.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.description;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.ToolsUtils;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.ui.editor.RichTextEditor;
import com.dorrera.jiheuniversity.vp.album.AlbumActivity;
import com.dorrera.jiheuniversity.vp.album.AlbumConfig;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.BitmapTool;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.FileTool;
import com.yalantis.ucrop.UCrop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.reactivestreams.Subscription;

public class AddCourseDescFragment extends WxFragment {
    /**
     * Cache file name that startCrop writes the cropped image to.
     */
    public static String CROPPED_IMAGE_NAME = "CropImage.jpg";

    @BindView(R.id.add_course_desc_layout_num)
    protected WxTextView mNum;
    @BindView(R.id.add_course_desc_layout_text)
    protected WxEditText mText;
    @BindView(R.id.et_new_content)
    RichTextEditor richTextEditor;

    /**
     * Serialized description passed in under the "string" key. It is read back by showEditData as
     * JSON.
     */
    protected String intro;

    private Subscription subsInsert;
    /**
     * Shown while a picked image is scaled and saved, and dismissed when that finishes.
     */
    ProgressDialog insertDialog;
    /**
     * Screen bounds used to downscale picked images before saving.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Created only when there is an intro to load.
     */
    private ProgressDialog loadingDialog;//数据加载中...

    public static AddCourseDescFragment newInstance(String intro) {
        Bundle args = new Bundle();
        args.putString("string", intro);
        AddCourseDescFragment fragment = new AddCourseDescFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        intro = getParamsString("string");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            if (window != null) {
                // ADJUST_RESIZE shrinks the layout above the keyboard, and STATE_VISIBLE opens the
                // keyboard when the screen appears.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
        // The plain text field receives the raw intro string as is.
        mText.setText(getIntro());
        insertDialog = new ProgressDialog(getContext());
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        screenWidth = DensityUtil.getWindowWidth(getContext());
        screenHeight = DensityUtil.getWindowHeight(getContext());

        //setOnRtImageDeleteListener
        richTextEditor.setOnRtImageDeleteListener(new RichTextEditor.OnRtImageDeleteListener() {
            @Override
            public void onRtImageDelete(String imagePath) {
                if (!TextUtils.isEmpty(imagePath)) {
                    if(FileTool.deleteFile(imagePath)){
                        ToastTool.showShort("删除成功");
                    }
                }

            }
        });
        // An empty or missing intro skips loading, and the editor keeps its initial layout.
        if(!TextUtils.isEmpty(getIntro())){
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setMessage("数据加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            // Posted so the editor is attached before it is cleared and refilled.
            richTextEditor.post(new Runnable() {
                @Override
                public void run() {
                    richTextEditor.clearAllLayout();
                    showDataSync(getIntro());
                }
            });
        }

    }

    /**
     * Gson parses the whole list first, then each item is emitted in order. Malformed JSON, or a
     * null result, throws inside the try and ends the stream with onError before any item is
     * emitted.
     */
    protected void showEditData(FlowableEmitter<? super RichTextEditor.EditData> emitter, String html) {
        try {
            List<RichTextEditor.EditData> editList = new Gson().fromJson(html, new TypeToken<List<RichTextEditor.EditData>>() {
            }.getType());
            for (int i = 0; i < editList.size(); i++) {
                RichTextEditor.EditData itemData = editList.get(i);
                emitter.onNext(itemData);
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }


    /**
     * Parsing runs on Schedulers.io(), and editor changes run on the main thread, where view
     * updates must happen.
     */
    private void showDataSync(final String html) {
        Flowable.create(new FlowableOnSubscribe<RichTextEditor.EditData>() {
            @Override
            public void subscribe(FlowableEmitter<RichTextEditor.EditData> emitter) throws Exception {
                showEditData(emitter, html);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<RichTextEditor.EditData>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests everything at once. The BUFFER strategy holds any items not yet
                        // delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(RichTextEditor.EditData editData) {
                        // For an image item, a text block is placed before it unless the editor
                        // already ends in text. An empty editor gets an empty text block and then
                        // the image. An editor ending in an image gets a text block between the
                        // two images. An editor ending in text gets the image directly.
                        if (!editData.isText) {
                            String imgUrl = editData.imagePath;
                            List<RichTextEditor.EditData> editList = richTextEditor.buildOutEditData();
                            String lastEditStr = "";
                            if (Pub.isListExists(editList)) {
                                RichTextEditor.EditData itemData = editList.get(editList.size() - 1);
                                if(!itemData.isText)
                                    richTextEditor.addEditTextAtIndex(richTextEditor.getLastIndex(), lastEditStr);
                            }
                            if (!Pub.isListExists(editList))
                                richTextEditor.addEditTextAtIndex(richTextEditor.getLastIndex(), lastEditStr);
                            // isNetImage tells the editor whether imgUrl is a remote URL or a
                            // local file path.
                            richTextEditor.addImageViewAtIndex(editData.isNetImage,richTextEditor.getLastIndex(), imgUrl);
                        } else {
                            richTextEditor.addEditTextAtIndex(richTextEditor.getLastIndex(), editData.inputStr);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Items added before the error stay in the editor.
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        ToastTool.showShort("解析错误：图片不存在或已损坏");
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();

                        // If the last block is an image, an empty text block is appended so the
                        // user can keep typing after it.
                        List<RichTextEditor.EditData> editList = richTextEditor.buildOutEditData();
                        if (Pub.isListExists(editList) && !editList.get(editList.size()-1).isText)
                            richTextEditor.addEditTextAtIndex(richTextEditor.getLastIndex(), "");
                    }
                });
    }

    @OnClick(R.id.add_course_desc_layout_save)
    public void onViewClicked() {
        AlbumConfig.Builder builder = new AlbumConfig.Builder();
        builder.setMaxSelectedNum(1);
        builder.setCanTakePicture(true);
        builder.setSelectMode(AlbumActivity.SelectMode.SINGLE);
        builder.setRequestCode(WxAction.ADD_SINGLE_COURSE_DESC);
        AlbumActivity.newInstance(getContext(), builder.getAlbumConfig());
    }

    @Override
    protected void setPicture(Picture picture) {
        super.setPicture(picture);
        insertImagesSync(ToolsUtils.file2Uri(getContext(), picture.getFile()));
    }

    @Override
    public String setRightTitleText(boolean isSingle) {
        // Labels the right menu "保存" (save).
        super.setRightTitleText(isSingle);
        return "保存";
    }

    @Override
    public String setRightTitleText() {
        return setRightTitleText(true);
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        // With an empty editor nothing is posted and the screen stays open.
        if(Pub.isListExists(richTextEditor.buildOutEditData())) {
            List<RichTextEditor.EditData> editList = richTextEditor.buildOutEditData();
            // Uses the same JSON list format that showEditData parses, so a saved description
            // loads back into the editor.
            notifyStringOnRefresh(WxAction.SET_COURSE_DESCRIPTION, new Gson().toJson(editList));
            OnLeftMenuClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            insertImagesSync(resultUri);
        }
    }

    /**
     * The dialog is shown before the work starts and dismissed in onError or onComplete. A failure
     * in path lookup, scaling or saving ends in onError with "图片插入失败".
     */
    private void insertImagesSync(final Uri imageUri) {
        insertDialog.show();
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                try {
                    String imagePath = FileTool.getFilePathFromUri(getContext(), imageUri);
                    Bitmap bitmap = BitmapTool.getSmallBitmap(imagePath, screenWidth, screenHeight);
                    // The file is named by the current time in milliseconds, for example
                    // 1700000000000.jpg, so each insert writes a new file.
                    imagePath = FileTool.saveBitmap(bitmap, MainApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + System.currentTimeMillis() + ".jpg");
                    e.onNext(imagePath);
                    e.onComplete();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    e.onError(e2);
                }

            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        // Measures with unspecified specs (0) so the editor has a measured width
                        // to pass as the image width.
                        richTextEditor.measure(0, 0);
                        // false marks the image as local.
                        richTextEditor.insertImage(false ,s, richTextEditor.getMeasuredWidth());
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (insertDialog != null && insertDialog.isShowing()) {
                            insertDialog.dismiss();
                        }
                        ToastTool.showShort("图片插入失败");
                    }

                    @Override
                    public void onComplete() {
                        if (insertDialog != null && insertDialog.isShowing()) {
                            insertDialog.dismiss();
                        }
                        ToastTool.showShort("图片插入成功");
                    }
                });
    }

    //RichTextEditor text==>string
    private String getEditData() {
        List<RichTextEditor.EditData> editList = richTextEditor.buildOutEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"")
                        .append(itemData.imagePath)
                        .append("\"/>");
            }
        }
        return content.toString();
    }

    public String getIntro() {
        // Never returns null. A missing intro becomes an empty string.
        return intro == null ? "" : intro;
    }

    @Deprecated
    private void startCrop(Uri uri) {
        String destinationFileName = CROPPED_IMAGE_NAME;
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getContext().getCacheDir(), destinationFileName))).withAspectRatio(1, 1);
        // 设置裁剪界面效果
        UCrop.Options uCropOptions = new UCrop.Options();
        uCropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        uCropOptions.setCompressionQuality(90);
        uCropOptions.setHideBottomControls(true);
        uCropOptions.setFreeStyleCropEnabled(false);
        startActivityForResult(uCrop.withOptions(uCropOptions).getIntent(getActivity()), UCrop.REQUEST_CROP);
    }

    private AddCourseDescView mAddCourseDescView;

    public void setAddCourseDescView(AddCourseDescView addCourseDescView) {
        mAddCourseDescView = addCourseDescView;
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.add_course_desc_layout;
    }

    @Override
    public String setAppTitle() {
        return "课程简介";
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    public interface AddCourseDescView {
        void saveCourseDesc(String intro);
    }
}
