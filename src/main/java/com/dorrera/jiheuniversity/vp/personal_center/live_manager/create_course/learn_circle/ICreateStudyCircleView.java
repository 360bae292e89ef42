/*
 * Contract of the study circle list screen. It is the generic list view of HttpCircleInfo and adds
 * nothing.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.learn_circle;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ICreateStudyCircleView extends WxListQuickView<HttpCircleInfo> {

}
