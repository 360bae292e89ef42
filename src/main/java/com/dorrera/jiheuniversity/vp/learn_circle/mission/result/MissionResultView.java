/*
 * Callbacks the presenter uses to deliver results: the task or idea detail goes to
 * setCustomerTaskDetail and the mission record to setMissionDetail, while the inherited list part
 * is typed to HttpComment items.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.result;

import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface MissionResultView extends WxListQuickView<HttpComment>
{
    void setCustomerTaskDetail(HttpCircleOfFriends httpEmployeeStudy);
    void setMissionDetail(HttpMission mission);
}
