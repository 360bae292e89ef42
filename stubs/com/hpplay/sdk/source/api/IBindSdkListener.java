// Stand-in for LeLink casting's IBindSdkListener: the outcome of binding the SDK.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
