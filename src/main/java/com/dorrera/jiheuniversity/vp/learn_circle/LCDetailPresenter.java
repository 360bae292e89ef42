/*
 * Keeps the circle id from the arguments and sends it with two separate requests: the circle's
 * info and the current user's status in that circle. handleArguments must run before either
 * request. The requests share no state, so they can be called in any order. Only the status
 * request talks back to the view.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.os.Bundle;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

/** Loads the circle and the user's standing in it; both are kept in Config for the circle's pages. */
public class LCDetailPresenter extends AppPresenter<LCDetailView> {
    /**
     * Set from the "learn_id" argument and sent as "learn_id" by both requests.
     */
    private String learnId;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        learnId = getParamsString("learn_id");
    }

    public void getCircleInfo() {
        WxMap map = new WxMap();
        map.put("learn_id", learnId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).getCircleInfo(map), new WxNetWorkSubscriber<HttpModel<HttpCircleInfo>>() {
            @Override
            public void onSuccess(HttpModel<HttpCircleInfo> model) {
                // A response without data leaves the previously saved circle info untouched
                // instead of clearing it.
                if (model.getData() != null) Config.saveCircleInfo(model.getData());
            }
        });
    }

    public void checkUserStatus() {
        WxMap map = new WxMap();
        map.put("learn_id", learnId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).checkUserStaus(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> model) {
                WxMap data = model.getData();
                // A missing data block gives a null status, and that null is still saved and
                // passed on, so an older status is overwritten.
                String status = data == null ? null : data.get("status");
                Config.saveUserCircleStatus(status);
                // The view may be detached when the response arrives, hence the null check; Config
                // is updated either way.
                if (getView() != null) getView().setUserStatus(status, data == null ? null : data.get("expired_time"));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the view gets two nulls, the same as an empty response, but Config
                // keeps whatever status it held before.
                if (getView() != null) getView().setUserStatus(null, null);
            }
        });
    }

    public String getLearnId() {
        return learnId;
    }
}
