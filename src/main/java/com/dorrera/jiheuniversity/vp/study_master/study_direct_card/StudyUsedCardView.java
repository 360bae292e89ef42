/*
 * Callbacks that StudyUsedCardPresenter calls beyond the list view: setIncomeDetail delivers
 * statistics for the header counts, and setTypeList hands over a card type list.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

/*************************************
 * @des 已使用作者名片
 *************************************/
public interface StudyUsedCardView extends WxListQuickView<CardDetailModel> {

    void setIncomeDetail(CardStatsModel extraMessageModel);

    void setTypeList(List<HttpServerConstant.CardTypeBean> cardTypeBeanList);

}
