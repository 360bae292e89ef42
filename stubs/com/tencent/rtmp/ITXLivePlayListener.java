// Stand-in for the LiteAV SDK's live play listener (com.tencent.rtmp); the served SDK needs native code.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
