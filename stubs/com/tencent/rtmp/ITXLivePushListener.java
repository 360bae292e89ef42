// Stand-in for the LiteAV SDK's live push listener (com.tencent.rtmp); the served SDK needs native code.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
