package com.dorrera.jiheuniversity.vp.home.course_list;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

/**
 * Describe:免费课单
 */
public interface CourseListView extends WxListQuickView<HttpCourseDetail>{
}
