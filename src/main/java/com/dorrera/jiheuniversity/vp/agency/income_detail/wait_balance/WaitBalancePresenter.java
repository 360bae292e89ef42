/*
 * Builds the request for the wait-balance list, which differs from the income list only by sending
 * fee_status 2. setMap and getObservable check the same agency-user condition. Agency users add a
 * business token and call getWithdrawGainList; other users call getStudyMasterWithdrawGainList
 * without the token.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail.wait_balance;

import android.os.Bundle;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class WaitBalancePresenter extends WxListQuickPresenter<WaitBalanceView> {
    /**
     * Sent as online_type until the fragment's header option calls setOnline_type.
     */
    private String online_type = "0";

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
    }

    @Override
    protected void setMap(WxMap map) {
        if (Config.getUser() != null && Config.getUser().isAgencyMan()) {
            WxMap.putBusinessToken(map);
        }

        map.put("account_type", "1");
        // This value of 2 is what separates these records from the income list's fee_status 1.
        map.put("fee_status", "2");
        map.put("online_type", online_type);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        if (Config.getUser() != null && Config.getUser().isAgencyMan()) {
            return RetrofitClientCompat.getUserService().getWithdrawGainList(map);
        }
        return RetrofitClientCompat.getUserService().getStudyMasterWithdrawGainList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<IncomeModel>>() {
            @Override
            public void onSuccess(HttpPageModel<IncomeModel> model) {
                if (getView() == null) return;
                // A null page or data wrapper gives a null list, and isLoadMore lets the view tell
                // a further page from a first load.
                getView().setList(model != null && model.getData() != null ? model.getData().getData() : null, isLoadMore);
            }
        };
    }

    public void setOnline_type(String online_type) {
        this.online_type = online_type;
    }
}
