// Stand-in for the Tencent UGC video compress screen. Compression is an SDK this build does not have: the video
// (key_video_editer_path) is handed back as it is through the static mCallback; then the screen closes.
package com.tencent.liteav.demo.videouploader.videopublish;

import android.app.Activity;
import android.os.Bundle;

public class TCCompressActivity extends Activity {
    public static TVCallBack mCallback;

    public interface TVCallBack {
        void onError(String errMsg, int requestCode, String type);

        void onSuccess(Object object);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("key_video_editer_path");
        finish();
        if (mCallback == null) return;
        if (path == null) {
            mCallback.onError("no video to compress", 0, "compress");
        } else {
            mCallback.onSuccess(path);
        }
    }
}
