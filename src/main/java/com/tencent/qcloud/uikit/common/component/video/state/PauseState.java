/*
 * Handles camera actions while a video recording is paused; it is one of the state objects the
 * CameraMachine switches between. Most preview and capture actions do nothing here. Stopping,
 * resuming, cancelling and confirming a recording, plus zoom and flash, go to the shared
 * CameraInterface singleton. The next state is chosen with machine.setState, either inside a stop
 * callback or right after resuming.
 */
package com.tencent.qcloud.uikit.common.component.video.state;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qcloud.uikit.common.component.video.CameraInterface;
import com.tencent.qcloud.uikit.common.component.video.util.LogUtil;

class PauseState implements State {

    public static final String TAG = "PauseState";
    /**
     * Owning machine, used to reach the view and to switch states; set once in the constructor.
     */
    private CameraMachine machine;

    PauseState(CameraMachine machine) {
        this.machine = machine;
    }

    @Override
    public void start(SurfaceHolder holder, float screenProp) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void foucs(float x, float y, CameraInterface.FocusCallback callback) {
    }

    @Override
    public void swtich(SurfaceHolder holder, float screenProp) {

    }

    @Override
    public void restart() {

    }

    @Override
    public void capture() {

    }

    @Override
    public void record(Surface surface, float screenProp) {

    }

    @Override
    public void stopRecord(final boolean isShort, long time) {
        // The state changes only inside the callback, so the machine stays paused until
        // CameraInterface reports back. A short recording only resets the view with code 3 and
        // keeps this state. Otherwise the view plays the file and the machine moves to the
        // borrow-video state.
        CameraInterface.getInstance().stopRecord(isShort, new CameraInterface.StopRecordCallback() {
            @Override
            public void recordResult(String url, final Bitmap firstFrame) {
                if (isShort) {
                    machine.getView().resetState(3);
                } else {
                    machine.getView().playVideo(firstFrame, url);
                    machine.setState(machine.getBorrowVideoState());
                }
            }
        });
    }

    @Override
    public void pauseRecord() {

    }

    @Override
    public void recordContinue() {
        CameraInterface.getInstance().resumeRecord();
        machine.getView().resumeState();
        machine.setState(machine.getPreviewState());
    }

    @Override
    public void cancle(SurfaceHolder holder, float screenProp) {
        machine.getView().resetState(4);
        // The view is reset first, then the stop is routed through the machine with isShort true
        // and time 0.
        machine.stopRecord(true, 0);
    }

    @Override
    public void confirm() {
        // Always stops as a full recording, whatever its length; once the file is ready, control
        // returns to preview.
        CameraInterface.getInstance().stopRecord(false, new CameraInterface.StopRecordCallback() {
            @Override
            public void recordResult(String url, final Bitmap firstFrame) {
                machine.getView().playVideo(firstFrame, url);
                machine.getView().confirmState(2);
                machine.setState(machine.getPreviewState());
            }
        });
    }

    @Override
    public void zoom(float zoom, int type) {
        LogUtil.i(TAG, "zoom");
        CameraInterface.getInstance().setZoom(zoom, type);
    }

    @Override
    public void flash(String mode) {
        CameraInterface.getInstance().setFlashMode(mode);
    }


}
