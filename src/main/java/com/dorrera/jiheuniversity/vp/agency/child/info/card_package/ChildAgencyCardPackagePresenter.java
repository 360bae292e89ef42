/*
 * Holds an optional pid filter for the card statistics request and passes the loaded
 * CardStatsModel to the view through setData.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.card_package;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class ChildAgencyCardPackagePresenter extends AppPresenter<ChildAgencyCardPackageView>{

    private String pid;

    @Deprecated
    public void getCardInfo() {
        WxMap wxMap = WxMap.getBusinessWxMap();
        // pid is sent only when it is non-empty.
        if (!TextUtils.isEmpty(pid)) {
            wxMap.put("pid", pid);
        }
        doHttpNoLoading(RetrofitClientCompat.getUserService().getCardStat(wxMap), new WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
            @Override
            public void onSuccess(HttpModel<CardStatsModel> data) {
                if (getView() != null) {
                    if (data != null) {
                        getView().setData(data.getData());
                    }
                }
            }
        });
    }

    /**
     * Stores the filter, then asks the view to reload. The view must be attached here, because
     * getView is not null-checked.
     */
    public void setPid(String pid) {
        this.pid = pid;
        getView().onRefresh();
    }
}
