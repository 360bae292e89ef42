/*
 * Contract the used-card fragment implements so that StudyUsedExpPresenter can push list rows, the
 * card-type list and the response totals back to it.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card.used;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface StudyUsedExpView extends WxListQuickView<ExperienceGroupModel.ListNotUseBean> {

    void setTypeList(List<HttpServerConstant.CardTypeBean> cardTypeBeans);
    void setTotalCount(ExperienceGroupModel cardDetailModel);
}
