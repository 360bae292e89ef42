/*
 * Supplies request parameters, endpoint choice and result handling for the income list, while the
 * fragment's header option changes online_type. setMap and getObservable test the same agency-user
 * condition. Agency users therefore send a business token to getWithdrawGainList, and everyone
 * else calls getStudyMasterWithdrawGainList without it.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail.item;

import android.os.Bundle;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class IncomeItemPresenter extends WxListQuickPresenter<IncomeItemView> {
    /**
     * Sent as online_type until setOnline_type replaces it.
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
        // fee_status 1 is the one request value that differs from WaitBalancePresenter, which
        // sends 2.
        map.put("fee_status", "1");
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
                // A missing page or data wrapper becomes a null list, and isLoadMore is passed on
                // so the view can tell a further page from a first load.
                getView().setList(model != null && model.getData() != null ? model.getData().getData() : null, isLoadMore);
            }
        };
    }

    public void setOnline_type(String online_type) {
        this.online_type = online_type;
    }
}
