/*
 * Feeds the paging list with received-gift records. getObservable makes the request with the map
 * the base presenter builds, and setMap adds no parameters. getSubscriber hands each page to the
 * view.
 */
package com.dorrera.jiheuniversity.vp.study_master.receiver_card;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class StudyReceiveCardPresenter extends WxListQuickPresenter<StudyReceiverCardView> {

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getChildAgencyService().getStudyReceiveIndex(wxMap);
    }

    @Override
    protected void setMap(WxMap wxMap) {
    }

    @Override
    protected Observer getSubscriber(final boolean isRefresh, boolean isLoadMore) {
        // isRefresh is captured so the view can tell whether to replace the list or append the
        // page.
        return new AppPresenter<StudyReceiverCardView>.WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> t) {
                if (getView() != null) {
                    // A missing response or page body passes null to the view instead of throwing,
                    // and the third argument is always true here.
                    getView().setList(t != null && t.getData() != null ? t.getData().getData() : null, isRefresh, true);
                }
            }
        };
    }
}
