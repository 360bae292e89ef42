/*
 * Fetches the income summary from getMyIncomeInfo on each getMineIncome call and hands the
 * IncomeDetail payload to the attached MineIncomeView. The request goes through doHttp with an
 * empty WxMap, so no filter parameters are sent.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;

public class MineIncomePresenter extends AppPresenter<MineIncomeView> {
    public void getMineIncome(){
        WxMap map = new WxMap();
        Observable<HttpModel<IncomeDetail>> observable = RetrofitClient.createApi(UserService.class).getMyIncomeInfo(map);
        doHttp(observable, new WxNetWorkSubscriber<HttpModel<IncomeDetail>>() {
            @Override
            public void onSuccess(HttpModel<IncomeDetail> model) {
                // The response can arrive after the view has detached, and the result is dropped
                // in that case.
                if (getView() != null) {
                    getView().setIncomeDetail(model.getData());
                }
            }
        });
    }
}
