/*
 * View contract for the study-master list, typed to StudyMasterModel; it adds no methods.
 */
package com.dorrera.jiheuniversity.vp.personal_center.study_master;

import com.dorrera.jiheuniversity.model.personal_center.StudyMasterModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface StudyMasterListView extends WxListQuickView<StudyMasterModel> {

}
