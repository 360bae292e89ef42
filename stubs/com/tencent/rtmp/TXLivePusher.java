// Stand-in for the LiteAV SDK's camera/microphone pusher (com.tencent.rtmp.TXLivePusher); the served SDK needs native
// code. It takes the push URL and reports the push events (1002 begin) and the net status to the listener on the main
// thread; there is no camera or encoder on the host, so nothing is sent.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    /** Returns 0 and reports the push begin for an rtmp:// URL, -5 (invalid address) otherwise. */
    public int startPusher(String pushUrl) {
        if (pushUrl == null || !pushUrl.startsWith("rtmp://")) return -5;
        handler.post(() -> {
            if (listener == null) return;
            Bundle param = new Bundle();
            param.putString("EVT_MSG", "push begin: " + pushUrl);
            listener.onPushEvent(1002, param);
            Bundle status = new Bundle();
            status.putInt("NET_SPEED", 0);
            listener.onNetStatus(status);
        });
        return 0;
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void switchCamera() {
    }

    public boolean setMirror(boolean mirror) {
        return true;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }

    public void setMute(boolean mute) {
    }

    public void setRenderRotation(int rotation) {
    }
}
