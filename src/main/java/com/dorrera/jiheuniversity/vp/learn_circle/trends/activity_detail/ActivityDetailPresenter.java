/*
 * Loads the data for the activity detail screen: the paged list of shared ideas through
 * getShareIdeas and the activity itself through getActivityInfo. activityId, learnId and sort come
 * from the arguments or the setters, and setMap puts all three into every list request. setSort
 * and setIdeaStatus both end by calling onRefresh on the view, which in ActivityDetailFragment
 * reloads both the list and the header.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.trends.activity_detail;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ActivityDetailPresenter extends WxListQuickPresenter<ActivityDetailView> {
    private String activityId;
    private String learnId;
    private String sort = "1";

    /**
     * The bundle keys must match the keys that handleArguments reads back.
     */
    public static ActivityDetailFragment newInstance(String activityId, String learnId) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_id", activityId);
        bundle.putString("learn_id", learnId);
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        activityId = getParamsString("activity_id");
        learnId = getParamsString("learn_id");
    }

    @Override
    protected void setMap(WxMap map) {
        // type is always "0", and sort is "1" until setSort changes it.
        map.put("type", "0");
        map.put("activity_id", activityId);
        map.put("learn_id", learnId);
        map.put("sort", sort);
    }

    @Override
    protected Observable getObservable(WxMap params) {
        return RetrofitClient.createApi(StudyCircleService.class).getShareIdeas(params);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        // isLoadMore is passed on to setList; isRefresh is not used.
        return new WxNetWorkSubscriber<HttpPageModel<HttpCircleOfFriends>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCircleOfFriends> data) {
                if (getView() != null)
                    getView().setList(data.getData().getData(), isLoadMore);
            }
        };
    }

    public void getActivityDetail() {
        WxMap params = new WxMap();
        params.put("activity_id", activityId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).getActivityInfo(params), new WxNetWorkSubscriber<HttpModel<HttpActivity>>() {
            @Override
            public void onSuccess(HttpModel<HttpActivity> data) {
                // The activity is passed on even when it is null, and setActivityDetail then
                // clears its stored copy.
                if (getView() != null)
                    getView().setActivityDetail(data.getData());
            }
        });

    }

    /**
     * The arguments are sent as given. ActivityDetailFragment sends type "0" with action "1", "2"
     * or "0".
     */
    public void setIdeaStatus(String ideaId, String type, String action) {
        WxMap params = new WxMap();
        params.put("idea_id", ideaId);
        params.put("type", type);
        params.put("action", action);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).setIdeaStatus(params), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel data) {
                if (getView() != null)
                    getView().onRefresh();
            }
        });
    }

    public String getSort() {
        return sort;
    }

    /**
     * Changing the sort triggers a reload at once. There is no check for an unchanged value, so
     * tapping the tab that is already selected reloads too.
     */
    public void setSort(String sort) {
        this.sort = sort;
        if (getView() != null) {
            getView().onRefresh();
        }
    }

    public String getLearnId() {
        return learnId;
    }

    public void setLearnId(String learnId) {
        this.learnId = learnId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
