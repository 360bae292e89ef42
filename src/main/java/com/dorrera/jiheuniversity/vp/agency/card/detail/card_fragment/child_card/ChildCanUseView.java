/*
 * Marker contract for the can-use screen, inheriting the list callbacks for ListNotUseBean rows.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.child_card;

import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ChildCanUseView extends WxListQuickView<ExperienceGroupModel.ListNotUseBean> {
}
