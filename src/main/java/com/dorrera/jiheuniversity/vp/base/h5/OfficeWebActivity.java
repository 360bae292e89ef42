/*
 * Shows an Office document by loading its address through an online Office viewer inside a
 * WebView, with a title-bar download action that hands the raw address to the system. show packs
 * the address and title into extras, and getParamsFromBundle reads them back. init then adds the
 * download action, configures the WebView and starts the load. Links followed inside the viewer
 * stay in the same WebView.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;

/**
 * 打开Office文件
 */

public class OfficeWebActivity extends WxActivtiy {


    String url;
    /**
     * The document address is appended to this prefix URL-encoded, so its own reserved characters
     * stay inside the src parameter; a space becomes %20 and an ampersand %26.
     */
    String officePrefix = "https://view.officeapps.live.com/op/view.aspx?src=";

    @BindView(R.id.webview)
    WebView webView;

    /**
     * Stores the address under WEB_URL and the title under title, the keys getParamsFromBundle
     * reads back.
     */
    public static void show(Context context, String url, String title) {
        Intent intent = new Intent(context, OfficeWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Empty until getParamsFromBundle replaces it with the title extra; setAppTitle returns
     * whatever it holds.
     */
    String title = "";

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        title = getParamsString("title");
        url = getParamsString("WEB_URL");
    }

    @Override
    protected void init() {
        super.init();
        mTitleLayout.setRightText2("下载", View.VISIBLE);
        mTitleLayout.setOnRightText2ClickListener(new TitleLayout.OnRightText2ClickListener() {
            @Override
            public void onRightClick(View view) {
                // Sends an ACTION_VIEW intent for the original unencoded address and lets the
                // system pick the app; startActivity throws if no app can handle it.
                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        initWebViewSet();
        // initWebViewSet must run first so JavaScript and DOM storage are already enabled when the
        // viewer page loads.
        webView.loadUrl(officePrefix + Uri.encode(url));
    }

    /**
     * webview基本设置
     */
    private void initWebViewSet() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //webview背景透明
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        //设置zoom
        webView.getSettings().setSupportZoom(true);
        //允许缓存
        webView.getSettings().setAppCacheEnabled(true);
        //建议webview按官方默认设置
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //打开js支持
        webView.getSettings().setJavaScriptEnabled(true);
        //打开domstorage支持
        webView.getSettings().setDomStorageEnabled(true);
        //打开数据库本地存储支持
        webView.getSettings().setDatabaseEnabled(true);
        //打开使用页面缩放功能支持
        webView.getSettings().setBuiltInZoomControls(true);
        //缩放操作不出现缩放控件
        webView.getSettings().setDisplayZoomControls(false);
        //开启宽视图支持(完整尺寸 否则正常页面html5不全)
        webView.getSettings().setLoadWithOverviewMode(true);
        //允许加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        //在原UA后追加应用标识
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + ";MY-App Android");
        // Every link is loaded in this same WebView rather than an external browser, and returning
        // true marks the navigation as handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Both error callbacks only pass through to the default behaviour, so failures show
            // whatever the WebView renders on its own.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // 页面加载完成后重新测量webview
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // An UNSPECIFIED spec with size 0 lets the WebView measure to its content size;
                // the null check covers the field being cleared before the callback fires.
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                if (webView != null) {
                    webView.measure(w, h);
                }
            }
        });
        // Progress is ignored and received page titles are not applied, so the bar keeps the title
        // taken from the extras.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }


    @Override
    public String setAppTitle() {
        return title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_web;
    }

    @Override
    public int setViewInVisible() {
        return Gravity.CENTER;
    }
}
