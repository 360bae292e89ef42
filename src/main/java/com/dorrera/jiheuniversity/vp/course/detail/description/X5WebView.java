package com.dorrera.jiheuniversity.vp.course.detail.description;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.dorrera.jiheuniversity.http.HostSetting;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 web view: reports its scroll position to one callback and exposes a JS bridge object.
 */
public class X5WebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t);
        }
    }

    /** Every page goes through the host setting, so the web hosts the code names can be pointed elsewhere. */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(HostSetting.url(url));
    }

    @SuppressLint("JavascriptInterface")
    public void setClass(Object delegate, String name) {
        addJavascriptInterface(delegate, name);
    }
}
