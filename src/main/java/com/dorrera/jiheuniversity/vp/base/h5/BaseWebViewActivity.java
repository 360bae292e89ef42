/*
 * Loads the page passed as the WEB_URL extra into a SimpleWebView and exposes a JavaScript bridge
 * named __appDelegate. Bridge calls are posted to the UI thread, where doJsAction parses the JSON
 * into H5Bean and dispatches by type: pay, an in-page agency purchase, close, refresh the caller,
 * or login. Paying opens OrderPayFragment over the page. A later PAY_SUCCESS event queries the
 * user's order count to choose the follow-up screen, and LOGIN_SUCCESS reloads the URL with synced
 * cookies. The current url field also decides whether the page counts as a study-master or upgrade
 * payment page.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.UrlUtil;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.home.HttpUserCount;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.common.ResultDetailActivity;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.dorrera.jiheuniversity.vp.study_master.update_detail.StudyMasterUpdateDetailActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.LiveDataBus;
import com.raltevia.core.http.retrofit.RetrofitClient;

/**
 * 带Js交互的WebView
 */
@Deprecated
public class BaseWebViewActivity extends WxActivtiy implements SimpleWebView.WebViewListener {

    /**
     * Path markers tested by isStudyMasterUpgrade: UPGRADE must end the url, STUDY_MASTER may
     * appear anywhere in it.
     */
    public static String STUDY_MASTER = "/pay/xuewei";
    public static String UPGRADE = "/pay/upgrade";

    @BindView(R.id.webview)
    SimpleWebView mSimpleWebView;
    /**
     * Order id saved by the last pay action; PAY_SUCCESS reads it again, so it must stay set until
     * that event arrives.
     */
    String order_id;

    @Override
    public String setAppTitle() {
        return null;
    }

    @Override
    public String setRightTitleText() {
        return "关闭";
    }

    @Override
    public int setViewInVisible() {
        return Gravity.CENTER;
    }

    Bundle paramsBundle;

