/*
 * Feeds LiveCourseActivity's list from the user service's live index and places reminder orders
 * through the order service. getObservable and getSubscriber supply the request and result handler
 * that WxListQuickPresenter works with. makeOtherOrder is a separate one-off request that reports
 * back through a CallBack.
 */
package com.dorrera.jiheuniversity.vp.home.live_course;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

class LiveCoursePresenter extends WxListQuickPresenter<LiveCourseView> {
    @Override
    protected void setMap(WxMap map) {
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getUserService().getLiveIndex(map);
    }

    @Override
    protected Observer getSubscriber(final boolean loadmore, boolean refresh) {
        return new AppPresenter<LiveCourseView>.WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> httpHomeCourseHttpPageModel) {
                if (getView() != null)
                    getView().setList(httpHomeCourseHttpPageModel.getData() != null ? httpHomeCourseHttpPageModel.getData().getData_live_list() : null, loadmore);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        };
    }


    public void makeOtherOrder(String id, String price, String live_id, final CallBack<String> callBackWithObjcet) {
        WxMap wxMap = new WxMap();
        // Type "2" and object_id identify the course being ordered; learn_id is sent only when
        // live_id is non-empty.
        wxMap.put("type", "2");
        wxMap.put("object_id", id);
        wxMap.put("price", price);
        if (!TextUtils.isEmpty(live_id))
            wxMap.put("learn_id", live_id);
        doHttp(RetrofitClient.createApi(OrderService.class).makeOtherOrder(wxMap), new AppPresenter<LiveCourseView>.WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> wxMapHttpModel) {
                if (callBackWithObjcet != null && wxMapHttpModel.getData() != null)
                    callBackWithObjcet.call(wxMapHttpModel.getData().get("order_id"));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request still reaches the caller, as a null order id.
                if (callBackWithObjcet != null)
                    callBackWithObjcet.call(null);
            }
        });
    }
}
