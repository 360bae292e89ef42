/*
 * Receives a course's detail as an HTML string.
 */
package com.dorrera.jiheuniversity.vp.course.detail.comment;

import com.raltevia.common.base.BaseView;

public interface CourseWebView extends BaseView<Object> {
    public void setCourseDetail(String htmlData);
}
