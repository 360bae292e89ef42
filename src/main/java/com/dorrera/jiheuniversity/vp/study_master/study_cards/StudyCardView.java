/*
 * Adds a callback for the available card list to the base view, separate from setData, which
 * carries the stats.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_cards;

import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.raltevia.common.base.BaseView;

import java.util.List;

public interface StudyCardView extends BaseView<Object> {
    void setAvaibleData(List<CardDetailModel> list);
}
