/*
 * Screen for sending feedback. The user picks one problem from a list sent by the server, writes a
 * description of at least 10 characters and may attach pictures from the album or the camera.
 * onRefresh asks SuggestPresenter for the question list, which comes back through setQuestionList
 * into QuestionAdapter. The right title-bar button checks the form and hands the selected id, the
 * text and the uploaded image URLs to saveFeedBack. Pictures reach the RecycleViewCoverImage by
 * two routes, album results through setFromOtherList and camera results through onActivityResult,
 * and both are tagged SELECT_PICTURE_LIST.
 */
package com.dorrera.jiheuniversity.vp.personal_center.suggest;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxActionBase;
import com.dorrera.jiheuniversity.global.tool.ScannerUtils;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.ui.RecycleViewCoverImage;
import com.dorrera.jiheuniversity.vp.album.AlbumActivity;
import com.dorrera.jiheuniversity.vp.album.AlbumConfig;
import com.dorrera.jiheuniversity.vp.album.LocalImageHelper;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.factory.IntentFactory;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.view.WxEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SuggestActivity extends WxActivtiy<Object, SuggestView, SuggestPresenter> implements SuggestView {
    /**
     * Starts this screen from any Context and passes no extras.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, SuggestActivity.class));
    }

    @Override
    public String setAppTitle() {
        return getString(R.string.suggest_feedback);
    }

    /**
     * Calls the base implementation with the flag, then returns the fixed submit label whatever
     * enable is.
     */
    @Override
    public String setRightTitleText(boolean enable) {
        super.setRightTitleText(enable);
        return "提交";
    }

    /**
     * Delegates to the boolean overload with true, so the label is the same either way.
     */
    @Override
    public String setRightTitleText() {
        return setRightTitleText(true);
    }

    @Override
    public SuggestPresenter createPresenter() {
        return new SuggestPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_suggest;
    }

    /**
     * Created in init; OnRightMenuClick and setQuestionList dereference it, so both rely on init
     * having run first.
     */
    private QuestionAdapter mAdapter;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.wx_et_content)
    WxEditText wxEditText;
    @BindView(R.id.tv_image_count)
    TextView tvImageCount;
    @BindView(R.id.tv_content_count)
    TextView tvContentCount;
    @BindView(R.id.recycle_view_image)
    RecycleViewCoverImage mRecycleViewCoverImage;

    @Override
    public boolean eventEnable() {
        return true;
    }

    /**
     * Each refresh asks for the question list again; the answer arrives later through
     * setQuestionList.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getQuestion();
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: a problem must be
     * selected, the trimmed description must have at least 10 characters, and no image upload may
     * still be running. saveFeedBack is called only when all three pass.
     */
    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        List<HttpQuestionModel> data = mAdapter.getData();
        String question_key = "";
        boolean chcke = false;
        // Takes the first checked item; the item click handler in init keeps at most one item
        // checked, so this is the single selection.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                question_key = data.get(i).getId();
                chcke = true;
                break;
            }
        }
        if (!chcke) {
            ToastTool.showShort("请选择你遇到的问题点");
            return;
        }

        // Length is counted after trimming, so "  abcdefghi  " counts as 9 and is rejected.
        String content = wxEditText.getText().toString().trim();
        if (content.length() < 10) {
            ToastTool.showShort("请输入不少于10个字的描述");
            return;
        }

        if (mRecycleViewCoverImage.isUploading()) {
            ToastTool.showShort("请等待图片上传完成");
            return;
        }


        // Only entries with a non-empty URL are sent; with no such entries an empty list is
        // passed.
        List<ImageUploadBean> datas = mRecycleViewCoverImage.getDatas();
        List<String> images = new ArrayList<>();
        if (Pub.isListExists(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                if (!TextUtils.isEmpty(datas.get(i).getUrl())) {
                    images.add(datas.get(i).getUrl());
                }
            }

        }

        getPresenter().saveFeedBack(question_key, content, images);
    }

    /**
     * Album selections arrive here and go to the image view's event handler with their action
     * code, the same one the camera path uses.
     */
    @Override
    protected void setFromOtherList(int fromAction, List o) {
        super.setFromOtherList(fromAction, o);
        mRecycleViewCoverImage.event(fromAction, o);
    }

    @Override
    protected void init() {
        super.init();
        // Asks for camera and storage permissions up front with no follow-up action; each later
        // picture request repeats the check with a callback.
        requestPermission(null);

        mAdapter = new QuestionAdapter(R.layout.item_suggest_question);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
        // Single-select toggle: tapping a checked row unchecks only that row, and tapping an
        // unchecked row clears every row and then checks it. For example, with A checked, tapping
        // B leaves only B checked; tapping B again leaves none checked.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_ck) {
                    List data = adapter.getData();
                    HttpQuestionModel httpQuestionModel = (HttpQuestionModel) data.get(position);
                    if (httpQuestionModel.isCheck()) {
                        httpQuestionModel.setCheck(false);
                        adapter.setData(position, httpQuestionModel);
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        HttpQuestionModel httpQuestionModel1 = (HttpQuestionModel) data.get(i);
                        httpQuestionModel1.setCheck(false);
                    }
                    httpQuestionModel.setCheck(true);
                    // The whole list is set again because the check state of any row may have
                    // changed.
                    adapter.setNewData(data);
                }
            }
        });
        wxEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length against 300, for example " hi " shows "2/300"; the
                // counter does not itself limit input.
                tvContentCount.setText(String.format("%s/300", s.toString().trim().length()));
            }
        });
        // Both callbacks count the items whose item type is 1 and show that count over 4. For
        // example, three items of which two have type 1 show "2/4". When Pub.isListExists rejects
        // the list, the count stays 0.
        mRecycleViewCoverImage.setOnSaveImageSuccessListener(new RecycleViewCoverImage.OnSaveImageSuccessListener() {
            @Override
            public void onSuccess(List<ImageUploadBean> imageUploadBeans) {
                int imageCount = 0;

                if (Pub.isListExists(imageUploadBeans)) {
                    for (int i = 0; i < imageUploadBeans.size(); i++) {
                        if (imageUploadBeans.get(i).getItemType() == 1) {
                            imageCount += 1;
                        }
                    }
                }
                tvImageCount.setText(String.format("%s/4", imageCount));
            }

            @Override
            public void onDelete(List<ImageUploadBean> imageUploadBeans) {
                int imageCount = 0;
                if (Pub.isListExists(imageUploadBeans)) {
                    for (int i = 0; i < imageUploadBeans.size(); i++) {
                        if (imageUploadBeans.get(i).getItemType() == 1) {
                            imageCount += 1;
                        }
                    }
                }
                tvImageCount.setText(String.format("%s/4", imageCount));
            }
        });
        // number becomes the album's maximum selection count. Any option first dismisses the
        // dialog. Option 1 opens the album and option 2 the camera, and each runs only through the
        // permission callback.
        mRecycleViewCoverImage.setOnClickOptionListener(new RecycleViewCoverImage.OnClickOptionListener() {
            @Override
            public void onClickOption(int number) {
                TakePictureOptionDialog dialog = new TakePictureOptionDialog(getContext());
                dialog.setListener(new TakePictureOptionDialog.ClickListener() {
                    @Override
                    public void onClick(int type) {
                        dialog.dismiss();
                        if (type == 1) {
                            requestPermission(new CallBack() {
                                @Override
                                public void call(Object obj) {
                                    AlbumConfig.Builder builder = new AlbumConfig.Builder();
                                    builder.setMaxSelectedNum(number);
                                    builder.setCanTakePicture(true);
                                    builder.setWxAction(WxActionBase.SELECT_PICTURE_LIST);
                                    // 10485760 is 10 × 1024 × 1024.
                                    builder.setMaxFileSize(10485760);
                                    AlbumActivity.newInstance(getContext(), builder.getAlbumConfig());
                                }
                            });
                        } else if (type == 2) {
                            requestPermission(new CallBack() {
                                @Override
                                public void call(Object obj) {
                                    // The timestamped temp path goes to the capture intent, while
                                    // the returned MediaStore uri is stored in photoUri for
                                    // onActivityResult.
                                    String photoPath = ScannerUtils.tmpImagePathByTime();
                                    photoUri = toTakePicture(getContext(), SuggestActivity.this, photoPath);
                                }
                            });
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Content uri of the row inserted for the current camera capture. It is set when the camera
     * option runs, read when the result arrives, and cleared only when the capture is cancelled.
     */
    Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {  //是否选择，没选择就不会继续
            // When the result has no intent or no uri, the uri saved before the camera started is
            // used instead; if neither exists, the result is ignored.
            if (requestCode == AlbumActivity.REQUEST_CODE_TAKE_PIC) {
                if (data == null) {
                    data = new Intent();
                    data.setData(photoUri);
                } else if (data.getData() == null) {
                    if (photoUri == null) {
                        return;
                    }
                    data.setData(photoUri);
                }
                // The captured image is registered as a Picture and sent with the
                // SELECT_PICTURE_LIST action the album uses, so both sources end in the same
                // handler.
                Picture picture = LocalImageHelper.getHelper(MainApplication.getContext()).addNewOneToPath(data.getData(), true);
                List<Picture> pictures = new ArrayList<>();
                pictures.add(picture);
                if (mRecycleViewCoverImage != null) {
                    mRecycleViewCoverImage.event(WxActionBase.SELECT_PICTURE_LIST, pictures);
                }

            }
        } else if (requestCode == AlbumActivity.REQUEST_CODE_TAKE_PIC && photoUri != null) {
            // A cancelled capture removes the row inserted before it.
            getContentResolver().delete(photoUri, null, null);
            photoUri = null;
        }
    }

    /**
     * Inserts an image row in MediaStore, titled with the current time as
     * year_month_day_hour_minute_second, to get a content uri. It then points the capture intent's
     * EXTRA_OUTPUT at that uri and starts the camera for REQUEST_CODE_TAKE_PIC. The local photoUri
     * shadows the field, so the caller must store the returned value itself.
     */
    public Uri toTakePicture(Context context, Activity activity, String photoPath) {
        String filename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        Uri photoUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = IntentFactory.takePhoto(getContext(), photoPath);
        // putExtra replaces any EXTRA_OUTPUT the factory already set, so the camera's output
        // target is the MediaStore row.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, AlbumActivity.REQUEST_CODE_TAKE_PIC);
        return photoUri;
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    /**
     * Called by the presenter with the fetched list, which may be null; it is passed unchanged to
     * setCustomData.
     */
    @Override
    public void setQuestionList(List<HttpQuestionModel> data) {
        mAdapter.setCustomData(data);
    }

    /**
     * Runs callBack, when it is not null, from checkPermission's superPermission hook. If
     * hasPermissions reports all three permissions, checkPermission is called directly. Otherwise
     * an explanatory dialog comes first, and checkPermission runs only after the user confirms, so
     * cancelling skips callBack.
     */
    private void requestPermission(CallBack callBack) {
        if (EasyPermissions.hasPermissions(getContext(), "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    if (callBack != null) {
                                        callBack.call(null);
                                    }
                                }
                            }, "是否允许访问您的相机 存储卡",
                    new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        } else {
            DialogUtils.showDialog(getContext(),
                    new DialogModel("上传图片需要访问您的相机 存储卡")
                            .setSureText("确定")
                            .setCancelText("取消")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkPermission(new CheckPermListener() {
                                                        @Override
                                                        public void superPermission() {
                                                            if (callBack != null) {
                                                                callBack.call(null);
                                                            }
                                                        }
                                                    }, "是否允许访问您的相机 存储卡",
                                            new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                                }
                            })
            );
        }
    }
}
