/*
 * Callbacks the presenter uses to reach the experience-card list screen, added to the base list
 * view's methods: the two copy steps, with setCheckCardCopy always before goCheckCardCopy, and
 * delivery of the card-type list.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use.experience;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface StudyCanUseExpView extends WxListQuickView<ExperienceGroupModel.ListNotUseBean> {
    void goCheckCardCopy(String value, CardDetailModel cardDetailModel, int type);

    void setCheckCardCopy(String value, CardDetailModel cardDetailModel, int type);

    void setTypeList(List<HttpServerConstant.CardTypeBean> cardTypeBeans);
}
