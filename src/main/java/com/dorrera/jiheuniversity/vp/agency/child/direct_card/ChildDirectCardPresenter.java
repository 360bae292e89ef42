/*
 * Loads the paged card records for ChildDirectCardActivity. The flag read from the arguments
 * chooses the receive-list or give-list request, and setMap adds the business token to the request
 * map. The subscriber hands the inner data list to the view.
 */
package com.dorrera.jiheuniversity.vp.agency.child.direct_card;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ChildDirectCardPresenter extends WxListQuickPresenter<ChildDirectCardView> {
    /**
     * Read in handleArguments and used by getObservable; false selects getChildGiveCardList.
     */
    private boolean isChildAgency = false;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        isChildAgency = getParamsBool("isChildAgency");
    }

    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        if (isChildAgency) {
            return RetrofitClientCompat.getChildAgencyService().getChildReceiveCardList(map);
        } else {
            return RetrofitClientCompat.getChildAgencyService().getChildGiveCardList(map);
        }
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isFirstLoad) {
        return new AppPresenter<ChildDirectCardView>.WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> model) {
                if (getView() != null) {
                    // Passes null when the response or its page wrapper is missing. The view check
                    // covers the screen already being gone when the response arrives.
                    getView().setList(model != null && model.getData() != null ? model.getData().getData() : null, isLoadMore, true);
                }
            }
        };
    }
}
