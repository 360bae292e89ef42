// Stand-in for the Tencent UGC video editor demo's result callback.
package com.tencent.liteav.demo.videoediter;

public interface TVCallBack {
    void onError(String errMsg, int requestCode, String type);

    void onSuccess(Object object);
}
