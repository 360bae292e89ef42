/*
 * Callbacks that the experience presenter drives: group rows of
 * ExperienceGroupModel.ListNotUseBean, card stats, list totals, and the two copy steps,
 * setCheckCardCopy before the view proceeds and goCheckCardCopy once it has.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use.experience;

import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CanUseExperienceView extends WxListQuickView<ExperienceGroupModel.ListNotUseBean> {
    void setIncomeDetail(CardStatsModel incomeDetail);

    void setTotalCount(ExperienceGroupModel experienceGroupModel);

    void setCheckCardCopy(String count, CardDetailModel cardDetailModel, int type);

    void goCheckCardCopy(String count, CardDetailModel model, int type);
}
