/*
 * Callbacks the slide presenter uses to report the upload result, a finished reorder, one slide's
 * upload progress, and the course type along with whether the course already has slides.
 */
package com.dorrera.jiheuniversity.vp.course.courseppt;

import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CoursePptView extends WxListQuickView<HttpCourseDatum> {

    void upLoadStatus(boolean status);

    void saveSuccess();

    void refreshProgressView(HttpCourseDatum model);

    void setCourseType(String type, boolean hadContent);
}
