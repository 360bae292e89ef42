/*
 * View contract that receives a course's detail text as one string.
 */
package com.dorrera.jiheuniversity.vp.course.detail.description;

import com.raltevia.common.base.BaseView;

public interface CourseNotesView extends BaseView<Object> {


    public void setCourseDetail(String courseDetailInfo);

}
