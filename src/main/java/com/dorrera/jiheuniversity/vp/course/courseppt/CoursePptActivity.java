/*
 * Manages a course's PPT slides as a two-column, draggable image grid. It adds pages from picture
 * selection or the camera, uploads them, shows per-item progress, and supports delete, reorder and
 * full-size viewing. The presenter does the network work, while the adapter list is the shared
 * state: new HttpCourseDatum rows are appended with rising sort values and sent through
 * savePptPicture. The presenter answers through upLoadStatus, refreshProgressView, setCourseType
 * and saveSuccess. Leaving edit mode after a drag saves the order with savePptSort, and if the
 * presenter recorded a change, other screens are told to refresh when this activity is destroyed.
 */
package com.dorrera.jiheuniversity.vp.course.courseppt;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.constant.WxActionBase;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ScannerUtils;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.OnPermissionListener;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.vp.album.AlbumActivity;
import com.dorrera.jiheuniversity.vp.album.AlbumConfig;
import com.dorrera.jiheuniversity.vp.album.LocalImageHelper;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.WxRequestCode;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.dorrera.jiheuniversity.vp.personal_center.suggest.TakePictureOptionDialog;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.factory.IntentFactory;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoursePptActivity extends WxListQuickActivity<HttpCourseDatum, CoursePptView,
        CoursePptPresenter> implements CoursePptView {
    @BindView(R.id.hint_view)
    TextView hintView;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;

    /**
     * True while in edit mode: delete icons show, the right title button reads as confirm, and
     * back leaves edit mode instead of closing the screen.
     */
    private boolean isEdit = false;
    /**
     * Set before each savePptPicture call and cleared in upLoadStatus; while it is set, the right
     * title button refuses to enter edit mode.
     */
    private boolean isUpLoad = false;
    /**
     * Set when a drag ends somewhere other than where it started; onBackPressed in edit mode then
     * saves the order and clears it.
     */
    private boolean isMoved = false;
    /**
     * Taken from the "showHint" extra; setCourseType shows the hint only when this is true and the
     * course type is 5.
     */
    private boolean isShowHintView = false;

    /**
     * Starts the screen with only the "course_id" extra, so no "showHint" value is supplied.
     */
    public static void show(Context context, String courseId) {
        Intent intent = new Intent();
        intent.setClass(context, CoursePptActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument show, plus the "showHint" flag that getParamsFromBundle reads into
     * isShowHintView.
     */
    public static void show(Context context, String courseId, boolean isShowHintView) {
        Intent intent = new Intent();
        intent.setClass(context, CoursePptActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("showHint", isShowHintView);
        context.startActivity(intent);
    }

    @OnClick({R.id.description, R.id.up_load_ppt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.description:
                BaseX5WebViewActivity.showPTTExplain(getContext());
                break;
            case R.id.up_load_ppt:
                CoursePptDialog dialog = new CoursePptDialog(getContext());
                dialog.setListener(new TakePictureOptionDialog.ClickListener() {
                    @Override
                    public void onClick(int type) {
                        dialog.dismiss();
                        if (type == 1) {
                            requestPermission(new OnPermissionListener() {
                                @Override
                                public void onPermissionSuccess() {
                                    AlbumConfig.Builder builder = new AlbumConfig.Builder();
                                    // Asks the album for multi-select with no upper limit on
                                    // selections and a sorted list.
                                    builder.setMaxSelectedNum(Integer.MAX_VALUE);
                                    builder.setSelectMode(AlbumActivity.SelectMode.MULTI);
                                    builder.setRequestCode(WxRequestCode.USER_IMAGE_LIST_UP_IMAGE_REQUEST_CODE);
                                    builder.setIsSorList(true);
                                    AlbumActivity.newInstance(getContext(), builder.getAlbumConfig());
                                }
                            });
                        } else if (type == 2) {
                            requestPermission(new OnPermissionListener() {
                                @Override
                                public void onPermissionSuccess() {
                                    String tmpPath = ScannerUtils.tmpImagePathByTime();
                                    // photoUri keeps the MediaStore row made for this capture, so
                                    // onActivityResult can use it when the camera returns no data
                                    // Uri.
                                    photoUri = toTakePicture(getContext(), CoursePptActivity.this, tmpPath);
                                }
                            });
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Paging and pull-to-refresh are off, so the whole list is handled as one set in the grid
        // built by initLayoutManger.
        return new BaseQuickControl.Builder().setAppTitle("课程PPT")
                .setmAdpaterType((byte) 2)
                .setLoadEnable(false)
                .setRefreshEnable(false)
                .setLayoutResId(R.layout.activity_course_ppt)
                .setItemResourceId(R.layout.activity_course_ppt_item);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Reads the flag passed by the three-argument show.
        isShowHintView = getParamsBoolean("showHint");
    }

    @Override
    protected void onDestroy() {
        // UPDATE_COURSE_PPT is broadcast only when the presenter recorded a change, and it is sent
        // before super.onDestroy runs.
        if (getPresenter().isHasChanged()) {
            this.notifyOtherOnRefresh(WxAction.UPDATE_COURSE_PPT);
        }
        super.onDestroy();
    }

    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        if (isEdit) {
            onBackPressed();
        } else {
            if (isUpLoad) {
                ToastTool.showShort("正在上传，请稍后");
            } else {
                onRefresh();
                setEditView(true);
            }
        }
    }

    @Override
    protected void initLayoutManger() {
        RecyclerViewUtils.initGridRecyclerView(mRecyclerView, getContext(), 2);
    }

    @Override
    protected void init() {
        super.init();
        // Asks for camera and storage permissions up front with no follow-up action, then starts
        // in view mode.
        requestPermission(null);
        setEditView(false);
        // startPos remembers where a drag began. Only a drag that ends elsewhere marks the order
        // as moved, and notifyDataSetChanged redraws every row so each position label, such as
        // 3/8, is rebuilt.
        dragAdapter.setOnItemDragListener(new OnItemDragListener() {
            public int startPos;

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                startPos = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                if (startPos != pos) {
                    isMoved = true;
                    dragAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public CoursePptPresenter createPresenter() {
        return new CoursePptPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final HttpCourseDatum model, final int position) {
        TextView progress = helper.getView(R.id.tv_progress);
        ConstraintLayout uploadFail = helper.getView(R.id.up_load_fail);
        uploadFail.setVisibility(View.GONE);
        ImageView fail_image = helper.getView(R.id.up_load_fail_image);
        ImageView deleteView = helper.getView(R.id.delete);
        deleteView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        ImageView coursImage = helper.getView(R.id.course_image);
        fail_image.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        switch (model.getUploadStatus()) {
            case 0:
                break;
            case 1:
                progress.setText(model.getProgress() + "%");
                progress.setVisibility(View.VISIBLE);
                break;
            case 2:
                progress.setText("上传失败");
                progress.setVisibility(View.VISIBLE);
                break;
        }
        // A server URL takes priority over a local picture. Only a local picture whose own upload
        // status is 2 gets the failure overlay; its dialog either uploads that one item again or
        // drops it from the list.
        if (Pub.isStringNotEmpty(model.getUrl())) {
            GlideHelps.showImage(model.getUrl(), coursImage);
        } else if (model.getPicture() != null) {
            GlideHelps.showLocalImage(model.getPicture().getFile(), coursImage);
            if (model.getPicture().getUploadStatus() == 2) { //失败
                uploadFail.setVisibility(View.VISIBLE);
                fail_image.setVisibility(View.VISIBLE);
                uploadFail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(new DialogModel("确定重新上传图片么？取消则删除图片").setSureText("重新上传").setCancelText("取消").
                                setSureClickListen(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        List<HttpCourseDatum> list = new ArrayList<>();
                                        list.add(model);
                                        isUpLoad = true;
                                        showLoading(true);
                                        getPresenter().savePptPicture(list);

                                    }
                                }).setCancelClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dragAdapter.getData().remove(model);
                                dragAdapter.notifyDataSetChanged();
                            }
                        }));
                    }
                });
            }
        }
        ((TextView) helper.getView(R.id.image_sort)).setText(String.format("%s/%s", position + 1, Pub.getListSize(dragAdapter.getData())));
        ((FrameLayout) helper.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //查看大图
                // The full-size viewer gets the image list from the presenter and opens at this
                // row's position.
                ZoomableActivity.show(getContext(), getPresenter().getImageUrlList(dragAdapter.getData()), position);
            }
        });
        ((ImageView) helper.getView(R.id.delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //大叉删除
                showDialog(new DialogModel("确定要删除PPT么？").setSureText("删除").setCancelText("取消").
                        setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The server delete goes by URL, and the row is removed locally
                                // straight away without waiting for a reply.
                                getPresenter().delImage(model.getUrl());
                                dragAdapter.getData().remove(model);
                                dragAdapter.notifyDataSetChanged();
                            }
                        }));
            }
        });
    }

    /**
     * Holds the batch most recently sent from setFromOtherList, onActivityResult or a retry.
     * upLoadStatus uses it to resend or remove that whole batch; the single-item retry from the
     * failure overlay does not replace it.
     */
    List<HttpCourseDatum> coursePptModelList = null;

    @Override
    protected void setFromOtherList(int requestCode, List pictures) {
        super.setFromOtherList(requestCode, pictures);
        if (WxActionBase.SELECT_PICTURE_LIST == requestCode && dragAdapter != null && Pub.isListExists(pictures)) {
            List<HttpCourseDatum> list = dragAdapter.getData();
            int sort = 1;
            if (Pub.isListExists(list)) {
                sort = list.get(list.size() - 1).getSort() + 1;
            }
            coursePptModelList = getPresenter().getDataFromPicture(pictures, sort);
            if (Pub.isListExists(dragAdapter.getData())) {
                dragAdapter.getData().addAll(coursePptModelList);
            } else {
                setList(coursePptModelList);
            }
            dragAdapter.notifyDataSetChanged();
            isUpLoad = true;
            mRecyclerView.scrollToPosition(dragAdapter.getItemCount() - 1);//滚动到最底
            showLoading(true);
            getPresenter().savePptPicture(coursePptModelList);
        }
    }


    /**
     * Stores the mode and redraws every row so the delete icons follow it. The title view value is
     * 16 only outside edit mode with an empty list, otherwise 17, and the bottom buttons hide
     * while editing.
     */
    private void setEditView(boolean isEdit) {
        this.isEdit = isEdit;
        mTitleLayout.setViewsVisible(!isEdit && !Pub.isListExists(dragAdapter.getData()) ? 16 : 17);
        mTitleLayout.setRightText(isEdit ? "确定" : "编辑");
        mTitleLayout.setRightTextColor(Pub.FONT_COLOR_MAIN);
        dragAdapter.setToggleDragOnLongPress(false);
        dragAdapter.notifyDataSetChanged();
        buttonLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
    }

    /**
     * MediaStore row created for the current camera capture, or null.
     */
    private Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == AlbumActivity.REQUEST_CODE_TAKE_PIC) {
                if (data == null) {
                    data = new Intent();
                    data.setData(photoUri);
                } else {
                    if (data.getData() == null) {
                        if (photoUri != null) {
                            data.setData(photoUri);
                        } else {
                            return;
                        }
                    }
                }
                Picture picture = LocalImageHelper.getHelper(getHoldingActivity()).addNewOneToPath(data.getData(), true);
                HttpCourseDatum datum = new HttpCourseDatum();
                datum.setPicture(picture);
                List<HttpCourseDatum> list = dragAdapter.getData();
                int sort = 1;
                if (Pub.isListExists(list)) {
                    sort = list.get(list.size() - 1).getSort() + 1;
                }
                datum.setSort(sort);
                coursePptModelList = new ArrayList<>();
                coursePptModelList.add(datum);
                if (dragAdapter != null) {
                    if (Pub.isListExists(dragAdapter.getData())) {
                        dragAdapter.getData().addAll(coursePptModelList);
                    } else {
                        setList(coursePptModelList);
                    }
                    dragAdapter.notifyDataSetChanged();
                }
                isUpLoad = true;
                mRecyclerView.scrollToPosition(dragAdapter.getItemCount() - 1);//滚动到最底
                showLoading(true);
                getPresenter().savePptPicture(coursePptModelList);
            }
        } else if (requestCode == AlbumActivity.REQUEST_CODE_TAKE_PIC && photoUri != null) {
            // A cancelled capture removes the row inserted before it.
            getContentResolver().delete(photoUri, null, null);
            photoUri = null;
        }
    }

    public Uri toTakePicture(Context context, Activity activity, String filePath) {
        // The timestamp serves only as the MediaStore title. The inserted row's Uri goes to the
        // camera as EXTRA_OUTPUT and is returned so the caller can keep it.
        String fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        Uri u = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = IntentFactory.takePhoto(getContext(), filePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        activity.startActivityForResult(intent, AlbumActivity.REQUEST_CODE_TAKE_PIC);
        return u;
    }

    @Override
    public void upLoadStatus(boolean status) {
        dragAdapter.notifyDataSetChanged();
        showLoaded();
        isUpLoad = false;
        List<HttpCourseDatum> datumList = dragAdapter.getData();
        isShowEditView(Pub.isListExists(datumList));
        if (!status) {
            showDialog(new DialogModel("文件过大或网络不佳，请检查文件和网络").setTitle("上传失败").setCancelText("取消").
                    setSureText("刷新重试").setCancelClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dragAdapter.getData().removeAll(coursePptModelList);
                    dragAdapter.notifyDataSetChanged();
                }
            }).setSureClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isUpLoad = true;
                    showLoading(true);
                    getPresenter().savePptPicture(coursePptModelList);
                }
            }));
        }
    }

    /**
     * @param isShow 是否显示标题栏右侧按钮
     */
    private void isShowEditView(boolean isShow) {
        // Gives 16 only when not editing and the list is empty, otherwise 17.
        mTitleLayout.setViewsVisible(!isEdit && !isShow ? 16 : 17);
    }

    @Override
    public void saveSuccess() {
        // Reached after savePptSort; returning to view mode completes the back press that started
        // the save.
        ToastTool.showShort("保存成功");
        setEditView(false);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back never closes the screen: a moved order is saved first, and an unmoved
        // one just leaves edit mode.
        if (isEdit && isMoved) {
            // A move is saved; saveSuccess then leaves edit mode.
            isMoved = false;
            getPresenter().savePptSort(dragAdapter.getData());
        } else if (isEdit) {
            setEditView(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the camera and storage permission set, and the listener, if given, runs from
     * checkPermission's callback. The branches differ only in whether an explanation dialog comes
     * first, which happens when hasPermissions returns false.
     */
    private void requestPermission(OnPermissionListener listener) {
        String[] perms = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    if (listener != null) {
                        listener.onPermissionSuccess();
                    }
                }
            }, "是否允许访问您的相机 存储卡，开启麦克风，使用语音和聊天!", perms);
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("为了使用语音和聊天，需要访问您的相机 存储卡，开启麦克风，").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            if (listener != null) {
                                listener.onPermissionSuccess();
                            }
                        }
                    }, "是否允许访问您的相机 存储卡，开启麦克风，使用语音和聊天!", new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE});
                }
            }));
        }
    }

    @Override
    public int setViewInVisible() {
        // Same title view value as the non-empty case in setEditView.
        return 17;
    }

    @Override
    public String setAppTitle() {
        return "课程PPT";
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    /**
     * @param type  课程类型 =5 显示提示
     * @param isGone 是否显示标题栏右侧按钮
     */
    @Override
    public void setCourseType(String type, boolean isGone) {
        // Pub.GetInt parses the type; for example, type "5" with showHint set shows the hint, and
        // any other type hides it.
        hintView.setVisibility(Pub.GetInt(type) == 5 && isShowHintView ? View.VISIBLE : View.GONE);
        isShowEditView(isGone);
    }

    @Override
    public void refreshProgressView(HttpCourseDatum datum) {
        // Finds the row with indexOf, which depends on HttpCourseDatum equality, and shifts it by
        // the header count to get the adapter position; an item no longer in the list gives -1
        // from indexOf.
        int position = getAdapter().getData().indexOf(datum);
        getAdapter().notifyItemChanged(position + getAdapter().getHeaderLayoutCount());
    }
}
