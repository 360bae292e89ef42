/*
 * Callbacks the voice-broadcast presenter uses to push course detail, status, messages, comments
 * and online counts to the screen and to reach the upload task queue; the list items are ImData.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import com.dorrera.jiheuniversity.model.VoiUpTask;
import com.dorrera.jiheuniversity.model.course.HttpBroadcast;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.tencent.qcloud.uikit.WxQueue;
import com.tencent.qcloud.uikit.custom.ImData;

import java.util.List;

public interface VoiceBroadcastView extends WxListQuickView<ImData> {
    void doAfterGetCourseLisens(List<ImData> data);
    void setCourseDetail(HttpBroadcast httpCourseBroadCast);

    void setCourseStatus(String statusLive);

    void setInviteShare(HttpCourseDetail model);

    void addItem(ImData imData);

    void setComment(List<ImData> comments);

    void addAComment(ImData data);

    void addToQueque(ImData imData);

    /**
     * The presenter dequeues the head of this queue when a message tied to a task reaches the
     * group.
     */
    WxQueue<VoiUpTask> getTaskQueue();

    void closeKeybord();

    void refreshOnlineNum(String online);
}
