/*
 * Callback contract through which the presenter hands the order response map to the screen.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.buy_card;

import com.dorrera.jiheuniversity.http.WxMap;
import com.raltevia.common.base.BaseView;

public interface BuyDirectCardView extends BaseView<Object> {

  void afterMakeOrder(WxMap dataMap);
}
