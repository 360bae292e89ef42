/*
 * Loads pages of received-card records for EarnRecordView. setMap adds the business token to the
 * request map, getObservable sends that map to the child-agency service's receive-card list call,
 * and the subscriber from getSubscriber hands the rows of each page to the view.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record.child;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class EarnRecordPresenter extends WxListQuickPresenter<EarnRecordView> {

    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getChildAgencyService().getChildReceiveCardList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> model) {
                // The view may have gone away before the response arrives, so rows are delivered
                // only while one is attached.
                if (getView() != null) {
                    // A missing response or missing data wrapper becomes a null list instead of a
                    // NullPointerException; the page's inner getData() is the row list.
                    getView().setList(model == null || model.getData() == null ? null : model.getData().getData(), isLoadMore, true);
                }
            }
        };
    }

}
