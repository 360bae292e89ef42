/*
 * Drives the login screen: mobile-and-code login, third-party platform login, and two lookups
 * whose results go back to LoginView. Both login paths end in loginSuccess, which writes the token
 * and User to Config, calls Config.statueChange, broadcasts WxAction.LOGIN_SUCCESS and then routes
 * through jumpNextPage. A platform login whose response has customer_id "0" opens
 * BindPhoneActivity with the returned oauth_id. Any other platform login saves the token first,
 * then fetches the profile with getUserInfo.
 */
package com.dorrera.jiheuniversity.vp.login;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.wechat.WechatOauthHelper;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.ApiService;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.login.HttpPidUser;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.login.bind.BindPhoneActivity;
import com.dorrera.jiheuniversity.vp.login.interested.InterestedModuleActivity;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class LoginPresenter extends AppPresenter<LoginView> {

    /**
     * Sends mobile, code and expand_customer_id to loginMobile. Only a response with data, and
     * only while the view is attached, reaches loginSuccess; a non-empty token is saved first.
     */
    public void login(String mobile, String code,String expand_customer_id) {
        HashMap<String, String> map = new HashMap();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("expand_customer_id", expand_customer_id);

        doHttp(RetrofitClientCompat.getApiService().loginMobile(map), new WxNetWorkSubscriber<HttpModel<User>>() {
            @Override
            public void onSuccess(HttpModel<User> t) {
                if (t != null && getView() != null && t.getData() != null) {
                    //将token返回过来
                    if (!TextUtils.isEmpty(t.getData().getToken())) {
                        Config.setToken(t.getData().getToken());
                    }
                    loginSuccess(t.getData());
                }
            }
        });
    }

    /**
     * Token and user are written to Config before the LOGIN_SUCCESS broadcast and before
     * navigation, so both happen with the new login in place.
     */
    private void loginSuccess(User result) {
        if (result != null && !TextUtils.isEmpty(result.getToken())) {
            Config.setToken(result.getToken());
        }
        Config.setUser(result);
        Config.statueChange();
        notifyOtherOnRefresh(WxAction.LOGIN_SUCCESS);
        jumpNextPage(result);
    }

    /**
     * 跳转的问题
     */
    private void jumpNextPage(User result) {

        if (getHoldingActivity() != null) {
            KeyBoardUtils.closeKeybord(getHoldingActivity());
        }

        // A missing token_info counts as not a first login. Such a user gets WxAction.FINISH on
        // the view instead of the interest picker.
        if (result.getToken_info() != null && BoolEnum.isTrue(result.getToken_info().getIs_first_login())) {
            if (getHoldingActivity() != null) {
                InterestedModuleActivity.show(getHoldingActivity());
            }
        } else {
            if (getView() != null) {
                getView().event(WxAction.FINISH);
            }
        }
    }

    /**
     * Maps a share platform to the type code sent by platLogin: WEIXIN gives "1", SINA "2", QQ
     * "4", and any other platform an empty string.
     */
    public String getPlateType(SHARE_MEDIA platData) {
        String s = "";
        switch (platData) {
            case WEIXIN:
                s = "1";
                break;
            case SINA:
                s = "2";
                break;
            case QQ:
                s = "4";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * The platform's uid is sent under the key "unionid". The whole map goes through formatMap
     * before the request.
     */
    public void platLogin(String type, WechatOauthHelper.PlatInfo info) {
        ApiService apiService = RetrofitClient.createApi(ApiService.class);
        final HashMap<String, String> map = new HashMap<>(16);
        map.put("type", type);
        map.put("openid", info.getOpenid());
        map.put("unionid", info.getUid());
        map.put("avatar", info.getHeadimgurl());
        map.put("nickname", info.getNickname());
        map.put("sex", info.getSex());

        doHttp(apiService.platLogin(formatMap(map)), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> model) {
                WxMap data = model.getData();
                // Only a customer_id of exactly "0" routes to phone binding with this oauth_id.
                // Any other value, including null, falls through to getUserInfo.
                String status = data.get("customer_id");
                // The token is stored before branching, so it is already set when getUserInfo
                // sends its request.
                Config.setToken(data.get("token"));
                String oauth_id = data.get("oauth_id");
                if (TextUtils.equals(status, "0")) {
                    if (getHoldingActivity() != null) {
                        BindPhoneActivity.show(getHoldingActivity(), oauth_id);
                    }

                } else {
                    getUserInfo();
                    //登录成功
                }
            }
        });
    }

    /**
     * Uses an empty parameter map and no loading indicator. The User reaches loginSuccess only
     * while the view is attached.
     */
    private void getUserInfo() {
        WxMap map = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getUserInfo(map), new WxNetWorkSubscriber<HttpModel<User>>() {
            @Override
            public void onSuccess(HttpModel<User> t) {
                if (getView() != null) {
                    if (t != null) {
                        loginSuccess(t.getData());
                    }
                }
            }
        });
    }

    public void getPidInfo(String mobile) {
        WxMap map = new WxMap();
        map.put("mobile", mobile);
        doHttp(RetrofitClient.createApi(UserService.class).getPidInfo(map), new WxNetWorkSubscriber<HttpModel<HttpPidUser>>() {
            @Override
            public void onSuccess(HttpModel<HttpPidUser> t) {
                if (getView() != null) {
                    // The response data is passed to the view unchanged.
                    getView().setPidUser(t.getData());
                }
            }
        });
    }

    public void checkCustomer(String id) {
        WxMap map = new WxMap();
        map.put("other_customer_id", id);
        doHttp(RetrofitClient.createApi(UserService.class).checkCustomer(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> t) {
                if (getView() != null) {
                    // On success the returned nickname becomes the hint.
                    String message = t.getData().get("nickname");
                    getView().setHintMessage(message);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, then a fixed not-found hint replaces any
                // earlier message.
                super.onError(e);
                if (getView() != null) {
                    getView().setHintMessage("此ID未查找到用户/用户昵称");
                }
            }
        });
    }
}
