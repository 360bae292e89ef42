/*
 * Presenter for the buy-card screen that makes two network calls: makeOrder posts an order, and
 * getData loads the agency user record. Each success handler forwards its payload only while a
 * view is attached, so responses that arrive after detach are dropped.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.buy_card;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.AgencyUserModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.HashMap;

public class BuyDirectCardPresenter extends AppPresenter<BuyDirectCardView> {
    //下单
    public void makeOrder(String number, String price) {
        // price is the activity's totalPrice string; it goes through Pub.getYuanToFenNoDis before
        // being sent as the price parameter.
        String putPrice = Pub.getYuanToFenNoDis(price);
        HashMap<String, String> map = new HashMap<>();
        // The order type is fixed at "2" for every order placed from this screen.
        map.put("type", "2");
        map.put("price", putPrice);
        map.put("number", number);

        doHttp(RetrofitClient.createApi(OrderService.class).makeUserOrder(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> paramA) {
                if (null != getView()) {
                    getView().afterMakeOrder(paramA.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures go only to the base subscriber's handling, so the view receives no
                // afterMakeOrder call.
                super.onError(e);
            }
        });
    }

    public void getData() {
        doHttp(RetrofitClientCompat.getUserService().getAgencyUserInfo(WxMap.getBusinessWxMap()), new WxNetWorkSubscriber<HttpModel<AgencyUserModel>>() {
            @Override
            public void onSuccess(HttpModel<AgencyUserModel> httpModel) {
                if (null != getView()) {
                    getView().setData(httpModel.getData());
                }
            }
        });
    }
}
