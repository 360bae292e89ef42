/*
 * Types the new-course screen's view as a list view of HttpCourseDetail rows and adds no methods.
 */
package com.dorrera.jiheuniversity.vp.home.new_add_course;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface NewAddCourseView extends WxListQuickView<HttpCourseDetail> {
}
