/*
 * Loads the data behind a mission result screen and hands it to MissionResultView. handleArguments
 * copies the ids out of the fragment's argument bundle into fields. Each of the three fetch
 * methods builds a WxMap of request parameters, sends it through doHttp with a Retrofit service,
 * and passes the response data to the view in onSuccess. Two endpoints, the customer task detail
 * and the idea info, both feed the same setCustomerTaskDetail callback.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.result;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.LearnCircleService;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class MissionResultPresenter extends WxListQuickPresenter<MissionResultView> {
    /**
     * These fields are null until handleArguments runs, so the fetch methods that read them must
     * be called after it.
     */
    String taskIdeaId;
    String learnId;
    String ideaId;

    public String getLearnId() {
        return learnId;
    }

    /**
     * Builds the fragment with its two ids under the same keys that handleArguments reads back. It
     * writes no "idea_id" key, so ideaId gets whatever getParamsString returns for a key that is
     * not there.
     */
    public static MissionResultFragment newInstance(String taskIdeaId, String learnId) {
        Bundle bundle = new Bundle();
        bundle.putString("task_idea_id", taskIdeaId);
        bundle.putString("learn_id", learnId);
        MissionResultFragment f = new MissionResultFragment();
        f.setArguments(bundle);
        return f;
    }

    public String getTaskIdeaId() {
        return taskIdeaId;

    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        taskIdeaId = getParamsString("task_idea_id");
        learnId = getParamsString("learn_id");
        ideaId = getParamsString("idea_id");
    }

    @Override
    protected void setMap(WxMap map) {

    }

    @Override
    protected Observable getObservable(WxMap map) {
        return null;
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, final boolean isShowLoadMsg) {
        return null;
    }

    public void getCustomerTaskDetail() {
        WxMap map = new WxMap();
        map.put("task_idea_id", taskIdeaId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).getCustomerTaskDetail(map),
                new WxNetWorkSubscriber<HttpModel<HttpCircleOfFriends>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpCircleOfFriends> model) {
                        // The view may be detached by the time the response arrives; in that case
                        // the result is dropped.
                        if (getView()!=null){
                            getView().setCustomerTaskDetail(model.getData());
                        }
                    }
                });
    }

    /**
     * Uses the ids passed in rather than the fields, so a caller can query any task. The
     * with_dk_stat parameter is always sent as a fixed "1".
     */
    public void getTaskDetail(String learnId,String taskId){
        WxMap wxMap=new WxMap();
        wxMap.put("learn_id",learnId);
        wxMap.put("learn_circle_task_id",taskId);
        wxMap.put("with_dk_stat","1");
        doHttp(RetrofitClient.createApi(StudyCircleService.class).getTaskDetail(wxMap),
                new WxNetWorkSubscriber<HttpModel<HttpMission>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpMission> model) {
                        if (getView()!=null){
                            getView().setMissionDetail(model.getData());
                        }
                    }
                });
    }

    /**
     * Sends ideaId, which only handleArguments sets, and delivers the result to the same view
     * callback that getCustomerTaskDetail uses.
     */
    public void getInfoDetail() {
        WxMap map = new WxMap();
        map.put("idea_id", ideaId);
        doHttp(RetrofitClient.createApi(LearnCircleService.class).getIdeaInfo(map),
                new WxNetWorkSubscriber<HttpModel<HttpCircleOfFriends>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpCircleOfFriends> model) {
                        if (getView() != null) {
                            getView().setCustomerTaskDetail(model.getData());
                        }
                    }
                });
    }
}
