/*
 * Loads one learning circle's course data for the fragment. The arguments give learn_id, type and
 * share_customer_id, and setMap puts the ids into every request. getObservable picks the must or
 * self endpoint from type. On success the courses go to the view's list and the whole detail goes
 * to showPunchStatus, with null passed when the result or its data is missing.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.LearnCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study_circle.PunchCardDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CompulsoryCoursePresenter extends WxListQuickPresenter<CompulsoryCourseView> {
    String learn_id;
    int type;//必修课0 自选课1
    String share_customer_id;

    @Override
    public void handleArguments(Bundle savedStateHandle) {
        super.handleArguments(savedStateHandle);
        // Reads the same keys that the fragment's newInstance writes.
        learn_id = getParamsString("learn_id");
        type = getParamsInt("type");
        share_customer_id = getParamsString("share_customer_id");
    }

    @Override
    protected void setMap(WxMap wxMap) {
        wxMap.put("learn_id", learn_id);
        wxMap.put("share_customer_id", share_customer_id);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        LearnCircleService service = RetrofitClientCompat.getLearnCircleService();
        if (type == 0) {
            return service.userLearnCircleMustIndex(wxMap);
        } else if (type == 1) {
            return service.userLearnCircleSelfIndex(wxMap);
        }
        // Any type other than 0 or 1 gets no request source.
        return null;
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, final boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpModel<PunchCardDetail>>() {
            @Override
            public void onSuccess(HttpModel<PunchCardDetail> result) {
                // Skips the update when the view is no longer attached.
                if (getView() != null) {
                    getView().setList(result != null && result.getData() != null ? result.getData().getCourses() : null, isLoadMore);
                    getView().showPunchStatus(result != null ? result.getData() : null);
                }
            }
        };
    }
}
