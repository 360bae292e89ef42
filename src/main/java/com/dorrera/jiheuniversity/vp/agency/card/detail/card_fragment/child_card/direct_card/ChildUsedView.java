/*
 * View contract for the used-card screen: list callbacks plus hooks for card types and usage
 * totals.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.child_card.direct_card;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface ChildUsedView extends WxListQuickView<ExperienceGroupModel.ListNotUseBean> {
    /**
     * Receives card type options for the view to keep.
     */
    void setTypeList(List<HttpServerConstant.CardTypeBean> cardTypeBeans);

    /**
     * status1 is the reply's status_use count and status0 its status_not_use count, in that order.
     */
    void setTotal(String status1, String status0);
}
