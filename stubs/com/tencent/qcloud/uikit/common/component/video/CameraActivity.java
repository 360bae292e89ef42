// Stand-in for the Tencent IM UI kit's camera screen. The camera is a device: this activity hands the capture to the
// system camera app and reports back through the static mCallBack. camera_type 257 (photo) gives the saved JPEG
// path; 258 (video) gives an Intent with camera_image_path (cover), camera_video_path, image_width, image_height
// and video_time (ms).
package com.tencent.qcloud.uikit.common.component.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.utils.FileUtil;

/**
 * The capture type is read from camera_type, which defaults to photo, and the capture is launched
 * only on a fresh start. When the result comes back, the screen finishes before the callback runs.
 * A photo is the small bitmap the camera app returns in the data extra. A RuntimeException while
 * reading the video only leaves the remaining extras out.
 */
public class CameraActivity extends Activity {
    public static final int TYPE_PHOTO = 257;
    public static final int TYPE_VIDEO = 258;
    public static IUIKitCallBack mCallBack;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("camera_type", TYPE_PHOTO);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(type == TYPE_VIDEO ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        if (mCallBack == null) return;
        if (resultCode != RESULT_OK || data == null) {
            mCallBack.onError("CameraActivity", resultCode, "capture cancelled");
        } else if (type == TYPE_VIDEO && data.getData() != null) {
            mCallBack.onSuccess(videoResult(FileUtil.getPathFromUri(data.getData())));
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            mCallBack.onSuccess(FileUtil.saveBitmap("JCamera", (Bitmap) data.getParcelableExtra("data")));
        } else {
            mCallBack.onError("CameraActivity", resultCode, "no capture returned");
        }
    }

    private static Intent videoResult(String videoPath) {
        Intent result = new Intent().putExtra("camera_video_path", videoPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) result.putExtra("video_time", Long.parseLong(duration));
            if (frame != null) {
                result.putExtra("camera_image_path", FileUtil.saveBitmap("JCamera", frame))
                        .putExtra("image_width", frame.getWidth())
                        .putExtra("image_height", frame.getHeight());
            }
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
