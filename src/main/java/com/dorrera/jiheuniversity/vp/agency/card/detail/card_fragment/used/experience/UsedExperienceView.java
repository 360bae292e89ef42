/*
 * Contract through which UsedExperiencePresenter delivers experience-group rows (via the base list
 * view) and card statistics to its fragment.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.used.experience;

import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface UsedExperienceView extends WxListQuickView<ExperienceGroupModel.ListNotUseBean> {
    void setIncomeDetail(CardStatsModel model);
}
