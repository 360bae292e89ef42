/*
 * Supplies the paging list base with the application-record request. setMap adds the business
 * token to the parameters, getObservable calls UserService.getApplyForList, and the subscriber
 * from getSubscriber delivers each page to the view.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.ApplyForModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class RequestExperienceRecordPresenter extends WxListQuickPresenter<RequestExperienceRecordView> {

    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getUserService().getApplyForList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isRefresh, final boolean isLoadMore) {
        return new WxNetWorkSubscriber<HttpPageModel<ApplyForModel>>() {
            @Override
            public void onSuccess(HttpPageModel<ApplyForModel> httpModel) {
                if (getView() == null) {
                    return;
                }
                // Passes the inner page list to setList, or null when the response or its data is
                // missing, and forwards isRefresh unchanged; nothing is delivered once the view is
                // detached.
                getView().setList(httpModel != null && httpModel.getData() != null ? httpModel.getData().getData() : null, isRefresh);
            }
        };
    }
}
