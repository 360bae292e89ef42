/*
 * Course search screen contract; it adds nothing to the base list view for HttpSearchCourseDetail.
 */
package com.dorrera.jiheuniversity.vp.home.search.course;

import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface SearchCourseView extends WxListQuickView<HttpSearchCourseDetail> {
}
