/*
 * Loads what a learning-circle punch-card screen shows, using the learn_id taken from the screen's
 * arguments: the circle detail, circle messages, red-dot status, the user's membership status, and
 * a join request. Every request puts learn_id into a WxMap, sends it through doHttp with a
 * WxNetWorkSubscriber, and passes the result to the attached PunchCardIndexView. handleArguments
 * must run before any request, because it fills learn_id. A successful detail load also starts the
 * red-dot request.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.LearnCircleService;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

/**
 * 学习圈-打卡
 */
public class PunchCardIndexPresenter extends AppPresenter<PunchCardIndexView> {

    /**
     * Filled only by handleArguments; until then it is null and each request sends it as it is.
     */
    String learn_id;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        learn_id = getParamsString("learn_id");
    }
    /**
     * 获取学习圈详情
     */
    public void userLearnCircleInfo(){
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleInfo(map), new WxNetWorkSubscriber<HttpModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpModel<LearnCircleDetail> data) {
                // The view can detach while a request is in flight, so each callback checks it
                // before touching the UI.
                if (getView() == null) {
                    return;
                }
                if (data != null) {
                    getView().showDetail(data.getData());
                    // The red-dot request is started only after a non-null detail response, so it
                    // never runs on its own from this path.
                    getCircleRed();
                }
            }
        });
    }
    /**
     * 获取学习圈消息
     */
    public void  userLearnCircleGetLearnMessage(){
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleGetLearnMessage(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> data) {
                if (getView() == null) {
                    return;
                }
                if (data != null) {
                    getView().showLearnMsg(data.getData());
                }
            }
        });
    }

    /**
     * Asks for the red-dot state and passes its status and user list to isShowRedCircle. It builds
     * its service with RetrofitClient.createApi, while the detail and message calls go through
     * RetrofitClientCompat.
     */
    public void  getCircleRed(){
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        doHttp(RetrofitClient.createApi(LearnCircleService.class).getCircleRed(map), new WxNetWorkSubscriber<HttpPageModel<User>>() {
            @Override
            public void onSuccess(HttpPageModel<User> data) {
                if (getView() == null) {
                    return;
                }
                // Only the inner page data is checked for null here; status and list are both read
                // from it.
                if (data.getData()!=null) {
                    getView().isShowRedCircle(data.getData().getStatus(), data.getData().getList());

                }
            }
        });
    }
    /**
     * 检测用户状态
     */
    public void checkUserStatus(){
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).checkUserStaus(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> data) {
                // The payload is read before the view check, so a null payload returns whether or
                // not the view is attached.
                WxMap map = data.getData();
                if (map==null){
                    return;
                }
                if (getView()==null){
                    return;
                }
                String status = map.get("status");
                getView().setUserVipStatus(status, map.get("expired_time"));

            }
        });
    }

    /**
     * 加入学习圈
     */
    public void joinCircle(CallBack<String> callBack) {
        // Sends learn_id with type "1". The callback receives the order id on status "2" and null
        // on a network error.
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        map.put("type", "1");
        doHttp(RetrofitClient.createApi(StudyCircleService.class).joinCircle(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> data) {
                WxMap map = data.getData();
                if (map==null){
                    return;
                }
                if (getView()==null){
                    return;
                }
                String status = map.get("status");
                String orderId = map.get("order_id");
                // Only status "2" reaches the callback, with the order_id value. Any other status,
                // a null payload or a detached view gives no callback at all.
                if ("2".equals(status)) {
                    if (callBack != null) {
                        callBack.call(orderId);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base error handling, the callback gets null, so callers must treat
                // null as a failed join.
                super.onError(e);
                if (callBack!=null) {
                    callBack.call(null);
                }
            }
        });
    }
}
