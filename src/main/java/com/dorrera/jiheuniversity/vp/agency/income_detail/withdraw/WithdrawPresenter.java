/*
 * Loads the withdrawal list for WithdrawFragment, choosing the endpoint by user role. Agency users
 * call getWithdrawWdList with the business token added. Everyone else, including when no user is
 * stored, calls getStudyMasterWithdrawWdList. A pid set through setPid is put into each request
 * map, and setting it triggers a view refresh.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail.withdraw;

import android.os.Bundle;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.child.HttpPageChildIncomeModel;
import com.dorrera.jiheuniversity.model.personal_center.WithdrawItemModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class WithdrawPresenter extends WxListQuickPresenter<WithdrawView> {

    private boolean isStudyMaster;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Reads the flag that WithdrawFragment.getInstance stored under the same key.
        isStudyMaster = getParamsBool("isStudyMaster");
    }

    @Override
    protected void setMap(WxMap wxMap) {
        // The pid is added only after setPid has supplied one, so the first load before that
        // carries no "pid" parameter.
        if (pid != null) {
            wxMap.put("pid", pid);
        }
        if (Config.getUser() != null && Config.getUser().isAgencyMan()) {
            WxMap.putBusinessToken(wxMap);
        } else {
            wxMap = new WxMap();
        }
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        // The same role check as setMap, so the endpoint and the token always match for agency
        // users.
        if (Config.getUser() != null && Config.getUser().isAgencyMan()) {
            return RetrofitClientCompat.getUserService().getWithdrawWdList(wxMap);
        } else {
            return RetrofitClientCompat.getUserService().getStudyMasterWithdrawWdList(wxMap);
        }
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMode, boolean isShow) {
        return new WxNetWorkSubscriber<HttpPageChildIncomeModel<WithdrawItemModel>>() {
            @Override
            public void onSuccess(HttpPageChildIncomeModel<WithdrawItemModel> httpModel) {
                if (getView() != null) {
                    // Unwraps the page model's nested data. It passes null when the response or
                    // its outer data is null, and forwards isLoadMode so the base list knows how
                    // to apply the rows.
                    getView().setList(httpModel != null && httpModel.getData() != null ? httpModel.getData().getData() : null, isLoadMode);
                }
            }
        };
    }

    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
        // A null view means nothing is attached, so the new pid is only stored and goes out with
        // the next request.
        if (getView() != null) {
            getView().onRefresh();
        }
    }

}
