// Stand-in for the Tencent IM UI kit's result callback (com.tencent.qcloud.uikit), written from the app's callers.
package com.tencent.qcloud.uikit.common;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
