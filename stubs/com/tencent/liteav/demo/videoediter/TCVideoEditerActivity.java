// Stand-in for the Tencent UGC video editor demo screen; here it only carries the static result callback that the
// cut screen (TCVideoCutActivity) reports to.
package com.tencent.liteav.demo.videoediter;

import android.app.Activity;

public class TCVideoEditerActivity extends Activity {
    public static TVCallBack mCallback;
}
