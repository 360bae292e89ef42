/*
 * Presenter that runs the settings screen's two server calls. getUserInfo loads the user's
 * interest tags without a loading indicator, and passes them on only when the view is still
 * attached and the response carries data. exit asks the server to delete the push client id stored
 * on the device. Only on success does it clear the login through Config.logout and return to a
 * fresh home screen.
 */
package com.dorrera.jiheuniversity.vp.personal_center.setting;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.StwActivityChangeUtil;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.service.ApiService;
import com.dorrera.jiheuniversity.model.login.InterestedModule;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.tool.SpUtils;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class SettingPresenter extends AppPresenter<SettingView> {
    /**
     * 获取用户的兴趣
     */
    public void getUserInfo() {
        doHttpNoLoading(RetrofitClientCompat.getUserService().getUserTags(),
                new WxNetWorkSubscriber<HttpModel<InterestedModule>>() {
                    @Override
                    public void onSuccess(HttpModel<InterestedModule> model) {
                        if (getView() != null && model != null && model.getData() != null) {
                            getView().setInterestedList(model.getData());
                        }

                    }
                });
    }

    public void exit() {
        exitPush();
    }

    /**
     * 退出前删除个推信息
     */
    public void exitPush() {
        // The client id comes from shared preferences under "GETUI_CLIENT_ID" and is sent with
        // whatever value this returns, unchecked.
        String geTuiClientID = SpUtils.getString(getHoldingActivity(), "GETUI_CLIENT_ID");
        HttpPackage.newInstance(RetrofitClient.createApi(ApiService.class)
                .delGeTuiCid(geTuiClientID))
                .subscribe(new BaseNetWorkObserver<HttpModel>(){

                    @Override
                    protected BaseView getAttachedView() {
                        return getHoldingActivity();
                    }

                    @Override
                    public void onSuccess(HttpModel httpModel) {
                        // The login is cleared only in onSuccess. Navigation after it is skipped
                        // when the holding activity is gone, but the logout still stands.
                        Config.logout();
                        if (getHoldingActivity() != null) {
                            StwActivityChangeUtil.toHomeClear(getHoldingActivity());
                        }
                    }
                }).subscribe();
    }
}
