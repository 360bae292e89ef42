/*
 * View contract the presenter calls to fill the page header with room data and the course count.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface LiveRoomHomePageView extends WxListQuickView<HttpCourseDetail> {
    void setRoomMessage(HttpLiveRoomManager model);

    void setCourseTotal(int total);
}
