/*
 * Loads one agent's income records page by page, and through getTotal the summed amount. Both come
 * from getChildAgencyIncomeList with the agent id from the launch arguments. The list path builds
 * its map in setMap and hands records to setList, while getTotal builds its own map and reads only
 * account_sum.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.income;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.child.HttpPageChildIncomeModel;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ChildAgencyIncomePresenter extends WxListQuickPresenter<ChildAgencyIncomeView> {
    private String agentId;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        agentId = getParamsString("agentId");
    }

    public void getTotal() {
        // This map is built independently of setMap, so any change to the request fields must be
        // made in both places.
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("agent_id", agentId);
        doHttpNoLoading(RetrofitClientCompat.getChildAgencyService().getChildAgencyIncomeList(wxMap), new WxNetWorkSubscriber<HttpPageChildIncomeModel<ClassmateModel>>() {
            @Override
            public void onSuccess(HttpPageChildIncomeModel<ClassmateModel> result) {
                if (getView() != null) {
                    // Null is passed when the result or its data is missing, and the view converts
                    // the value from fen to yuan.
                    getView().setTotal(result != null && result.getData() != null ? result.getData().getAccount_sum() : null);
                }
            }
        });
    }

    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
        map.put("agent_id", agentId);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getChildAgencyService().getChildAgencyIncomeList(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageChildIncomeModel<ClassmateModel>>() {
            @Override
            public void onSuccess(HttpPageChildIncomeModel<ClassmateModel> result) {
                if (getView() != null) {
                    // Only the records are read here; account_sum in this response is not read, so
                    // the total reaches the view only through getTotal.
                    getView().setList(result != null && result.getData() != null ? result.getData().getData() : null, isLoadMore);
                }
            }
        };
    }

}
