/*
 * Completes a third-party login by binding a phone, and separately changes the mobile of the
 * account that is logged in. If a bind response lacks customer id or token, a failure toast shows
 * and nothing navigates. Otherwise the token is stored, and a first login goes straight to the
 * interest picker. Other logins fetch the profile, pass it to the view, save it in Config and open
 * MainActivity. changeMobile broadcasts WxAction.ALTER_MOBILE_SUCCESS and returns to the personal
 * info screen.
 */
package com.dorrera.jiheuniversity.vp.login.bind;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.login.interested.InterestedModuleActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.PersonalInfoActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class BindPhonePresenter extends AppPresenter<BindPhoneView> {

    /**
     * oauth_id is the id BindPhoneActivity got from the "model" extra, which LoginPresenter fills
     * with the platform login's oauth_id.
     */
    public void bindAuthApp(String mobile, String code, String oauth_id) {
        UserService service = RetrofitClient.createApi(UserService.class);
        WxMap map = new WxMap();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("oauth_id", oauth_id);

        doHttp(service.bindPhone(map), new WxNetWorkSubscriber<HttpModel<User>>() {
            @Override
            public void onSuccess(HttpModel<User> model) {
                User result = model.getData();
                String customerId = result.getCustomer_id();
                String token = result.getToken();
                //如果后台没有返回任何信息，切记不要进行相应的跳转
                if (!Pub.isStringExists(customerId) || !Pub.isStringExists(token)) {
                    if (getView() != null) {
                        ToastTool.showShort("登录失败");
                    }

                } else {
                    Config.setToken(token);
                    //判断是否是第一次登陆，第一次登陆跳转到兴趣界面，否则跳转首页
                    if (result.getToken_info() != null && BoolEnum.isTrue(result.getToken_info().getIs_first_login())) {
                        if (getHoldingActivity() != null) {
                            InterestedModuleActivity.show(getHoldingActivity());
                        }
                    } else {
                        getUserInfo();
                    }
                }
            }
        });
    }

    public void changeMobile(String phone, String code) {
        WxMap map = new WxMap();
        // The new number is sent under "phone", unlike the "mobile" key used for binding.
        map.put("phone", phone);
        map.put("code", code);

        doHttp(RetrofitClientCompat.getApiService().modifyPhone(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> modelHttpModel) {
                if (getView() != null) {
                    // The broadcast goes out before the activity check, so it is sent even when no
                    // activity holds this presenter.
                    notifyOtherOnRefresh(WxAction.ALTER_MOBILE_SUCCESS);
                    if (getHoldingActivity() != null) {
                        ToastTool.showShort("手机号更换成功");
                        PersonalInfoActivity.showClearTop(getHoldingActivity());
                    }
                }
            }
        });
    }

    private void getUserInfo() {
        WxMap map = new WxMap();
        // Runs without a loading indicator, and only acts while the view is attached.
        doHttpNoLoading(RetrofitClientCompat.getUserService().getUserInfo(map), new WxNetWorkSubscriber<HttpModel<User>>() {
            @Override
            public void onSuccess(HttpModel<User> t) {
                if (getView() != null) {
                    if (t != null) {
                        getView().setData(t.getData());
                        Config.setUser(t.getData());
                        jumpNextPage(t.getData());
                    }
                }
            }
        });
    }

    /**
     * Same first-login test as bindAuthApp. Any other login opens MainActivity.
     */
    private void jumpNextPage(User result) {

            if (result.getToken_info() != null && BoolEnum.isTrue(result.getToken_info().getIs_first_login())) {
                if (getHoldingActivity() != null) {
                    InterestedModuleActivity.show(getHoldingActivity());
                }
            } else {
                if (getHoldingActivity() != null) {
                    MainActivity.show(getHoldingActivity());
                }
            }
    }
}
