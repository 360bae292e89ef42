/*
 * List view contract for the course fragment, adding a callback that receives the full punch
 * detail after each load.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.study_circle.PunchCardDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CompulsoryCourseView extends WxListQuickView<HttpCourseDetail> {

    void showPunchStatus(PunchCardDetail data);
}
