/*
 * Declares order, payment, card, withdrawal-tax and live-password endpoints as a Retrofit
 * interface. Form POSTs take a plain Map<String, String> through @FieldMap, while GET reads take a
 * WxMap through @QueryMap. In both cases the map entries become request parameters, and no state
 * is kept between calls.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.order.CardInfo;
import com.dorrera.jiheuniversity.model.order.CardOrderInfo;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.pay.HttpPay;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface OrderService {
    /**
     * Sends the payment fields as a form body and parses the reply data into HttpPay.
     */
    @FormUrlEncoded
    @POST("/v1/order/money_pay")
    Observable<HttpModel<HttpPay>> orderMoneyPay(@FieldMap Map<String, String> wxMap);

    @GET("/v1/order/get_code_info")
    Observable<HttpModel<WxMap>> getOrderCodeInfo(@QueryMap WxMap params);

    /**
     * Returns CardOrderInfo items in the paged wrapper, while getOrderCardInfo below reads a
     * single CardOrderInfo.
     */
    @GET("/v1/order/order_card")
    Observable<HttpPageModel<CardOrderInfo>> getCardOrderList(@QueryMap WxMap wxMap);

    @GET("/v1/order/get_order_price")
    Observable<HttpModel<WxMap>> getOrderPrice(@QueryMap WxMap wxMap);

    /**
     * order_id,order
     *
     * @param wxMap
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/order/cancel_order")
    Observable<HttpModel<WxMap>> cancelOrder(@FieldMap Map<String, String> wxMap);

    /**
     * make_online_order, make_code_order and make_other_order share one shape: form fields go in
     * and WxMap data comes out, read by key.
     */
    @FormUrlEncoded
    @POST("/v1/order/make_online_order")
    Observable<HttpModel<WxMap>> makeUserOrder(@FieldMap Map<String, String> wxMap);

    @FormUrlEncoded
    @POST("/v1/order/make_code_order")
    Observable<HttpModel<WxMap>> makeCodeOrder(@FieldMap Map<String, String> wxMap);

    @FormUrlEncoded
    @POST("/v1/order/make_other_order")
    Observable<HttpModel<WxMap>> makeOtherOrder(@FieldMap Map<String, String> wxMap);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path. Every other
     * path here starts with "/" and resolves from the host root.
     */
    @GET("v1/order/customer_remind")
    Observable<HttpModel<WxMap>> getCustomerRemind(@QueryMap WxMap params);

    @GET("/v1/order/order_card_info")
    Observable<HttpModel<CardOrderInfo>> getOrderCardInfo(@QueryMap WxMap wxMap);

    @GET("/v1/common/get_card_price")
    Observable<HttpModel<CardInfo>> getCommonCardPrice(@QueryMap WxMap wxMap);


    /**
     * Queries rules/tax under /v1/business, and the next method queries the same path under
     * /v1/user; both read the reply as a WxMap.
     */
    @GET("/v1/business/withdraw/rules/tax")
    Observable<HttpModel<WxMap>> getWithdrawTax(@QueryMap WxMap wxMap);

    @GET("/v1/user/withdraw/rules/tax")
    Observable<HttpModel<WxMap>> getStudyMasterWithdrawTax(@QueryMap WxMap wxMap);

    /**
     * 获取体验卡
     *
     * @param wxMap code：体验卡编号
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/activity/4caiyun/code_get")
    Observable<HttpModel<Object>> getExperienceCard(@FieldMap Map<String, String> wxMap);

    /**
     * 获取推荐人
     *
     * @param map
     * @return
     */
    @GET("/v1/order/get_customer_jhb")
    Observable<HttpModel<WxMap>> orderGetCustomerJhb(@QueryMap WxMap map);

    /**
     * 直播密码校验
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/live/online_course/checkpassword")
    Observable<HttpModel<WxMap>> liveOnlineCourseCheckPsd(@FieldMap Map<String, String> map);
}
