/*
 * Declares the list view contract for the card-gift record screen, typed to CardDetailModel rows.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.send_card;

import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ChildAgencySendCardView extends WxListQuickView<CardDetailModel> {
}
