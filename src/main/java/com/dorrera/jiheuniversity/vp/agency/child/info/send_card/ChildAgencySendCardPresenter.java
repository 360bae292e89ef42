/*
 * Loads the card-gift record pages for one agent. handleArguments keeps the agent id from the
 * launch arguments, setMap adds that id and the business token to each request, getObservable
 * issues the call, and the subscriber hands the inner record list to the view.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.send_card;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ChildAgencySendCardPresenter extends WxListQuickPresenter<ChildAgencySendCardView> {

    private String agentId;

    @Override
    public void handleArguments(Bundle argumentsBundle) {
        super.handleArguments(argumentsBundle);
        // Reads the same "agentId" key that ChildAgencySendCardActivity.show puts in the intent.
        agentId = getParamsString("agentId");
    }

    @Override
    protected void setMap(WxMap wxMap) {
        WxMap.putBusinessToken(wxMap);
        wxMap.put("agent_id", agentId);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getChildAgencyService().getChildReceiveCardList(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new AppPresenter<ChildAgencySendCardView>.WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> model) {
                if (getView() != null) {
                    // The records sit two levels deep, in model.getData().getData(), so a null
                    // response or a null outer data passes null as the list. isLoadMore is passed
                    // through so the view knows which kind of load finished, and the getView()
                    // check skips the update once no view is attached.
                    getView().setList(
                            model != null && model.getData() != null ? model.getData().getData() : null,
                            isLoadMore, true);
                }
            }
        };
    }
}
