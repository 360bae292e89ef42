package com.dorrera.jiheuniversity.vp.personal_center.agency_student.fragment;

import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

/**
 * List view contract for the tab fragments, typed to ClassmateModel rows.
 */
public interface AgencyStudentView extends WxListQuickView<ClassmateModel>{
}
