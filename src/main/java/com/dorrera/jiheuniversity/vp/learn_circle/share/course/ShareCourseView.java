/*
 * Declares the view contract for a quick list of live course details, plus showing its list
 * layout.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ShareCourseView extends WxListQuickView<LiveCourseDetail> {

    void showListLayout();
}
