/*
 * Shows device pictures in a three-column grid, with an optional camera tile, and returns the
 * user's choice to the caller. init checks storage read permission, directly or after an
 * explaining dialog, and in the permission callback wires the presenter, starts loading page 1 and
 * copies the AlbumConfig extra into fields. doConvert binds the cells. In MULTI mode a tap toggles
 * the Picture's checked flag and records tap order in sortPictureList, and the right menu sends
 * one of the two selection lists through notifyListBack. Single picks and camera results in SINGLE
 * mode post an event carrying the picture and requestCode.
 */
package com.dorrera.jiheuniversity.vp.album;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxActionBase;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.factory.IntentFactory;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;
import com.raltevia.core.tools.AppStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlbumActivity extends WxListQuickActivity<Picture, AlbumsView, AlbumsPresenter>
        implements AlbumsView {
    /**
     * When true, tapping a cell's select icon returns that picture at once through selectSingleOk,
     * in either mode.
     */
    boolean isSeeLocal;

    /**
     * Chooses the list OnRightMenuClick sends: true gives tap order from sortPictureList, false
     * gives adapter order from getCheckedPictures.
     */
    boolean isSortList;
    /**
     * true  可以拍照
     * false 不可以
     */
    boolean canTakePicture;

    /**
     * Copied from the config and posted with every selection event beside the picture.
     */
    private int requestCode;

    /**
     * Stays MULTI until init reads a config whose select mode differs.
     */
    SelectMode selectMode = SelectMode.MULTI;

    public enum SelectMode {
        MULTI, SINGLE
    }

    /**
     * init reads the config back under the same "config" key; without it every option keeps its
     * field default.
     */
    public static void newInstance(Context context, AlbumConfig albumConfig) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("config", albumConfig);
        context.startActivity(intent);
    }

    @Override
    public String setAppTitle() {
        return "本地相册";
    }

    @Override
    public AlbumsPresenter createPresenter() {
        return new AlbumsPresenter();
    }

    @Override
    protected void initRecycleViewSelf() {
        super.initRecycleViewSelf();
        // Three columns per row.
        RecyclerViewUtils.initGridRecyclerView(mRecyclerView, getContext(), 3);
    }

    @Override
    protected void init() {
        super.init();
        // Created here, before any permission check, so OnRightMenuClick never sees it null after
        // init.
        sortPictureList = new ArrayList<>();
        perPage = 100;
        // Both branches end in the same callback body; the second only adds an explaining dialog
        // before asking. Choosing cancel there starts no load.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    getPresenter().init(getContext());
                    KeyBoardUtils.closeKeybord(getContext());
                    getPresenter().attachView(AlbumActivity.this);
                    showLoading(true);
                    // Loading starts before the config is read, so these fields hold their
                    // defaults until the lines below run.
                    getPresenter().loadAlbums(1, false);
                    if (getIntent() != null) {
                        // A missing config leaves the defaults in place, but the first page is
                        // already being loaded.
                        if (getIntent().getSerializableExtra("config") == null) {
                            return;
                        }
                        AlbumConfig albumConfig = (AlbumConfig) getIntent().getSerializableExtra("config");
                        isSeeLocal = albumConfig.isSeeLocal();
                        wxAction = albumConfig.getWxAction();
                        canTakePicture = albumConfig.isCanTakePicture();
                        // 0 means no limit, since checkMaxSelectedNum only applies it when it is
                        // above 0.
                        maxSelectedNum = albumConfig.getMaxSelectedNum();
                        selectMode = albumConfig.getSelectMode();
                        // Compared in bytes against File.length in doConvert; 0 disables the
                        // check.
                        maxFileSize = albumConfig.getMaxFileSize();
                        requestCode = albumConfig.getRequestCode();
                        isSortList = albumConfig.GetSorList();
                    }
                }
            }, "获取您的相册需要开启读取设备存储的权限", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("查看图片获取您的相册需要开启读取设备存储的权限").setSureText("确定").setCancelText("取消")
                    .setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    getPresenter().init(getContext());
                                    KeyBoardUtils.closeKeybord(getContext());
                                    getPresenter().attachView(AlbumActivity.this);
                                    showLoading(true);
                                    getPresenter().loadAlbums(1, false);
                                    if (getIntent() != null) {
                                        if (getIntent().getSerializableExtra("config") == null) {
                                            return;
                                        }
                                        AlbumConfig albumConfig = (AlbumConfig) getIntent().getSerializableExtra("config");
                                        isSeeLocal = albumConfig.isSeeLocal();
                                        wxAction = albumConfig.getWxAction();
                                        canTakePicture = albumConfig.isCanTakePicture();
                                        maxSelectedNum = albumConfig.getMaxSelectedNum();
                                        selectMode = albumConfig.getSelectMode();
                                        maxFileSize = albumConfig.getMaxFileSize();
                                        requestCode = albumConfig.getRequestCode();
                                        isSortList = albumConfig.GetSorList();
                                    }
                                }
                            }, "获取您的相册需要开启读取设备存储的权限", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                        }
                    }));
        }
    }

    /**
     * Pull-to-refresh is turned off in initWxQuickParams, so this stays empty.
     */
    @Override
    public void onRefresh() {

    }

    private int wxAction;

    private int maxFileSize;

    /**
     * 最多选几张图片
     * 0  不限制
     */
    private int maxSelectedNum;

    @Override
    public void onLoadMoreRequested() {
        // The page number is incremented before the call; passing true tells the presenter this is
        // a later page.
        getPresenter().loadAlbums(++currentPage, true);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // View type 0 uses the first item layout and type 1 the second, as the ids read in
        // doConvert show.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setmAdpaterType((byte) 3)
                .setItemResourceIds(new int[]{R.layout.square_image_item, R.layout.item_picture_select})
                .setRefreshEnable(false)
                .setLoadEnable(true);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final Picture picture, int position) {
        switch (helper.getItemViewType()) {
            // Camera tile: it shows a fixed icon, and a tap opens the camera unless the selection
            // limit is already reached.
            case 0:
                ((ImageView) helper.getView(R.id.square_image_item_squareimage)).setImageResource(R.drawable.publish_ic_photo_xh);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkMaxSelectedNum()) {
                            ToastTool.showLongToast("最多选择" + maxSelectedNum + "张");
                            return;
                        }

                        // Same two-path permission pattern as init: ask directly if already
                        // granted, else explain in a dialog first.
                        if (EasyPermissions.hasPermissions(getContext(),
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    String path = tmpImagePathByTime();
                                    // Kept in a field so onActivityResult can use the inserted
                                    // MediaStore row, or delete it on cancel.
                                    photoUri = toTakePicture(getContext(), AlbumActivity.this, path);
                                }
                            }, "拍照需要开启摄像头权限、访问设备存储权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        } else {
                            DialogUtils.showDialog(getContext(), new DialogModel("拍照需要使用您的摄像头权限、访问设备存储权限").setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkPermission(new CheckPermListener() {
                                        @Override
                                        public void superPermission() {
                                            String path = tmpImagePathByTime();
                                            photoUri = toTakePicture(getContext(), AlbumActivity.this, path);
                                        }
                                    }, "拍照需要开启摄像头权限、访问设备存储权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                }
                            }).setCancelText("取消"));
                        }
                    }
                });
                break;
            case 1:
                WxCheckBox imageSelect = helper.getView(R.id.iv_select);
                if (picture.isChecked()) {
                    imageSelect.setCheck(true);
                } else {
                    imageSelect.setCheck(false);
                }
                ImageView imageView = helper.getView(R.id.iv_square);
                // A failed image load is swallowed and the cell keeps whatever it showed.
                try {
                    GlideHelps.showLocalImage(picture.getFile(), imageView);
                } catch (Exception e) {
                }
                // This path skips the file-size and count checks that the MULTI tap branch
                // applies.
                if (isSeeLocal == true) {
                    helper.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectSingleOk(picture);
                        }
                    });
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (selectMode) {
                            case MULTI:
                                // The size check runs only for an existing file. Example:
                                // maxFileSize 5242880 rejects a 6 MB file and the toast says 5MB;
                                // integer division makes a 1.5 MB limit read as 1MB.
                                if (picture.getFile() != null && picture.getFile().exists()) {
                                    // 开始选中图片时，检查文件大小。
                                    long size = picture.getFile().length();
                                    if (0 != maxFileSize && size > maxFileSize) {
                                        ToastTool.showShortToast("大小不超过" + maxFileSize / 1024 / 1024 + "MB");
                                        return;
                                    }
                                }
                                // The limit only blocks checking. With a maximum of 3 and 3
                                // checked, tapping a checked picture still unchecks it.
                                if (checkMaxSelectedNum() && !picture.isChecked()) {
                                    ToastTool.showLongToast("最多选择" + maxSelectedNum + "张");
                                    return;
                                }
                                // The whole adapter is redrawn so the check box matches the new
                                // flag.
                                picture.setChecked(!picture.isChecked());
                                getAdapter().notifyDataSetChanged();

                                // 增加到公共列表
                                if (picture.isChecked()) {
                                    sortPictureList.add(picture);
                                } else if (Pub.isListExists(sortPictureList) && sortPictureList.contains(picture)) {
                                    sortPictureList.remove(picture);
                                }
                                break;
                            case SINGLE:
                                // The picture is returned at once whatever isSeeLocal is, with no
                                // file-size check.
                                if (isSeeLocal) {
                                    selectSingleOk(picture);
                                } else {
                                    selectSingleOk(picture);
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void OnRightMenuClick() {
        // A wxAction of 0 falls back to WxActionBase.SELECT_PICTURE_LIST.
        if (wxAction != 0) {
            if (isSortList == true) {
                notifyListBack(wxAction, sortPictureList);
            } else {
                notifyListBack(wxAction, getCheckedPictures());
            }
        } else {
            if (isSortList == true) {
                notifyListBack(WxActionBase.SELECT_PICTURE_LIST, sortPictureList);
            } else {
                notifyListBack(WxActionBase.SELECT_PICTURE_LIST, getCheckedPictures());
            }
        }
        // Called only after the list has been sent.
        OnLeftMenuClick();
    }

    @Override
    public String setRightTitleText() {
        return "确定";
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    /**
     * Holds checked pictures in the order they were tapped; it is filled only by the MULTI tap
     * branch.
     */
    private List<Picture> sortPictureList = null;

    /**
     * 最大数量限制
     */
    private boolean checkMaxSelectedNum() {
        // Scans all adapter data on each call. Example: a maximum of 9 with 9 checked returns
        // true, and 0 always returns false.
        return maxSelectedNum > 0 && getCheckedPictures().size() >= maxSelectedNum;
    }

    /**
     * 如果选择的是单张，那么点击就直接返回对应的图片
     */
    private void selectSingleOk(Picture picture) {
        // Parameters are keyed by class, so the receiver reads the Picture and the Integer request
        // code by type.
        Event event = Event.create(R.id.event_album_select_ok);
        event.putParam(Picture.class, picture);
        event.putParam(Integer.class, this.requestCode);
        EventWrapper.post(event);
        OnLeftMenuClick();
    }

    /**
     * Passed to startActivityForResult in toTakePicture and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_TAKE_PIC = 100;
    Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PIC:
                // Cancelled or failed captures remove the row inserted before capture and stop here.
                if (resultCode != RESULT_OK) {
                    if (photoUri != null) {
                        getContentResolver().delete(photoUri, null, null);
                        photoUri = null;
                    }
                    return;
                }

                // When the camera returns no intent, or one without a URI, the MediaStore row
                // passed as EXTRA_OUTPUT stands in.
                if (data == null) {
                    data = new Intent();
                    data.setData(photoUri);
                } else if (data.getData() == null) {
                    // With neither a returned URI nor a stored row, there is nothing to add.
                    if (photoUri == null) {
                        return;
                    }
                    data.setData(photoUri);
                }

                // In MULTI mode the new picture is handed to the helper but is neither checked nor
                // added to sortPictureList here.
                Picture picture = LocalImageHelper.getHelper(getHoldingActivity()).addNewOneToPath(data.getData(), true);
                if (selectMode == SelectMode.SINGLE) {
                    picture.setChecked(false);
                    selectSingleOk(picture);
                }
                break;
        }
    }



    /**
     * Builds a new list each call, in adapter order; an empty or missing data list gives an empty
     * result.
     */
    public List<Picture> getCheckedPictures() {
        ArrayList<Picture> checked = new ArrayList<>();
        List<Picture> pictureList = getAdapter().getData();
        if (!Pub.isListExists(pictureList)) {
            return checked;
        }
        for (Picture picture : pictureList) {
            if (picture.isChecked()) {
                checked.add(picture);
            }
        }
        return checked;
    }

    public String tmpImagePathByTime() {
        // The time has one-second resolution, so two shots in the same second get the same file
        // name; kk gives hours 01 to 24.
        return AppStorage.getTmpPath() + android.text.format.DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
    }

@Override
protected void onDestroy() {
    super.onDestroy();
    // Both this reset and the detach run after super.onDestroy; the presenter is detached only if
    // it exists.
    maxSelectedNum = 0;
    if (getPresenter() != null) {
        getPresenter().detachView(false);
    }
}

    /**
     * 启动摄像 调用相机拍照
     */
    public Uri toTakePicture(Context context,Activity activity, String mTmpPhotoPath) {

        // The title timestamp only labels the MediaStore row inserted before capture.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, timeStamp);
        Uri photoUri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = IntentFactory.takePhoto(getContext(), mTmpPhotoPath);
        // Put after IntentFactory.takePhoto builds the intent, so this URI replaces any output
        // extra it set.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PIC);
        return photoUri;
    }

}
