/*
 * Drives the learning-circle dynamics list screen and the circle-level actions around it, all
 * through StudyCircleService. While building each page request, the base list presenter calls
 * setMap to add learn_id, sends the request through getObservable, and hands the page to the
 * subscriber from getSubscriber, which pushes the circle header and the items into the view. Every
 * request shares the learnId field, so handleArguments or setLearnId has to run before any page,
 * status or join call. After circle info loads or fails, getCircleInfo always goes on to
 * checkUserStatus. joinCircle also sends the type field, which stays "0" unless setType changes
 * it.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.trends;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class TrendsListPresenter extends WxListQuickPresenter<TrendsListView> {
    private String learnId;
    private String type = "0";

    /**
     * Although this is a static method on the presenter, it builds the TrendsListFragment. The
     * bundle key "learn_id" must match the key that handleArguments reads back.
     */
    public static TrendsListFragment newInstance(String learnId) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        TrendsListFragment fragment = new TrendsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Called with the fragment's arguments, so the learnId field holds whatever newInstance
        // stored under "learn_id".
        learnId = getParamsString("learn_id");
    }

    @Override
    protected void setMap(WxMap map) {
        // Called while each list page request is built. The value put here is the current field,
        // so a later setLearnId changes the next page request too.
        map.put("learn_id", learnId);
    }

    @Override
    protected Observable getObservable(WxMap params) {
        return RetrofitClient.createApi(StudyCircleService.class).getDynamics(params);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        // The same subscriber type serves both refresh and load-more. isLoadMore is passed
        // unchanged to setList, and isRefresh is not used here.
        return new WxNetWorkSubscriber<HttpPageModel<HttpCircleOfFriends>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCircleOfFriends> data) {
                if (getView() != null) {
                    // The header is updated only when the page body is present. setList is still
                    // called, with null, when the body is missing.
                    if (data.getData() != null) {
                        getView().setCircleArea(data.getData().getCircle_title(), data.getData().getCircle_image());
                    }
                    getView().setList(data.getData() == null ? null : data.getData().getData(), isLoadMore);
                }
            }
        };
    }

    public void setDynamiceStatus(String dynamicsId, String action) {
        WxMap params = new WxMap();
        params.put("dynamics_id", dynamicsId);
        params.put("action", action);
        // After the server accepts the change, onRefresh on the view reloads the list so the
        // changed dynamic is shown with its new state.
        doHttp(RetrofitClient.createApi(StudyCircleService.class).setDynamiceStatus(params), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel data) {
                if (getView() != null) getView().onRefresh();
            }
        });
    }

    public void checkUserStatus() {
        WxMap params = new WxMap();
        params.put("learn_id", learnId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).checkUserStaus(params), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> data) {
                WxMap wxMap = data.getData();
                // If the payload is missing or the view has detached, the view gets no call at
                // all.
                if (wxMap == null || getView() == null) return;
                String status = wxMap.get("status");
                String expiredTime = wxMap.get("expired_time");
                getView().setUserStatus(status, expiredTime);
            }
        });
    }

    public void joinCircle() {
        WxMap params = new WxMap();
        params.put("learn_id", learnId);
        // Sends the current type, which is "0" unless setType was called first.
        params.put("type", type);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).joinCircle(params), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> data) {
                WxMap wxMap = data.getData();
                if (wxMap == null || getView() == null) return;
                String status = wxMap.get("status");
                String orderId = wxMap.get("order_id");
                getView().setJoinStatus(status, orderId);
            }
        });
    }

    public String getLearnId() {
        return learnId;
    }

    public void setLearnId(String learnId) {
        this.learnId = learnId;
    }

    /**
     * The request uses the learnId argument, not the field, and the field is left unchanged.
     */
    public void getCircleInfo(String learnId) {
        WxMap params = new WxMap();
        params.put("learn_id", learnId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).getCircleInfo(params), new WxNetWorkSubscriber<HttpModel<HttpCircleInfo>>() {
            @Override
            public void onSuccess(HttpModel<HttpCircleInfo> data) {
                HttpCircleInfo circleInfo = data.getData();
                if (getView() != null)
                    getView().setCircleInfo(circleInfo);
                // checkUserStatus runs after both success and error, so the user status is
                // requested once this request finishes either way. It uses the learnId field, not
                // the argument passed here.
                checkUserStatus();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                checkUserStatus();
            }
        });
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
