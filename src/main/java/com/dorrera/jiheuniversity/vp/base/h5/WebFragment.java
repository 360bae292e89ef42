/*
 * Shows one web page in a SimpleWebView. newInstance stores the address as an argument, and init
 * reads it back, syncs cookies for it and loads it. init then registers the fragment as listener,
 * so the page title reaches the title bar and a finished load shows the content.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.UrlUtil;
import com.dorrera.jiheuniversity.vp.base.WxFragment;

public class WebFragment extends WxFragment implements SimpleWebView.WebViewListener {

    protected String url;

    public static WebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        // Relative paths are resolved against the site's base address
        if(!TextUtils.isEmpty(url)&&!url.startsWith("http")&&!url.startsWith("https")){
            url=String.format("%s%s", "https://webapp.example",url);
        }
        bundle.putString("WEB_URL", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.webview)
    SimpleWebView mSimpleWebView;

    /**
     * Returns an empty string, not null, when there is no address argument.
     */
    protected String getHtmlurl() {
        url = "";
        if (getParamsString("WEB_URL") != null) {
            url = getParamsString("WEB_URL");
        }
        return url;
    }



    @Override
    protected void init(View rootView) {
        super.init(rootView);
        url = getHtmlurl();
        if (!TextUtils.isEmpty(url)) {
            UrlUtil.synCookies(getContext(), url);
            mSimpleWebView.loadUrl(url);
        }
        mSimpleWebView.setListener(this);
    }


    @Override
    public void getTitle(String title) {
        mTitleLayout.setAppTitle(title);
    }

    @Override
    public void getFinish() {
        showContent();
    }

    /**
     * Load errors are left to the fail page that SimpleWebView shows itself.
     */
    @Override
    public void onReceiveError() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web;
    }
}
