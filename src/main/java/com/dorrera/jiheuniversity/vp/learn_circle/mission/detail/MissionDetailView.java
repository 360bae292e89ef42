/*
 * Callbacks the mission detail presenter uses: the circle-post list comes from WxListQuickView,
 * plus the finished count and the task detail.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.detail;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface MissionDetailView extends WxListQuickView<HttpCircleOfFriends> {
    void setFinishNum(String finish_num);

    void setMissionDetail(HttpMission httpMission);
}
