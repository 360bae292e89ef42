/*
 * Short-talk search screen contract; it adds nothing to the base list view for
 * HttpSearchCourseDetail.
 */
package com.dorrera.jiheuniversity.vp.home.search.smalltalk;

import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface SearchSmalltalkView extends WxListQuickView<HttpSearchCourseDetail> {
}
