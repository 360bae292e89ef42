// Stand-in for the Tencent IM UI kit camera component's state interface, with the methods the tree's PauseState
// implements.
package com.tencent.qcloud.uikit.common.component.video.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qcloud.uikit.common.component.video.CameraInterface;

public interface State {
    void start(SurfaceHolder holder, float screenProp);

    void stop();

    void foucs(float x, float y, CameraInterface.FocusCallback callback);

    void swtich(SurfaceHolder holder, float screenProp);

    void restart();

    void capture();

    void record(Surface surface, float screenProp);

    void stopRecord(boolean isShort, long time);

    void pauseRecord();

    void recordContinue();

    void cancle(SurfaceHolder holder, float screenProp);

    void confirm();

    void zoom(float zoom, int type);

    void flash(String mode);
}
