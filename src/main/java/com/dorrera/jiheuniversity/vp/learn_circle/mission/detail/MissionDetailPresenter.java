/*
 * Drives the screen for one learning-circle task by paging through the task's circle posts and
 * fetching the task's own detail. The fragment's arguments carry the learn id and task id, and
 * handleArguments copies them into fields. Those fields then feed setMap for each list page and
 * getTaskDetail. List results reach the view as a finished count plus a page of rows, while delete
 * and pin requests only ask the view to refresh on success.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.detail;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class MissionDetailPresenter extends WxListQuickPresenter<MissionDetailView> {

    /**
     * Both flags start as "1" in the constructor and are sent as request values by getTaskDetail;
     * only withCourses has a setter.
     */
    private String withCourses, withDkState;
    private String learnId, learnCircleTaskId;

    public MissionDetailPresenter() {
        withCourses = "1";
        withDkState = "1";
    }

    /**
     * The keys written here must match the ones read back in handleArguments, or the presenter
     * ends up with null ids.
     */
    public static MissionDetailFragment newInstance(String learnId, String learnCircleTaskId) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        bundle.putString("learn_circle_task_id", learnCircleTaskId);
        MissionDetailFragment fragment = new MissionDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        learnId = getParamsString("learn_id");
        learnCircleTaskId = getParamsString("learn_circle_task_id");
    }

    /**
     * Called as each list request is built; this class adds only the task id.
     */
    @Override
    protected void setMap(WxMap map) {
        map.put("learn_circle_task_id", learnCircleTaskId);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(StudyCircleService.class).getCircleList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isCache) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpCircleOfFriends>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCircleOfFriends> httpModel) {
                // The view may be detached by the time the response arrives, so each callback
                // checks getView before using it.
                if (getView() != null) {
                    getView().setFinishNum(httpModel.getData().getFinished_num());
                    getView().setList(httpModel.getData().getData(), isLoadMore);
                }
            }
        };
    }


    /**
     * Sends the stored ids, so handleArguments or the setters must have run first; the response
     * goes to setMissionDetail.
     */
    public void getTaskDetail() {
        WxMap map = new WxMap();
        map.put("learn_id", learnId);
        map.put("learn_circle_task_id", learnCircleTaskId);
        map.put("with_courses", withCourses);
        map.put("with_dk_stat", withDkState);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).getTaskDetail(map), new WxNetWorkSubscriber<HttpModel<HttpMission>>() {
            @Override
            public void onSuccess(HttpModel<HttpMission> httpModel) {
                if (getView() != null) {
                    getView().setMissionDetail(httpModel.getData());
                }
            }
        });
    }


    /**
     * On success the view reloads through onRefresh instead of removing the row locally.
     */
    public void taskDelete(String task_idea_id) {
        WxMap map = new WxMap();
        map.put("task_idea_id", task_idea_id);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).taskDelete(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel httpModel) {
                if (getView() != null) {
                    getView().onRefresh();
                }
            }
        });
    }


    /**
     * action is passed through unchanged; this class does not check its value.
     */
    public void setTaskTop(String task_idea_id, String action) {
        WxMap map = new WxMap();
        map.put("task_idea_id", task_idea_id);
        map.put("action", action);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).setTaskTop(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel httpModel) {
                if (getView() != null) {
                    getView().onRefresh();
                }
            }
        });
    }

    public void setWithCourses(String withCourses) {
        this.withCourses = withCourses;
    }

    public String getLearnId() {
        return learnId;
    }

    public void setLearnId(String learnId) {
        this.learnId = learnId;
    }

    public String getLearnCircleTaskId() {
        return learnCircleTaskId;
    }

    public void setLearnCircleTaskId(String learnCircleTaskId) {
        this.learnCircleTaskId = learnCircleTaskId;
    }
}
