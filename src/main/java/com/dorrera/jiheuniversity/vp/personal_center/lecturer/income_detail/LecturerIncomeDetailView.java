/*
 * Contract through which the presenter pushes the college income summary, on top of the list
 * callbacks of its base view.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.income_detail;

import com.dorrera.jiheuniversity.model.lecturer.HttpCollegeInfo;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface LecturerIncomeDetailView extends WxListQuickView<HttpLecturerCourseDetail> {

    void setHeadDetail(HttpCollegeInfo collageInfo);
}
