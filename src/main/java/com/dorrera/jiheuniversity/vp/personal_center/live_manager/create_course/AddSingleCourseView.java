/*
 * Contract the presenter uses to show course details, read the form model, report a created course
 * and show remaining traffic.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course;

import com.raltevia.common.base.BaseView;

public interface AddSingleCourseView extends BaseView<SingCourseInfo> {
  void setCourseDetail(CreateCourseModel model);
  CreateCourseModel getInfo();
  void createCourseSuccess(String course_id);
  void setTrafficLeft(String flow);
}
