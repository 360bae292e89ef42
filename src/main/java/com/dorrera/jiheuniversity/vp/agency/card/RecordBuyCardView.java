/*
 * The list view contract for card purchase records; it adds nothing to WxListQuickView over
 * CardOrderInfo.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import com.dorrera.jiheuniversity.model.order.CardOrderInfo;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface RecordBuyCardView extends WxListQuickView<CardOrderInfo> {

}
