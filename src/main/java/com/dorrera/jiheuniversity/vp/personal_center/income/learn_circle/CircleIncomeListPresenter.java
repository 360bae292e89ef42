/*
 * Supplies the rows for CircleIncomeListFragment and also builds that fragment, packing status and
 * account_type into its arguments. Account type 3 queries getRoomStatList with a remapped status
 * key. Any other type queries getStudyMasterWithdrawGainList with fee_status and account_type.
 * Each success hands the page's inner data list to the view's setList.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CircleIncomeListPresenter extends WxListQuickPresenter<CircleIncomeListView> {
    private String status;
    private String accountType;

    /**
     * handleArguments reads these values back by the same key names, so the keys must match there.
     */
    public static CircleIncomeListFragment newInstance(String status, String account_type) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("account_type", account_type);
        CircleIncomeListFragment fragment = new CircleIncomeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        status = getParamsString("status");
        accountType = getParamsString("account_type");
    }


    @Override
    protected void setMap(WxMap map) {
        if (Pub.GetInt(accountType) == 3) {
            // For type 3 the status code is swapped between 1 and 3, and other codes pass through
            // unchanged. For example, a page built with status "1" sends "3", and one built with
            // "2" sends "2".
            map.put("status", Pub.GetInt(status) == 1 ? "3":Pub.GetInt(status) == 3 ? "1":status);
        } else {
            map.put("fee_status", status);
            map.put("account_type", accountType);
        }
    }

    @Override
    protected Observable getObservable(WxMap map) {
        UserService service = RetrofitClient.createApi(UserService.class);
        // This must branch on the same account type as setMap, since each endpoint expects the
        // keys written there.
        if (Pub.GetInt(accountType) == 3) {
            return service.getRoomStatList(map);
        } else {
            return service.getStudyMasterWithdrawGainList(map);
        }
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefresh) {
        return new AppPresenter<CircleIncomeListView>.WxNetWorkSubscriber<HttpPageModel<IncomeModel>>() {
            @Override
            public void onSuccess(HttpPageModel<IncomeModel> model) {
                if (getView() != null) {
                    // The response nests the row list two levels deep, and isLoadMore is passed
                    // through to the view unchanged.
                    getView().setList(model.getData().getData(), isLoadMore);
                }

            }
        };
    }

    public String getAccountType() {
        return accountType;
    }
}
