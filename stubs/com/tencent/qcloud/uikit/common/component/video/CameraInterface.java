// Stand-in for the Tencent IM UI kit's camera engine. The camera is a device: capture goes through the system
// camera (CameraActivity), so this engine records nothing; zoom and flash are ignored and stopping a recording
// reports no file (null url and frame).
package com.tencent.qcloud.uikit.common.component.video;

import android.graphics.Bitmap;

public class CameraInterface {
    private static final CameraInterface INSTANCE = new CameraInterface();

    public interface FocusCallback {
    }

    public interface StopRecordCallback {
        void recordResult(String url, Bitmap firstFrame);
    }

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public void stopRecord(boolean isShort, StopRecordCallback callback) {
        callback.recordResult(null, null);
    }

    public void resumeRecord() {
    }

    public void setZoom(float zoom, int type) {
    }

    public void setFlashMode(String flashMode) {
    }
}
