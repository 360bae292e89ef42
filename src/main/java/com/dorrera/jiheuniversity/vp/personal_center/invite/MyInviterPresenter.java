/*
 * Loads the current user's inviter without paging. getObservable calls the user service's
 * invite-list endpoint with the map, and setMap adds nothing to it. The subscriber wraps the
 * single returned InviterModel in a list of at most one item and passes it to the view as a load
 * result.
 */
package com.dorrera.jiheuniversity.vp.personal_center.invite;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.InviterModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class MyInviterPresenter extends WxListQuickPresenter<MyInviterView> {
    /**
     * Paging is switched off because the endpoint returns one inviter, not a page of items.
     */
    @Override
    protected void isUsePage() {
        isUsePage = false;
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getUserService().getInviteList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, final boolean canloadMore) {
        return new WxNetWorkSubscriber<HttpModel<InviterModel>>() {
            @Override
            public void onSuccess(HttpModel<InviterModel> model) {
                // Nothing is delivered when the view is already detached.
                if (getView() != null) {
                    if (model != null) {
                        List<InviterModel> list = new ArrayList<>();
                        // An inviter is listed only when data is present and has a non-empty
                        // customer id. Data with an empty id gives an empty list, while null data
                        // or a null model passes null to setList.
                        if (model.getData() != null && !TextUtils.isEmpty(model.getData().getCustomer_id())) {
                            list.add(model.getData());
                        }
                        getView().setList(model.getData() != null ? list : null, isLoadMore);
                    } else {
                        getView().setList(null, isLoadMore);
                    }
                }
            }
        };
    }

    @Override
    protected void setMap(WxMap map) {

    }
}
