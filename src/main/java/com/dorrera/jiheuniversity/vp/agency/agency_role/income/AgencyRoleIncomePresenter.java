/*
 * Feeds the income screen's paged list. handleArguments stores agentId from the launch arguments,
 * and setMap adds the business token and sends agentId as customer_id. getObservable issues the
 * income-list request with that map, and the subscriber passes each page's records to the view.
 * handleArguments has to run before setMap, or customer_id is sent as null.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role.income;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class AgencyRoleIncomePresenter extends WxListQuickPresenter<AgencyRoleIncomeView> {
    private String agentId;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        agentId = getParamsString("agentId");
    }

    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
        map.put("customer_id", agentId);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getChildAgencyService().getAgencyRoleIncomeList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, final boolean isRefresh) {
        // If the response or its data is null, setList receives null. isLoadMore tells the view
        // whether to append the page or replace the list. Nothing is delivered once the view is
        // detached.
        return new AppPresenter<AgencyRoleIncomeView>.WxNetWorkSubscriber<HttpPageModel<ClassmateModel>>() {
            @Override
            public void onSuccess(HttpPageModel<ClassmateModel> pageModelHttpPageModel) {
                if (null != getView()) {
                    getView().setList(null != pageModelHttpPageModel && null != pageModelHttpPageModel.getData()
                            ? pageModelHttpPageModel.getData().getData() : null, isLoadMore);
                }
            }
        };
    }
}
