/*
 * Supplies the paged request and result handling for the purchase history list. getObservable
 * builds the card order list call from the map the base list presenter prepares, and getSubscriber
 * delivers each page to the view.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.model.order.CardOrderInfo;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class RecordBuyCardPresenter extends WxListQuickPresenter<RecordBuyCardView> {
    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(OrderService.class).getCardOrderList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean refresh) {
        return new AppPresenter<RecordBuyCardView>.WxNetWorkSubscriber<HttpPageModel<CardOrderInfo>>(){
            @Override
            public void onSuccess(HttpPageModel<CardOrderInfo> basicModel) {
                // The inner data list of the page goes to setList, with isLoadMore forwarded
                // unchanged.
                getView().setList(basicModel.getData().getData(), isLoadMore);
            }
        };
    }

    @Override
    protected void setMap(WxMap map) {

    }
}
