/*
 * Card package view whose setData receives CardStatsModel; it adds nothing to BaseView.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.card_package;

import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.raltevia.common.base.BaseView;

public interface ChildAgencyCardPackageView extends BaseView<CardStatsModel> {
}
