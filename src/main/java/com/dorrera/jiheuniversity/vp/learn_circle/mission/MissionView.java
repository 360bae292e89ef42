/*
 * Task list view contract for HttpMission items, adding nothing to the list view interface.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission;

import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface MissionView extends WxListQuickView<HttpMission> {
}
