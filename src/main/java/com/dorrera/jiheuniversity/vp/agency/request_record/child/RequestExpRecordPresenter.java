/*
 * Loads pages of the user's experience-card requests for RequestExpRecordView. setMap adds the
 * business token to the request map, getObservable sends it to the user service's apply-for list
 * call, and the subscriber passes the rows of each page to the view.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record.child;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.ApplyForModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class RequestExpRecordPresenter extends WxListQuickPresenter<RequestExpRecordView> {

    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getUserService().getApplyForList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<ApplyForModel>>() {
            @Override
            public void onSuccess(HttpPageModel<ApplyForModel> model) {
                if (getView() != null) {
                    // A missing response or data wrapper becomes a null list. This overload takes
                    // only the load-more flag, unlike the three-argument call in the received-card
                    // presenter.
                    getView().setList(model == null || model.getData() == null ? null : model.getData().getData(), isLoadMore);
                }
            }
        };
    }

}
