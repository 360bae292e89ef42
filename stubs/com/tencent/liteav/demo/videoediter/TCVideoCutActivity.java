// Stand-in for the Tencent UGC video cut screen. Video editing is an SDK this build does not have: the video
// (key_video_editer_path) is handed back uncut as a UGCKitResult, with its first frame saved as the cover, through
// TCVideoEditerActivity.mCallback; then the screen closes.
package com.tencent.liteav.demo.videoediter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.uikit.common.utils.FileUtil;

public class TCVideoCutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("key_video_editer_path");
        TVCallBack callback = TCVideoEditerActivity.mCallback;
        finish();
        if (callback == null) return;
        if (path == null) {
            callback.onError("no video to cut", 0, "cut");
            return;
        }
        UGCKitResult result = new UGCKitResult();
        result.outputPath = path;
        Bitmap cover = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (cover != null) result.coverPath = FileUtil.saveBitmap("JCamera", cover);
        callback.onSuccess(result);
    }
}
