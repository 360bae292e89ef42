/*
 * Adds nothing to WxListQuickView; it only fixes the item type to HttpCourseDetail.
 */
package com.dorrera.jiheuniversity.vp.home.live_course;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

interface LiveCourseView extends WxListQuickView<HttpCourseDetail> {

}
