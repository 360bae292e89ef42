/*
 * View contract for the direct-card list; it adds nothing to WxListQuickView over CardDetailModel
 * rows.
 */
package com.dorrera.jiheuniversity.vp.agency.child.direct_card;

import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ChildDirectCardView extends WxListQuickView<CardDetailModel> {
}
