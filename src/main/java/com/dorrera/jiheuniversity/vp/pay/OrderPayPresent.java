/*
 * Runs the network calls behind the order payment screen and passes their results to the
 * ViewOrderPay view. Each request builds a WxMap of parameters, gets an Observable from
 * OrderService through RetrofitClient and hands it to doHttp with a subscriber. Results reach the
 * view only while getView() is non-null. Cancelling reports completion by posting 0 to REQ_POST_OK
 * on LiveDataBus instead of calling the view.
 */
package com.dorrera.jiheuniversity.vp.pay;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.event.LiveDataBus;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;

public class OrderPayPresent extends AppPresenter<ViewOrderPay> {

    /**
     * @param orderModel 订单model
     * @param type       支付类型
     * @Page App订单付款
     */
    public void moneyPay(OrderModel orderModel, String type, String actionType) {
        // Success passes the HttpPay reply to pay_OK; failure runs the base error handling first,
        // then onMoneyPayError so that the fragment enables its button again.
        doHttp(getCurrentObservable(orderModel, type, actionType), new WxNetWorkSubscriber<HttpModel<HttpPay>>() {

            @Override
            public void onSuccess(HttpModel<HttpPay> param) {
                HttpPay data = param.getData();
                if (getView() != null) {
                    getView().pay_OK(data);
                }
            }

            @Override
            public void onError(Throwable param) {
                super.onError(param);
                if (getView() != null) {
                    getView().onMoneyPayError(param);
                }
            }
        });
    }

    /**
     * type is the code picked in OrderPayFragment.pay, for example "5" for balance, and it is sent
     * alongside order_id and the order's action_type.
     */
    public Observable getCurrentObservable(OrderModel orderModel, String type, String actionType) {
        WxMap map = new WxMap();
        map.put("order_id", orderModel.getOrder_id());
        map.put("type", type);
        map.put("action_type", actionType);
        return RetrofitClient.createApi(OrderService.class).orderMoneyPay(map);
    }

    /**
     * Only card orders (action_type "0") are cancelled on the server. Every path here, a failed
     * request included, posts REQ_POST_OK, so the fragment closes either way.
     */
    public void cancelOrder(OrderModel orderModel) {
        if (OrderPayFragment.ACTION_TYPE_CARD.equals(orderModel.getAction_type())) {
            doHttp(getCancelObservable(orderModel), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
                @Override
                public void onSuccess(HttpModel<WxMap> param) {
                    LiveDataBus.get().with("REQ_POST_OK").postValue(0);
                }

                @Override
                public void onError(Throwable param) {
                    super.onError(param);
                    LiveDataBus.get().with("REQ_POST_OK").postValue(0);
                }
            });
        }else{
            LiveDataBus.get().with("REQ_POST_OK").postValue(0);
        }
    }

    private Observable getCancelObservable(OrderModel orderModel) {
        WxMap map = new WxMap();
        map.put("order_id", orderModel.getOrder_id());
        return RetrofitClient.createApi(OrderService.class).cancelOrder(map);
    }

    /**
     * Takes the balance from the "balance" key of the reply's data; a null reply or null data
     * leaves the balance text unchanged.
     */
    public void orderGetCustomerJhb() {
        doHttp(RetrofitClient.createApi(OrderService.class).orderGetCustomerJhb(new WxMap()), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> param) {

                if (getView() != null && param != null && param.getData() != null) {
                    getView().showBalance(param.getData().get("balance"));
                }
            }
        });
    }

    /**
     * The price request sends both order_id and action_type; the "order_price" value of the reply
     * goes to showPrice.
     */
    public void getOrderPrice(OrderModel orderModel) {
        WxMap map = new WxMap();
        map.put("order_id", orderModel.getOrder_id());
        map.put("action_type", orderModel.getAction_type());
        doHttp(RetrofitClient.createApi(OrderService.class).getOrderPrice(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> param) {
                if (getView() != null && param != null && param.getData() != null) {
                    getView().showPrice(param.getData().get("order_price"));
                }
            }
        });
    }
}
