/*
 * Loads the agency user record for AgencyCenterActivity and decides whether the agency identity
 * view should show. getData() sends one of two requests and passes the response data to the view's
 * setData(). getIdentityVisible() reads the logged-in user's status from Config.
 */
package com.dorrera.jiheuniversity.vp.agency;

import android.text.TextUtils;
import android.view.View;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.AgencyUserModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class AgencyCenterPresenter extends AppPresenter<AgencyCenterView> {
    /**
     * The study-master request sends a new empty WxMap; the other sends WxMap.getBusinessWxMap().
     * Both pass model.getData() to the view and skip it when the view is no longer attached.
     */
    public void getData(boolean isStudyMaster) {
        if (isStudyMaster) {
            doHttp(RetrofitClientCompat.getUserService().getStudyMasterAgencyUserInfo(new WxMap()), new WxNetWorkSubscriber<HttpModel<AgencyUserModel>>() {
                @Override
                public void onSuccess(HttpModel<AgencyUserModel> model) {
                    if (getView() != null) {
                        getView().setData(model.getData());
                    }
                }
            });
        } else {
            doHttp(RetrofitClientCompat.getUserService().getAgencyUserInfo(WxMap.getBusinessWxMap()), new WxNetWorkSubscriber<HttpModel<AgencyUserModel>>() {
                @Override
                public void onSuccess(HttpModel<AgencyUserModel> model) {
                    if (getView() != null) {
                        getView().setData(model.getData());
                    }
                }
            });
        }
    }

    /**
     * Returns VISIBLE only for statuses 3, 10, 11, 12 and 13; a missing user, an empty status or
     * any other value gives GONE.
     */
    public int getIdentityVisible() {
        int status = View.GONE;
        boolean b = Config.getUser() != null && !TextUtils.isEmpty(Config.getUser().getStatus());
        if (b) {
            switch (Config.getUser().getStatus()) {
                case "3":
                case "10":// 子代理
                case "11":
                case "12":
                case "13":
                    status = View.VISIBLE;
                    break;
            }
        }
        return status;
    }
}
