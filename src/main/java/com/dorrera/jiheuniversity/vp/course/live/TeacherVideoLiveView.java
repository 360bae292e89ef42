/*
 * Callbacks through which the teacher live presenter delivers IM credentials, course detail,
 * stream data, messages, history and online count to the screen.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.mvp.NullModel;
import com.tencent.qcloud.uikit.custom.ImData;

import java.util.List;

public interface TeacherVideoLiveView extends BaseView<NullModel>{


    void toTIMmanagerLogin(String targetUserId,String targetUserSign);

    void setCourseData(VideoLiveCourseDetail response);

    void setLiveUrlData(WxMap data,boolean isRecord);//直播地址获取成功

    void finishLiveDeal(WxMap response);//结束直播

    void addItem(ImData imData);

    void finishLive();

    /**
     * Receives null when the history response carries no data.
     */
    void setCourseListenImlog(List<ImData> data);

    //横竖屏切换
    void changeCourseScreenSuccess();

    void refreshOnlineNum(String num);

    //强制下线回调
    void callBackForceOffline();

}
