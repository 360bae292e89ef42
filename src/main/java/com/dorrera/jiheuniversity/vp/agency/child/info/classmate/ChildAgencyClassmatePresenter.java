/*
 * Supplies the classmate list screen with pages from the child agency service, scoped by the agent
 * id taken from the launch arguments.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.classmate;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ChildAgencyClassmatePresenter extends WxListQuickPresenter<ChildAgencyClassmateView> {
    private String agentId;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // The id is stored once here and added to every page request by setMap.
        agentId = getParamsString("agentId");
    }


    @Override
    protected void setMap(WxMap map) {
        // Each page request carries the business token plus the agent id.
        WxMap.putBusinessToken(map);
        map.put("agent_id", agentId);
    }


    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getChildAgencyService().getChildAgencyClassmate(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<ClassmateModel>>() {
            @Override
            public void onSuccess(HttpPageModel<ClassmateModel> result) {
                // The view may have detached while the request ran, so both calls are skipped
                // then. A missing result or data gives a total of 0 and a null list, with
                // isLoadMore passed through unchanged.
                if (getView() != null) {
                    getView().setTotal(result != null && result.getData() != null ? result.getData().getTotal() : 0);
                    getView().setList(result != null && result.getData() != null ? result.getData().getData() : null, isLoadMore);
                }
            }
        };
    }

}
