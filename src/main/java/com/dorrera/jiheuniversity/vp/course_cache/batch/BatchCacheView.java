/*
 * Lets the presenter push a list of HttpCourseDetail sections and a default course with an ok flag
 * to the screen.
 */
package com.dorrera.jiheuniversity.vp.course_cache.batch;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface BatchCacheView extends WxListQuickView<HttpCourseDetail> {

    void setDefaultCourse(HttpCourseDetail defaultCourse, boolean isOk);
}
