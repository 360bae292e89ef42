/*
 * Holds the task-list filter state and turns it into request parameters. setMap copies learn_id,
 * both filter flags and share_customer_id into each request, and getObservable sends that to
 * getTaskList. The subscriber then hands the page's items to the view along with the isLoadMore
 * flag. The fragment changes the flags before each refresh and reads task_dk_today back while
 * drawing rows.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission;

import android.os.Bundle;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class MissionPresent extends WxListQuickPresenter<MissionView> {

    /**
     * These keys must match the ones read in handleArguments.
     */
    public static MissionFragment newInstance(String learnId, String share_customer_id) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        bundle.putString("share_customer_id", share_customer_id);
        MissionFragment fragment = new MissionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private String learnId;
    /**
     * Both flags start at "1", matching the today tab that the fragment selects in init.
     */
    private String task_status = "1";
    private String task_dk_today = "1";
    String share_customer_id;

    @Override
    public void handleArguments(Bundle paramsBundle) {
        super.handleArguments(paramsBundle);
        learnId = getParamsString("learn_id");
        share_customer_id = getParamsString("share_customer_id");
    }

    public boolean isSelf() {
        String customerId = Config.getCustomerId();
        // True only when the current customer id equals the share_customer_id from the arguments.
        // This decides whether rows show the action button.
        return customerId.equals(share_customer_id);
    }

    @Override
    protected void setMap(WxMap wxMap) {
        // Runs for each request, so the fields' values at send time decide the filter.
        wxMap.put("learn_id", learnId);
        wxMap.put("task_status", task_status);
        wxMap.put("task_dk_today", task_dk_today);
        wxMap.put("share_customer_id", share_customer_id);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClient.createApi(StudyCircleService.class)
                .getTaskList(wxMap);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean needErrMsgView) {
        return new AppPresenter<MissionView>.WxNetWorkSubscriber<HttpPageModel<HttpMission>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpMission> listHttpModel) {
                if (getView() != null) {
                    // Passes on the inner item list of the page model, not the page wrapper.
                    getView().setList(listHttpModel.getData().getData(), isLoadMore);
                }
            }
        };
    }


    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public void setTask_dk_today(String task_dk_today) {
        this.task_dk_today = task_dk_today;
    }

    public String getTask_dk_today() {
        return task_dk_today;
    }

    public String getLearnId() {
        return learnId;
    }

    public void setLearnId(String learnId) {
        this.learnId = learnId;
    }
}