    /**
     * Extras are stored before super.onCreate so they are already in place for anything the base
     * class runs during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle b = getIntent().getExtras(); //得到传过来的bundle
        if (null != b) {
            paramsBundle = b;
        }
        super.onCreate(savedInstanceState);
    }

    protected String url;

    /**
     * Each callback hops to the UI thread because JavaScript interface methods are invoked off the
     * main thread, while WebView, fragment and finish calls belong on it.
     */
    protected void addInterface() {
        H5Delegate h5Delegate = new H5Delegate() {
            @Override
            void action(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doJsAction(data);
                    }
                });
            }

            @Override
            void reloadPage() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadUrl();
                    }
                });
            }

            @Override
            void closePage() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            void toView(int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toOtherView(type);
                    }
                });
            }

        };
        // Registers the delegate under the name __appDelegate; init calls this only after the
        // first loadUrl has been started.
        mSimpleWebView.setClass(h5Delegate, "__appDelegate");
    }

    /**
     * js行为
     */
    protected void doJsAction(String data) {
        // Gson returns null for null or empty input, which the next line handles; malformed JSON
        // throws instead.
        H5Bean bean = new Gson().fromJson(data, H5Bean.class);
        if (bean == null) return;
        // Type 2 forwards the raw JSON under WEB_TO_APP_REFRESH before closing; types not listed
        // fall through the switch and do nothing.
        int type = Pub.GetInt(bean.getType());
        switch (type) {
            case 1:
                doPay(bean);
                break;
            case 3:
                doAgencyPay();
                break;
            case 4:
                finish();
                break;
            case 2:
                notifyStringOnRefresh(WxAction.WEB_TO_APP_REFRESH, data);
                finish();
                break;
            case 301:
                toLogin();
                break;
        }
    }


    /**
     * 到其他页面
     */
    private void toOtherView(int type) {
    }

    private void doAgencyPay() {
        // Also replaces url, so a later reload, pay action or back-press check sees the agency
        // purchase page rather than the original one.
        url = String.format("%s%s", "https://h5.example", H5WebUrl.AGENCY_NOW_BUY);
        mSimpleWebView.loadUrl(url);
    }

    /**
     * The model carries the current page url and the order id; the action type is 1 on
     * study-master or upgrade pages and 0 otherwise.
     */
    private void doPay(H5Bean bean) {
        OrderModel model = new OrderModel();
        model.setH5Path(url);
        order_id = bean.getOrder_id();
        model.setOrder_id(bean.getOrder_id());
        if (isStudyMasterUpgrade()) {
            model.setAction_type("1");
        } else {
            model.setAction_type("0");
        }
        // An empty order id stops here with a toast and no payment fragment, though order_id has
        // already been overwritten.
        if (Pub.isStringEmpty(order_id)) {
            ToastTool.showShort("参数错误");
            return;
        }
        OrderPayFragment fragment = OrderPayFragment.newInstance(model);
        fragment.setOnBackPressedListener(new OrderPayFragment.OnBackPressedListener() {
            @Override
            public void onBackPress() {

            }
        });
        // The payment fragment is layered over the web page, and its back-press listener does
        // nothing.
        addFragment(fragment, false);
    }

    private boolean isStudyMasterUpgrade() {
        // Example: a url ending in /pay/upgrade, or containing /pay/xuewei anywhere, returns true;
        // a null or empty url returns false.
        return !TextUtils.isEmpty(url) && (url.endsWith(UPGRADE) || url.contains(STUDY_MASTER));
    }


    /**
     * 是否显示右边文字
     */
    boolean mIsShowRightText = true;

    /**
     * Loads the stored url again rather than the WebView's current history entry; skipped once
     * onDestroy has cleared the field.
     */
    protected void reloadUrl() {
        if (mSimpleWebView != null) {
            mSimpleWebView.loadUrl(url);
        }
    }

    @Override
    public void OnLeftMenuClick() {
        finish();
    }

    @Override
    public void OnRightMenuClick() {
        finish();
    }


    protected int getLayoutResId() {
        return R.layout.activity_base_web;
    }

    //获取需要打开的url
    protected String getHtmlurl() {
        // Resets url to empty first, so a missing WEB_URL extra yields an empty string, which init
        // and the login handler both skip.
        url = "";
        if (getParamsString("WEB_URL") != null) {
            url = getParamsString("WEB_URL");
        }
        return url;
    }

    @Override
    protected void init() {
        super.init();
        mIsShowRightText = getParamsBoolean("mIsShowRightText");
        if (!mIsShowRightText) {
            mTitleLayout.getTvRightComplete().setVisibility(View.GONE);
        }
        url = getHtmlurl();
        if (!TextUtils.isEmpty(url)) {
            // Cookies are synced for the url before loading so the first request already carries
            // them.
            UrlUtil.synCookies(this, url);
            mSimpleWebView.loadUrl(url);
        }
        mSimpleWebView.setListener(this);
        addInterface();
    }

    @Override
    public void getTitle(String title) {
        mTitleLayout.setAppTitle(title);
    }

    @Override
    public void getFinish() {
        showContent();
    }

    @Override
    public void onReceiveError() {
        // Errors uncover the content only when the right text is hidden; otherwise the content
        // waits for getFinish.
        if (!mIsShowRightText) {
            showContent();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, going through web history first and then finishing; other keys
        // return false and are not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //返回键：网页后退或关闭页面
            goback();
            return true;
        }
        return false;
    }

    protected void goback() {
        if (mSimpleWebView.getWebView().canGoBack()) {
            mSimpleWebView.getWebView().goBack();
        } else {
            if (isStudyMasterUpgrade()) {
                // 学位支付页面返回刷新个人中心
                LiveDataBus.get().with("REFRESH_PERSONAL_CENTER").postValue(0) ;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before super and nulls the field, so nothing may touch
        // mSimpleWebView after this point.
        if (mSimpleWebView.getWebView() != null) {
            mSimpleWebView.getWebView().destroy();
            mSimpleWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the current page, including the first resume right after creation
        // and the return from payment screens.
        reload();
    }


    /**
     * Unlike reloadUrl, this reloads whatever page the WebView shows now and does not check the
     * field for null.
     */
    protected void reload() {
        mSimpleWebView.getWebView().reload();
    }

    /**
     * 是不是第一次下单
     *
     * @param orderId
     */
    private void getIsFirstOrder(final String orderId) {
        // The count query is sent with an empty map, so no parameters are added here.
        final WxMap map = new WxMap();
        UserService service = RetrofitClient.createApi(UserService.class);

        HttpPackage.newInstance(service.getUserOrderCount(map))
                .subscribe(new BaseNetWorkObserver<HttpModel<HttpUserCount>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return BaseWebViewActivity.this.getHoldingActivity();
                    }

                    @Override
                    public void onSuccess(HttpModel<HttpUserCount> params) {
                        if (params != null && params.getData() != null) {
                            // A count of exactly 1 opens the offer-letter half page. Otherwise
                            // study-master pages notify BUY_STUDY_MASTER_SUCCESS and open the
                            // upgrade detail, and all other pages open the result detail.
                            if (Pub.GetLong(params.getData().getCounts()) == 1) {
                                BaseX5WebViewActivity.showHalfUrl(getContext(), "/personal-center/offer-letter");
                            } else {
                                if (isStudyMasterUpgrade()) {
                                    notifyOtherOnRefresh(WxAction.BUY_STUDY_MASTER_SUCCESS);
                                    StudyMasterUpdateDetailActivity.show(getContext(), orderId);
                                    return;
                                }
                                ResultDetailActivity.show(getContext(), orderId);
                            }
                        }
                    }
                }).subscribe();
    }

    @Override
    public void event(int event) {
        super.event(event);
        switch (event) {
            case WxAction.PAY_SUCCESS:
                getIsFirstOrder(order_id);
                break;
            // Login re-reads WEB_URL and reloads it with synced cookies; an empty url leaves the
            // current page in place.
            case WxAction.LOGIN_SUCCESS:
                url = getHtmlurl();
                if (!TextUtils.isEmpty(url)) {
                    UrlUtil.synCookies(this, url);
                    mSimpleWebView.loadUrl(url);
                }
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
