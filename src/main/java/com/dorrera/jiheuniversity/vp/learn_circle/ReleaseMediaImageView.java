/*
 * Lets the user choose media for a post and returns it through SelectCallBack. A shoot-type dialog
 * leads to one of three routes: recording a video (type 0), taking a photo (type 1), or picking
 * from the gallery (type 2). Video comes back as a MediaDetail with a local cover, path, size and
 * duration, and images come back as a list of Uris. Both camera routes need the context to be a
 * BaseActivity. They check permissions, then store a callback in the static
 * CameraActivity.mCallBack before starting CameraActivity, which returns the result through that
 * callback.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.dorrera.jiheuniversity.model.MediaDetail;
import com.dorrera.jiheuniversity.vp.common.ChooseShootTypeDialog;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.tencent.qcloud.uikit.MsgWork;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.video.CameraActivity;
import com.tencent.qcloud.uikit.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseMediaImageView {

    /**
     * Used to start activities and cast to BaseActivity or Activity. The camera routes do nothing
     * when it is not a BaseActivity.
     */
    Context mContext;

    public ReleaseMediaImageView(Context context) {
        this.mContext = context;
    }

    /**
     * Dismisses the dialog before handling the chosen type, so the dialog is gone before any
     * permission prompt or camera screen appears.
     */
    public void showDialog(SelectCallBack callBack) {
        ChooseShootTypeDialog dialog = new ChooseShootTypeDialog(mContext);
        dialog.setListener(type -> {
            dialog.dismiss();
            selectType(type, callBack);
        });
        dialog.show();
    }

    /**
     * Type 0 records video, type 1 takes a photo and type 2 opens the gallery. Any other value
     * falls through the switch and nothing happens.
     */
    public void selectType(int type, SelectCallBack callBack) {
        switch (type) {
            case 0:
                if (mContext instanceof BaseActivity) {
                    // If camera, audio and both storage permissions are already granted,
                    // checkPermission runs at once. Otherwise an explanation dialog appears first,
                    // and checkPermission runs only when the user confirms it.
                    if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ((BaseActivity) mContext).checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                Intent intent = new Intent(mContext, CameraActivity.class);
                                // 258: record video
                                intent.putExtra("camera_type", 258);
                                // The static callback must be set before startActivity so the
                                // camera screen can reach it. Each launch replaces the previous
                                // callback.
                                CameraActivity.mCallBack = new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // The result arrives as an Intent. Missing width, height
                                        // or time extras read as 0.
                                        Intent i = (Intent) data;
                                        String imagePath = i.getStringExtra("camera_image_path");
                                        String videoPath = i.getStringExtra("camera_video_path");
                                        int imageWidth = i.getIntExtra("image_width", 0);
                                        int imageHeight = i.getIntExtra("image_height", 0);
                                        long videoTime = i.getLongExtra("video_time", 0);

                                        MediaDetail mediaDetail = new MediaDetail();
                                        mediaDetail.setCoverLocal(imagePath);
                                        mediaDetail.setPath(videoPath);
                                        mediaDetail.setVideo_w(String.valueOf(imageWidth));
                                        mediaDetail.setVideo_h(String.valueOf(imageHeight));
                                        // The duration is video_time divided by 1000 with integer
                                        // division, so 12750 is stored as 12.
                                        mediaDetail.setDuration(videoTime / 1000);
                                        callBack.onSelectVideo(mediaDetail);
                                    }

                                    // Camera errors are ignored, and the caller's callback is not
                                    // invoked.
                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {

                                    }
                                };

                                mContext.startActivity(intent);
                            }
                        }, "拍摄需要开启摄像头权限、录音权限、访问设备存储权限", new String[]{
                                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        // Shown only when the permissions are not yet granted. Cancelling it
                        // leaves the flow without any callback.
                        DialogModel model = new DialogModel("拍摄需要使用您的摄像头权限、录音权限、访问设备存储权限").setSureText("确定").setCancelText("取消");
                        model.setSureClickListen((dialog, optionId) -> {
                            ((BaseActivity) mContext).checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {

                                    // Same camera launch as the already-granted branch: video
                                    // mode, with the same extras mapped into a MediaDetail.
                                    Intent intent = new Intent(mContext, CameraActivity.class);
                                    intent.putExtra("camera_type", 258);
                                    CameraActivity.mCallBack = new IUIKitCallBack() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            Intent i = (Intent) data;
                                            String imagePath = i.getStringExtra("camera_image_path");
                                            String videoPath = i.getStringExtra("camera_video_path");
                                            int imageWidth = i.getIntExtra("image_width", 0);
                                            int imageHeight = i.getIntExtra("image_height", 0);
                                            long videoTime = i.getLongExtra("video_time", 0);

                                            MediaDetail mediaDetail = new MediaDetail();
                                            mediaDetail.setCoverLocal(imagePath);
                                            mediaDetail.setPath(videoPath);
                                            mediaDetail.setVideo_w(String.valueOf(imageWidth));
                                            mediaDetail.setVideo_h(String.valueOf(imageHeight));
                                            mediaDetail.setDuration(videoTime / 1000);
                                            callBack.onSelectVideo(mediaDetail);
                                        }

                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {

                                        }
                                    };
                                    mContext.startActivity(intent);
                                }
                            }, "拍摄需要开启摄像头权限、录音权限、访问设备存储权限", new String[]{
                                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        });
                        DialogUtils.showDialog(mContext, model);
                    }
                }
                break;
            case 1:
                if (mContext instanceof BaseActivity) {
                    // Taking a photo asks for camera and storage permissions only, without audio.
                    if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ((BaseActivity) mContext).checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {

                                Intent intent = new Intent(mContext, CameraActivity.class);
                                // 257: take photo
                                intent.putExtra("camera_type", 257);
                                CameraActivity.mCallBack = new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // The result's toString() is used as a file path, and the
                                        // single file Uri is wrapped in a list so the image
                                        // callback gets the same type as a gallery pick.
                                        Uri uri = Uri.fromFile(new File(data.toString()));
                                        ArrayList<Uri> list = new ArrayList<>();
                                        list.add(uri);
                                        callBack.onSelectImages(list);
                                    }

                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {

                                    }
                                };
                                mContext.startActivity(intent);
                            }
                        }, "拍照需要摄像头权限、访问设备存储权限", new String[]{
                                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {

                        DialogModel model = new DialogModel("拍摄需要使用您的摄像头权限、录音权限、访问设备存储权限").setSureText("确定").setCancelText("取消");
                        model.setSureClickListen((dialog, optionId) -> {
                            ((BaseActivity) mContext).checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {

                                    Intent intent = new Intent(mContext, CameraActivity.class);
                                    // Same photo launch as the already-granted branch, run after
                                    // the user confirms the explanation dialog.
                                    intent.putExtra("camera_type", 257);
                                    CameraActivity.mCallBack = new IUIKitCallBack() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            Uri uri = Uri.fromFile(new File(data.toString()));
                                            ArrayList<Uri> list = new ArrayList<>();
                                            list.add(uri);
                                            callBack.onSelectImages(list);
                                        }

                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {

                                        }
                                    };
                                    mContext.startActivity(intent);
                                }
                            }, "拍照需要摄像头权限、访问设备存储权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        });
                        DialogUtils.showDialog(mContext, model);


                    }
                }
                break;
            case 2:
                // The gallery route casts the context to Activity directly, with no BaseActivity
                // check and no permission step here.
                Matisse.circleFrom((Activity) mContext, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Only a List result is handled; any other result type is dropped with no
                        // callback.
                        if (data instanceof List) {

                            List<Uri> listUri = (List<Uri>) data;
                            // Only the first picked Uri decides the route. If it is a video, just
                            // that file becomes a MediaDetail; otherwise the whole list is passed
                            // on as images.
                            String filePath = FileUtil.getPathFromUri(listUri.get(0));
                            if (MsgWork.isVideo(MsgWork.getMimeTypeFromUrl(filePath))) {
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                Bitmap photo;
                                try {
                                    // The retriever is released in finally even if reading the
                                    // file fails, and errors during release are swallowed.
                                    media.setDataSource(filePath);
                                    photo = media.getFrameAtTime();
                                } finally {
                                    try {
                                        media.release();
                                    } catch (Exception ignored) {
                                    }
                                }
                                // The first frame of the video is saved as the local cover image
                                // under "JCamera".
                                String saveImagePath = FileUtil.saveBitmap("JCamera", photo);

                                // The cover frame's pixel size is used as the video width and
                                // height.
                                int imageWidth = photo.getWidth();
                                int imageHeight = photo.getHeight();
                                // The duration comes from MsgWork and is divided by 1000 with
                                // integer division, the same as on the camera route.
                                long videoTime = MsgWork.getMediaDuration(filePath);
                                MediaDetail mediaDetail = new MediaDetail();
                                mediaDetail.setCoverLocal(saveImagePath);
                                mediaDetail.setPath(filePath);
                                mediaDetail.setVideo_w(String.valueOf(imageWidth));
                                mediaDetail.setVideo_h(String.valueOf(imageHeight));
                                mediaDetail.setDuration(videoTime / 1000);
                                callBack.onSelectVideo(mediaDetail);
                            } else {
                                // The picked list is passed on with a raw cast to ArrayList.
                                callBack.onSelectImages((ArrayList) listUri);
                            }
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
                break;
        }
    }

    /**
     * Receives the result of a pick: a Uri list for photos or picked images, and a MediaDetail for
     * a video.
     */
    public interface SelectCallBack {
        void onSelectImages(ArrayList<Uri> list);

        void onSelectVideo(MediaDetail mediaDetail);
    }
}
