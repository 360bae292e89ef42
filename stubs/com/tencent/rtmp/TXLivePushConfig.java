// Stand-in for the LiteAV SDK's live push settings (com.tencent.rtmp.TXLivePushConfig); kept, not acted on.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    int homeOrientation;
    Bitmap pauseImg;

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }
}
