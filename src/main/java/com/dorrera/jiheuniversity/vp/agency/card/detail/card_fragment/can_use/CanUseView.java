/*
 * Callbacks that CanUsePresenter drives: list rows of CardDetailModel via WxListQuickView, card
 * stats, a share result after copyCodeId, and a card type list.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface CanUseView  extends WxListQuickView<CardDetailModel> {
    void setIncomeDetail(CardStatsModel incomeDetail);

    void goCheckCardCopy(String count,String id, int type);

    void setTypeList(List<HttpServerConstant.CardTypeBean> typeList);

}
