/*
 * Drives the learning-circle "more actions" screen. Each public method builds a WxMap holding
 * learn_id, sends one request and, on success, forwards one piece of the reply to the attached
 * MoreActionView. The requests are independent and no state is kept between them. Every success
 * callback checks getView() first, so replies that arrive after the view detaches are dropped.
 * Changing the user's relation to the circle also broadcasts EXIT_LEARN_CIRCLE to other screens
 * and closes the hosting activity.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action;

import android.os.Bundle;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.LearnCircleService;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class MoreActionPresenter extends AppPresenter<MoreActionView> {

    /**
     * Builds a MoreActionFragment with the circle id stored under the "learn_id" argument key.
     */
    public static MoreActionFragment newInstance(String learn_id) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learn_id);
        MoreActionFragment moreActionFragment = new MoreActionFragment();
        moreActionFragment.setArguments(bundle);
        return moreActionFragment;
    }

    /**
     * 更新用户与学习圈的关系，成功后通知刷新并关闭页面
     *
     * @param type 操作类型
     */
    public void userLearnCircleSetUserLearn(String learn_id, String type) {
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        map.put("type", type);
        // Sent through the no-loading request helper, unlike the other calls here, which use
        // doHttp.
        doHttpNoLoading(RetrofitClientCompat.getLearnCircleService().userLearnCircleSetUserLearn(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel o) {
                // The broadcast and finish run only while a view is attached; otherwise the result
                // is ignored and the page stays open.
                if (getView() != null) {
                    notifyOtherOnRefresh(WxAction.EXIT_LEARN_CIRCLE);
                    getHoldingActivity().finish();
                }
            }
        });
    }

    /**
     * 获取圈子详情
     *
     * @param learn_id 学习圈id
     */
    public void userLearnCircleInfo(String learn_id) {
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleInfo(map), new WxNetWorkSubscriber<HttpModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpModel<LearnCircleDetail> httpModel) {
                // A null reply or a detached view leaves the previously shown detail on screen.
                if (httpModel == null || getView() == null) return;
                getView().showDetail(httpModel.getData());
            }
        });
    }

    /**
     * Asks the study-circle service for the user's status in this circle and passes the "status"
     * string from the reply map to the view; unlike MemberShipPresenter.checkUserStatus, nothing
     * reaches the view on error.
     */
    public void checkUserStatus(String learn_id) {
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).checkUserStaus(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> WxMapHttpModel) {
                WxMap map = WxMapHttpModel.getData();
                if (map == null || getView() == null) return;
                String status = map.get("status");
                getView().setUserStatus(status);
            }
        });
    }

    /**
     * 获取成员审核的红点状态
     *
     * @param learn_id 学习圈id
     */
    public void getCircleRed(String learn_id){
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        doHttp(RetrofitClient.createApi(LearnCircleService.class).getCircleRed(map), new WxNetWorkSubscriber<HttpPageModel<User>>() {
            @Override
            public void onSuccess(HttpPageModel<User> httpModel) {
                // The status field of the paged reply's data is passed as it stands, and the view
                // decides how to read it.
                if (getView() == null || httpModel.getData() == null) return;
                getView().isShowRedCircle(httpModel.getData().getStatus());
            }
        });
    }

    /**
     * 获取分享课时的红点状态
     *
     * @param learn_id 学习圈id
     */
    public void getCourseCircleRed(String learn_id){
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        // Same shape as getCircleRed, but it calls a separate endpoint and updates the
        // shared-course dot instead.
        doHttp(RetrofitClient.createApi(LearnCircleService.class).getCourseCircleRed(map), new WxNetWorkSubscriber<HttpPageModel<User>>() {
            @Override
            public void onSuccess(HttpPageModel<User> httpModel) {
                if (getView() == null || httpModel.getData() == null) return;
                getView().isShowShareCourseRed(httpModel.getData().getStatus());
            }
        });
    }
}
