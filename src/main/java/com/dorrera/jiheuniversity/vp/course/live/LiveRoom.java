/*
 * Wraps one TXLivePusher and the TUIKit login so the lecturer screen can sign in to IM, preview
 * the camera and push the stream. The constructor builds the pusher with a fresh default config,
 * and the pusher lives as long as this object. createRoom installs the listener that turns push
 * events into CreateRoomCallback calls, then starts pushing. switchCamera flips the frontCamera
 * flag along with the pusher's camera, while toggleMirror flips only its own flag.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The lecturer's live room: IM login plus the camera/microphone push (TXLivePusher) to the course's push URL.
 */
public class LiveRoom {

    /**
     * Reports the IM login result. onSuccess hands back the same userId that was passed to login.
     */
    public interface LoginCallback {
        void onSuccess(String userId);

        void onError(int code, String desc);
    }

    /**
     * onSuccess fires on push begin, and onError on any negative push event or a refused start.
     * onNetStatus forwards each network status bundle unchanged.
     */
    public interface CreateRoomCallback {
        void onSuccess(String pushUrl);

        void onError(int errCode, String errInfo);

        void onNetStatus(Bundle status);
    }

    private final TXLivePusher pusher;
    private boolean blMirror;
    /**
     * Starts true and flips on every switchCamera, so it matches the real camera only while all
     * switches go through this class.
     */
    private boolean frontCamera = true;

    public LiveRoom(Context context) {
        pusher = new TXLivePusher(context);
        pusher.setConfig(new TXLivePushConfig());
    }

    /**
     * Adapts TUIKit's callback: the success payload is dropped, and the module name of an error is
     * not passed on.
     */
    public void login(String userId, String userSign, LoginCallback callback) {
        TUIKit.login(userId, userSign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(userId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Stops the push before the IM logout.
     */
    public void logout() {
        pusher.stopPusher();
        TUIKit.logout();
    }

    public void createRoom(String roomId, String roomInfo, String pushUrl, CreateRoomCallback callback) {
        pusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                if (event == 1002) { // push begin
                    callback.onSuccess(pushUrl);
                } else if (event < 0) {
                    // Reads the message from the event bundle under EVT_MSG. Without a bundle, the
                    // fixed failure text is sent.
                    callback.onError(event, param != null ? param.getString("EVT_MSG") : "推流失败");
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
                callback.onNetStatus(status);
            }
        });
        // A non-zero return from startPusher is reported at once with code -1313. Zero leaves the
        // outcome to the push listener set above.
        if (pusher.startPusher(pushUrl) != 0) {
            callback.onError(-1313, "推流地址不合法"); // invalid address
        }
    }

    public void startLocalPreview(TXCloudVideoView view) {
        pusher.startCameraPreview(view);
    }

    public void stopLocalPreview() {
        // Stopping the preview also stops the push, so the stream ends together with the camera.
        pusher.stopCameraPreview(true);
        pusher.stopPusher();
    }

    public void setPauseImage(Bitmap bitmap) {
        // Reads the pusher's current config, changes it and sets it back, so the other settings
        // are kept and only the pause image changes.
        TXLivePushConfig config = pusher.getConfig();
        config.setPauseImg(bitmap);
        pusher.setConfig(config);
    }

    public void setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        pusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
    }

    public void setMute(boolean mute) {
        pusher.setMute(mute);
    }

    /**
     * Pauses the push rather than stopping it, so switchToForeground can resume the same push.
     */
    public void switchToBackground() {
        pusher.pausePusher();
    }

    public void switchToForeground() {
        pusher.resumePusher();
    }

    public void switchCamera() {
        pusher.switchCamera();
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void toggleMirror() {
        blMirror = !blMirror;
    }

    public boolean isBlMirror() {
        return blMirror;
    }

    /**
     * Exposes the pusher for calls this class does not wrap.
     */
    public TXLivePusher getTXLivePusher() {
        return pusher;
    }
}
