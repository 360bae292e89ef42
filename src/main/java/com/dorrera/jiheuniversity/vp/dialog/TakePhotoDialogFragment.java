/*
 * Shows a bottom-sheet dialog that lets the user take a photo with the camera or pick one from the
 * album, crops it, and then either uploads it or hands it back locally. The mode is a type byte
 * taken from the factory arguments, together with an optional crop aspect ratio. The camera is
 * started on the host activity, so the activity must pass its results to onActivityResultGo. The
 * album route ends in event(). Both routes meet in goCrop and startCrop. The UCrop result then
 * goes to localPictureListener for type 2, or is uploaded with progress, success and failure sent
 * to listener.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.ToolsUtils;
import com.dorrera.jiheuniversity.global.tool.ScannerUtils;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.WxUpload;
import com.dorrera.jiheuniversity.vp.album.AlbumActivity;
import com.dorrera.jiheuniversity.vp.album.AlbumConfig;
import com.dorrera.jiheuniversity.vp.album.LocalImageHelper;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.factory.IntentFactory;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakePhotoDialogFragment extends BaseDialogFragment {

    /**
     * Callbacks for the upload route (types 0 and 1): onTake receives the full URL returned by the
     * upload, not a local path, and onProgress passes on the upload's progress level unchanged.
     */
    public interface OnTakePictureListener {
        void onTake(String filePath);
        void onProgress(int level);
        void onFail();
    }

    /**
     * Callback for type 2, which receives the cropped file wrapped in a Picture with no upload.
     */
    public interface OnGetLocalPictureListener {
        void onTake(Picture picture);
    }

    private ImageView ivAlert;
    OnTakePictureListener listener;
    OnGetLocalPictureListener localPictureListener;
    BaseActivity mActivity;
    // 2: hand the cropped picture back locally instead of uploading it
    private byte mType;
    /**
     * MediaStore row created for the last camera launch and used as the capture target;
     * onActivityResultGo deletes the row and clears this field when the capture is not confirmed.
     */
    Uri photoUri;
    /**
     * Stays "1:1" unless the arguments carry a non-null ratio, and is read by startCrop as
     * "width:height".
     */
    private String aspectRatio = "1:1";

    /**
     * isVoucher true stores type 0 and false stores type 1. Both upload the crop, because only
     * type 2 keeps it local.
     */
    public static TakePhotoDialogFragment getInstance(boolean isVoucher, String aspectRatio) {
        TakePhotoDialogFragment dialogFragment = new TakePhotoDialogFragment();

        Bundle args = new Bundle();
        args.putByte("type", isVoucher ? (byte) 0 : (byte) 1);
        args.putString("aspectRatio", aspectRatio);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    /**
     * Leaves aspectRatio unset, so local pictures crop at 1:1.
     */
    public static TakePhotoDialogFragment getLocalPictureInstance() {
        TakePhotoDialogFragment dialogFragment = new TakePhotoDialogFragment();

        Bundle args = new Bundle();
        args.putByte("type", (byte) 2);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getByte("type");
            String aspectRatio = arguments.getString("aspectRatio");
            if (aspectRatio != null) {
                this.aspectRatio = aspectRatio;
            }
        }
    }

    /**
     * Builds a full-width, content-height dialog pinned to the bottom of the screen and wires the
     * take-photo, album and cancel actions.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = (BaseActivity) getActivity();
        Dialog bottomDialog = new Dialog(mActivity, R.style.DialogFragmentStyle);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_take_photo, null);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomDialog.setContentView(contentView);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        ivAlert = bottomDialog.findViewById(R.id.iv_alert);
        // The alert image is shown only in type 2 and only until onDismiss has stored the flag.
        // When the flag is already true, its visibility is left as the layout sets it.
        if(!BoolEnum.isTrue(Config.getQrCodeAlert())){
            ivAlert.setVisibility(mType==2?View.VISIBLE:View.GONE);
        }


        TextView take_photo = bottomDialog.findViewById(R.id.take_photo);
        TextView save_image = bottomDialog.findViewById(R.id.save_image);
        // The dialog dismisses itself first and then reads the activity again, returning when the
        // fragment is already detached. Without permission, an explanation dialog appears first
        // and the system permission request runs only after the user confirms. With permission,
        // checkPermission is called directly. Both paths launch the camera in superPermission.
        take_photo.setOnClickListener(view -> {
            dismiss();
            BaseActivity gActivity = (BaseActivity) getActivity();
            if (gActivity == null)
                return;
            if (!EasyPermissions.hasPermissions(getContext(), EasyPermissions.CAMERA_SDCARD_PERMISSION)) {
                DialogUtils.showDialog(getContext(), new DialogModel("拍照需要使用您的存储卡和摄像权限").setSureText("确定").setCancelText("取消")
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gActivity.checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        String filePath = ScannerUtils.tmpImagePathByTime();
                                        if (gActivity != null) {
                                            // Stores the returned Uri so that onActivityResultGo
                                            // can fall back to it or delete it later.
                                            photoUri = toTakePicture(gActivity, gActivity, filePath);
                                        }
                                    }
                                }, R.string.permission_camera_sdcard, EasyPermissions.CAMERA_SDCARD_PERMISSION);
                            }
                        }));
                return ;
            }
            gActivity.checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    String filePath = ScannerUtils.tmpImagePathByTime();
                    if (getContext() != null && getActivity() != null) {
                        photoUri = toTakePicture(getContext(), getActivity(), filePath);
                    }
                }
            }, R.string.permission_camera_sdcard, EasyPermissions.CAMERA_SDCARD_PERMISSION);
        });
        // Follows the same permission sequence as the camera button, but opens the album for a
        // single picture. The request code SELECT_USER_HEAD_IMAGE is the one event() reacts to.
        save_image.setOnClickListener(view -> {
            dismiss();
            BaseActivity gActivity = (BaseActivity) getActivity();
            if (gActivity == null)
                return;
            if (!EasyPermissions.hasPermissions(getContext(), EasyPermissions.CAMERA_SDCARD_PERMISSION)) {
                DialogUtils.showDialog(getContext(), new DialogModel("拍照需要使用您的存储卡和摄像权限").setSureText("确定").setCancelText("取消")
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gActivity.checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        // Ignores a second trigger that arrives too quickly, so
                                        // the album is not opened twice.
                                        if (Pub.isFastDoubleClick()) {
                                            return;
                                        }
                                        AlbumConfig.Builder builder = new AlbumConfig.Builder();
                                        builder.setMaxSelectedNum(1);
                                        builder.setCanTakePicture(true);
                                        builder.setSelectMode(AlbumActivity.SelectMode.SINGLE);
                                        builder.setRequestCode(WxAction.SELECT_USER_HEAD_IMAGE);

                                        AlbumActivity.newInstance(mActivity, builder.getAlbumConfig());
                                    }
                                }, R.string.permission_camera_sdcard, EasyPermissions.CAMERA_SDCARD_PERMISSION);

                            }
                        }));
                return;
            }
            gActivity.checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    // Uses the same double-click guard and the same album configuration as the
                    // branch above.
                    if (Pub.isFastDoubleClick()) {
                        return;
                    }
                    AlbumConfig.Builder builder = new AlbumConfig.Builder();
                    builder.setMaxSelectedNum(1);
                    builder.setCanTakePicture(true);
                    builder.setSelectMode(AlbumActivity.SelectMode.SINGLE);
                    builder.setRequestCode(WxAction.SELECT_USER_HEAD_IMAGE);

                    AlbumActivity.newInstance(mActivity, builder.getAlbumConfig());
                }
            }, R.string.permission_camera_sdcard, EasyPermissions.CAMERA_SDCARD_PERMISSION);

        });

        TextView cancelView = bottomDialog.findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TakePhotoDialogFragment.this.dismiss();
            }
        });

        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        return bottomDialog;
    }

    /**
     * Inserts an empty MediaStore image entry titled with the current time (pattern
     * yyyy_MM_dd_HH_mm_ss). It then sets that entry as EXTRA_OUTPUT, so the camera writes there.
     * The result goes to the activity under REQUEST_CODE_TAKE_PIC. The return value is null, and
     * nothing is launched, when context is null.
     */
    public Uri toTakePicture(Context context, Activity activity, String filePath) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String fileName = dateFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        if (context != null) {
            Uri photoUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent cameraIntent = IntentFactory.takePhoto(context, filePath);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(cameraIntent, AlbumActivity.REQUEST_CODE_TAKE_PIC);
            return photoUri;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * In type 2, dismissing stores "Y", the value that onCreateDialog checks before it shows
     * ivAlert.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mType==2){
            Config.setQrCodeAlert("Y");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only album results tagged SELECT_USER_HEAD_IMAGE are sent to cropping. Other actions are
     * ignored.
     */
    public void event(int action, Picture picture) {
        if (action == WxAction.SELECT_USER_HEAD_IMAGE) {
            goCrop(picture);
        }
    }

    /**
     * Crops only while the activity window exists. Cropping waits 300 ms on the activity's decor
     * view and converts the file to a Uri through the application context.
     */
    private void goCrop(Picture picture) {

        if (mActivity != null && mActivity.getWindow() != null && mActivity.getWindow().getDecorView() != null) {

            mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MainApplication.getContext() != null) {
                        Uri uri = ToolsUtils.file2Uri(MainApplication.getContext(),picture.getFile());
                        startCrop(uri);

                    }
                }
            }, 300);
        }
    }


    /**
     * Suffix added after a timestamp to build each crop output name, so every crop gets its own
     * file in the activity's cache directory.
     */
    public static String CROPPED_IMAGE_NAME = "CropImage.jpg";
    /**
     * Example: aspectRatio "16:9" splits into "16" and "9" and gives withAspectRatio(16, 9). Each
     * side is parsed by Pub.GetFloat, with 1 as its second argument. Free-style cropping is off,
     * so the frame stays at that ratio, and the output is JPEG at quality 90. The later
     * setToolbarColor(Color.WHITE) replaces the earlier toolbar color.
     */
    private void startCrop(Uri uri) {
        if (mActivity != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String timeStamp = simpleDateFormat.format(new Date()) + CROPPED_IMAGE_NAME;
            UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(mActivity.getCacheDir(), timeStamp)));
            String[] aspect = aspectRatio.split(":");
            UCrop u = uCrop.withAspectRatio(Pub.GetFloat(aspect[0], 1), Pub.GetFloat(aspect[1], 1));
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(90);
            options.setToolbarColor(Pub.FONT_COLOR_MAIN);
            options.setHideBottomControls(true);
            options.setFreeStyleCropEnabled(false);
            options.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.main));
            options.setToolbarColor(Color.WHITE);
            u.withOptions(options).start(mActivity);
        }
    }

    /**
     * Must be called by the host activity for both the camera and the UCrop request codes, because
     * both are started on the activity rather than on this fragment.
     */
    public void onActivityResultGo(int requestCode, int resultCode, Intent data) {
        // A camera capture that does not return RESULT_OK removes the pre-inserted MediaStore row,
        // so no empty entry is left behind.
        if (requestCode == AlbumActivity.REQUEST_CODE_TAKE_PIC && resultCode != Activity.RESULT_OK && photoUri != null) {
            MainApplication.getContext().getContentResolver().delete(photoUri, null, null);
            photoUri = null;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AlbumActivity.REQUEST_CODE_TAKE_PIC: {
                    // Some camera apps return no Intent, or one without data, when EXTRA_OUTPUT
                    // was given. In that case the saved photoUri stands in for the result. If it
                    // is also missing, the result is dropped.
                    if (data == null) {
                        data = new Intent();
                        data.setData(photoUri);
                    } else if (data.getData() == null) {
                        if (photoUri == null) {
                            return;
                        }
                        data.setData(photoUri);
                    }
                    // Registers the captured image with LocalImageHelper to get a Picture, then
                    // sends it to the same crop step that album picks use.
                    goCrop(LocalImageHelper.getHelper(MainApplication.getContext()).addNewOneToPath(data.getData(), true));
                }
                break;
                case UCrop.REQUEST_CROP://获取裁剪后的图像
                    // Turns the UCrop output Uri into a File path and wraps it in a Picture, which
                    // is then either returned locally or uploaded.
                    Uri output = UCrop.getOutput(data);
                    File file = new File(FileUtils.getPath(MainApplication.getContext(), output));
                    Picture picture = new Picture();
                    picture.setFile(file);
                    if (isGetLocalPicture()) {
                        if (localPictureListener != null) {
                            localPictureListener.onTake(picture);
                        }
                    } else {
                        WxUpload.upLoad(picture, new WxUpload.UploadListener() {
                            @Override
                            public void onSuccess(HttpUpyun httpUpyun) {
                                String mediaOriginUrl = httpUpyun.getFullUrl();
                                if (listener != null) {
                                    listener.onTake(mediaOriginUrl);
                                }
                            }

                            @Override
                            public void onFail() {
                                // A failure both shows a toast and notifies the listener, so
                                // callers should not show a toast of their own.
                                ToastTool.showShortToast("上传图片失败");
                                if (listener != null) {
                                    listener.onFail();
                                }
                            }

                            @Override
                            public void onProgress(int level) {
                                if (listener != null) {
                                    listener.onProgress(level);
                                }
                            }
                        });

                    }
                    break;
            }
        }
    }

    private boolean isGetLocalPicture() {
        return mType == 2;
    }

    public void setOnTakePictureListener(OnTakePictureListener listener) {
        this.listener = listener;
    }

    public void setOnGetLocalPictureListener(OnGetLocalPictureListener localPictureListener) {
        this.localPictureListener = localPictureListener;
    }

}
