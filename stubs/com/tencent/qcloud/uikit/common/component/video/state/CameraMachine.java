// Stand-in for the Tencent IM UI kit camera component's state machine: holds the camera view, the current state
// and the preview / borrow-video states the tree's PauseState moves to.
package com.tencent.qcloud.uikit.common.component.video.state;

import android.graphics.Bitmap;

public class CameraMachine {

    public interface CameraView {
        void resetState(int type);

        void playVideo(Bitmap firstFrame, String url);

        void resumeState();

        void confirmState(int type);
    }

    private final CameraView view;
    private final State previewState;
    private final State borrowVideoState;
    private State state;

    public CameraMachine(CameraView view, State previewState, State borrowVideoState) {
        this.view = view;
        this.previewState = previewState;
        this.borrowVideoState = borrowVideoState;
        this.state = previewState;
    }

    public CameraView getView() {
        return view;
    }

    public void setState(State state) {
        this.state = state;
    }

    public State getPreviewState() {
        return previewState;
    }

    public State getBorrowVideoState() {
        return borrowVideoState;
    }

    public void stopRecord(boolean isShort, long time) {
        state.stopRecord(isShort, time);
    }
}
