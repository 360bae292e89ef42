/*
 * Callback the upgrade detail activity implements so that StudyMasterUpdatePresenter can deliver
 * the fetched unused card list.
 */
package com.dorrera.jiheuniversity.vp.study_master.update_detail;

import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.raltevia.common.base.BaseView;

import java.util.List;

public interface StudyMasterUpdateView extends BaseView<Object> {

    void setAvaibleData(List<CardDetailModel> data);
}
