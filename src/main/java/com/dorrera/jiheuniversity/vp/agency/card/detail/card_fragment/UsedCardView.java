/*
 * Extends the list view contract with the callbacks the presenter uses to deliver card stats and
 * card type lists.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface UsedCardView extends WxListQuickView<CardDetailModel> {

    /**
     * Receives the stats from getCardInfo, which may be null.
     */
    void setIncomeDetail(CardStatsModel incomeDetail);

    void setTypeList(List<HttpServerConstant.CardTypeBean> typeList);
}
