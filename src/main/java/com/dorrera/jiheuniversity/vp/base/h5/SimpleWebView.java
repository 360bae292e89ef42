/*
 * A RelativeLayout that inflates a WebView with a progress bar and sets it up for JavaScript, DOM
 * storage, zoom and caching. The WebViewClient sends tel links to a dialer helper and loads other
 * links in place. It swaps in a local fail page when the main page fails to load. The
 * WebChromeClient drives the progress bar and calls goFinish at 100 percent. The owner receives
 * the page title, load completion and errors through WebViewListener, but only after calling
 * setListener. The isLoadResource flag, set in onLoadResource, makes some ROM and SDK pairs wait
 * until a resource has loaded before finishing.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.HostSetting;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.ToolsUtils;
import com.raltevia.core.tools.RomUtil;

public class SimpleWebView extends RelativeLayout {
    private WebView webView;
    private ProgressBar progressBar;
    private Context mContext;
    private WebViewListener mListener;
    /**
     * Local asset page loaded in place of a main page that failed.
     */
    private static final String failUrl = "file:///android_asset/fail.html";
    /**
     * Set true by onLoadResource; nothing in this class sets it back to false.
     */
    boolean isLoadResource = false;

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SimpleWebView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SimpleWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }


    private void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.view_webview, this);
        webView = (WebView) findViewById(R.id.view_webView);
        progressBar = (ProgressBar) findViewById(R.id.view_webview_progress);
        initWebViewSet();
    }

    private void initWebViewSet() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Fully transparent, so the layout behind shows until the page paints.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        //支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAppCacheEnabled(true);
        // 默认缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        // 开启DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // 设置支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        //允许加载图片
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setAllowFileAccess(true);
        // 设置缓存文件路径
        String appCachePath =mContext.getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        String prevUA = webView.getSettings().getUserAgentString();
        // Keeps the default user agent and appends an app marker, so pages receive the combined
        // string.
        webView.getSettings().setUserAgentString(prevUA + ";JiHE-App Android");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with tel go to ToolsUtils.call2 and are not loaded; returning
                // true stops the WebView from handling them itself.
                if (url.startsWith("tel")) {
                    ToolsUtils.call2(getContext(), url);
                    return true;
                }

                // Any other link loads in this same WebView, with the progress bar shown again.
                progressBar.setVisibility(VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                isLoadResource = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images are ignored; only a failed main page is
                // replaced by the fail page.
                if (!request.isForMainFrame())
                    return;
                view.loadUrl(failUrl);
                progressBar.setVisibility(GONE);
                if (mListener != null)
                    mListener.onReceiveError();
            }

            // The older callback form has no request object, so every error it reports is treated
            // as a main-page failure.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl(failUrl);
                progressBar.setVisibility(GONE);
                if (mListener != null)
                    mListener.onReceiveError();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Measuring with UNSPECIFIED width and height lets the WebView report its full
                // content size once the page has loaded.
                int w = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
                int h = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
                //重新测量
                webView.measure(w, h);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden only at exactly 100 and shown for any lower value, so each new load
                // brings the bar back.
                progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
                if (newProgress >= 100) {
                    boolean isMiui = RomUtil.isMiui();
                    boolean isVivo = RomUtil.isVivo();
                    // On these ROM/SDK combinations only finish once a resource has actually loaded
                    if (RomUtil.isOppo() && Build.VERSION_CODES.M == Build.VERSION.SDK_INT) {
                        if (isLoadResource) {
                            goFinish();
                        }
                    } else if (isVivo && Build.VERSION_CODES.O_MR1 == Build.VERSION.SDK_INT) {
                        if (isLoadResource) {
                            goFinish();
                        }
                    } else if (isMiui && Build.VERSION_CODES.O == Build.VERSION.SDK_INT) {
                        if (isLoadResource) {
                            goFinish();
                        }
                    } else {
                        // Every other device finishes as soon as progress reaches 100.
                        goFinish();
                    }

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mListener != null)
                    mListener.getTitle(title);
            }
        });
    }


    /**
     * Writes the stored token into localStorage under the key token, or an empty string if none is
     * stored; the write applies to whatever page is loaded at the time of the call.
     */
    public void writeData() {
        String accessToken = Config.getToken();
        if (Config.getToken() == null) {
            accessToken = "";
        }
        // evaluateJavascript is available from API 19; older versions run the same script through
        // a javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("window.localStorage.setItem('token','" + accessToken + "');", null);
        } else {
            webView.loadUrl("javascript:localStorage.setItem('token','" + accessToken + "');");
        }

    }

    /**
     * Reports completion to the listener, if one is set, and hides the progress bar.
     */
    public void goFinish() {
        if (mListener != null) {
            mListener.getFinish();
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isLoadResource() {
        return isLoadResource;
    }

    public void  loadUrl(String url){
        // Null or empty addresses are ignored; any other address passes through HostSetting.url
        // before loading.
        if(!TextUtils.isEmpty(url)){
            webView.loadUrl(HostSetting.url(url));
        }
    }

    public void loadData(String data, String mimeType, String charset) {
        webView.loadData(data, mimeType, charset);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public WebViewListener getmListener() {
        return mListener;
    }

    public void setListener(WebViewListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Exposes cla to page scripts under the name str; a null name registers nothing, and an
     * exception thrown while registering is printed and swallowed.
     */
    public void setClass(Object cla, String str) {
        if (str != null) {
            try {
                webView.addJavascriptInterface(cla, str);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * getTitle fires for each received title, getFinish when loading completes, and onReceiveError
     * after the fail page has been requested.
     */
    public interface WebViewListener {
        void getTitle(String title);

        void getFinish();

        void onReceiveError();
    }

}
