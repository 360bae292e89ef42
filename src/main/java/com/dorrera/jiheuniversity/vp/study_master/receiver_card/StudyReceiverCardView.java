/*
 * View contract for the received-card list; it adds nothing to the generic list view for
 * CardDetailModel items.
 */
package com.dorrera.jiheuniversity.vp.study_master.receiver_card;

import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface StudyReceiverCardView extends WxListQuickView<CardDetailModel>
{
}
