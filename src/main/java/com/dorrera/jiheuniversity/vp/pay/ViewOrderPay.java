/*
 * Callbacks through which OrderPayPresent hands payment, balance, price and error results to the
 * payment screen.
 */
package com.dorrera.jiheuniversity.vp.pay;

import com.raltevia.common.base.BaseView;

interface ViewOrderPay extends BaseView<HttpPay> {

    void pay_OK(HttpPay httpPay);

    void showBalance(String balance);

    void showPrice(String price);

    void onMoneyPayError(Throwable error);
}
