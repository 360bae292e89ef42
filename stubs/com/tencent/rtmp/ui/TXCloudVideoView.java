// Stand-in for the LiteAV SDK's video render view (com.tencent.rtmp.ui.TXCloudVideoView): a plain layout, no frames
// are drawn (there is no decoder or camera on the host).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableLog(boolean disable) {
    }

    public void setLogMargin(int left, int right, int top, int bottom) {
    }

    public void onDestroy() {
    }
}
