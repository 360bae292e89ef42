/*
 * Loads the summary figures for LearnCircleIncomeFragment from one of two endpoints:
 * getRoomGainStat for room statistics and getMyIncomeInfo for income info. Both send an empty
 * WxMap and deliver the result through the same setRoomIncomeDetail callback. The fragment then
 * picks fields by account type.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;

public class LearnCircleIncomePresenter extends AppPresenter<LearnCircleIncomeView> {
    public void getRoomGainStat(){
        WxMap map = new WxMap();
        Observable<HttpModel<IncomeDetail>> observable = RetrofitClient.createApi(UserService.class).getRoomGainStat(map);
        doHttp(observable, new WxNetWorkSubscriber<HttpModel<IncomeDetail>>() {
            @Override
            public void onSuccess(HttpModel<IncomeDetail> model) {
                // Delivery is skipped when the view has already detached by the time the response
                // arrives.
                if (getView() != null) {
                    getView().setRoomIncomeDetail(model.getData());
                }
            }
        });
    }

    public void getMineIncome(){
        WxMap map = new WxMap();
        Observable<HttpModel<IncomeDetail>> observable = RetrofitClient.createApi(UserService.class).getMyIncomeInfo(map);
        doHttp(observable, new WxNetWorkSubscriber<HttpModel<IncomeDetail>>() {
            @Override
            public void onSuccess(HttpModel<IncomeDetail> model) {
                if (getView() != null) {
                    // This uses the same callback as getRoomGainStat, so the view cannot tell
                    // which request answered.
                    getView().setRoomIncomeDetail(model.getData());
                }
            }
        });
    }
}
