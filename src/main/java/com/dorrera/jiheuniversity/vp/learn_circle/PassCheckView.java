/*
 * Contract for the pass-check screen: a HttpCourseDetail list view plus showPunchStatus, which may
 * receive null.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.study_circle.PunchCardDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface PassCheckView extends WxListQuickView<HttpCourseDetail> {
    void showPunchStatus(PunchCardDetail punchCardDetail);
}
