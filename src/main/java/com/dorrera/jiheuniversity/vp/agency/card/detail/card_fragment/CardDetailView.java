/*
 * View contract for card statistics, adding nothing to BaseView typed to CardStatsModel.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment;

import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.raltevia.common.base.BaseView;

public interface CardDetailView extends BaseView<CardStatsModel> {

}
