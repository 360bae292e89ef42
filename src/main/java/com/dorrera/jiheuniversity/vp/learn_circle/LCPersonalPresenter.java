/*
 * Issues the three network requests behind the personal page and hands each result to the matching
 * view callback. Every request sends learn_id. The two member-specific requests also send
 * share_customer_id as other_customer_id. Both values come from handleArguments, so they are null
 * if it has not run before a request. A result reaches the view only while a view is attached and
 * the response object is non-null. The data inside may still be null.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class LCPersonalPresenter extends AppPresenter<LCPersonalView> {

    String learn_id;
    String share_customer_id;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // These keys match the extras written by LCPersonalActivity.show.
        learn_id = bundle.getString("learn_id");
        share_customer_id = bundle.getString("share_customer_id");
    }

    public void userLearnCircleInfo() {
        WxMap params = new WxMap();
        params.put("learn_id", learn_id);
        // Fetches the circle detail, which supplies the page title and the share title and image.
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleInfo(params)
                , new WxNetWorkSubscriber<HttpModel<LearnCircleDetail>>() {
                    @Override
                    public void onSuccess(HttpModel<LearnCircleDetail> httpModel) {
                        // If the view has detached, the response is dropped instead of being
                        // delivered to a dead screen.
                        if (getView() != null && httpModel != null) {
                            getView().showDetail(httpModel.getData());
                        }
                    }
                });
    }

    public void userLearnCircleUserInfo() {
        WxMap params = new WxMap();
        params.put("learn_id", learn_id);
        // other_customer_id names the member whose profile is shown, not the signed-in user.
        params.put("other_customer_id", share_customer_id);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleUserInfo(params)
                , new WxNetWorkSubscriber<HttpModel<WxMap>>() {
                    @Override
                    public void onSuccess(HttpModel<WxMap> httpModel) {
                        if (getView() != null && httpModel != null) {
                            getView().showUserInfo(httpModel.getData());
                        }
                    }
                });
    }

    public void userLearnCircleGetLearnMessage() {
        WxMap params = new WxMap();
        params.put("learn_id", learn_id);
        params.put("other_customer_id", share_customer_id);
        // This response carries the TG flag that decides whether the activity adds the pass-check
        // tab.
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleGetLearnMessage(params)
                , new WxNetWorkSubscriber<HttpModel<WxMap>>() {
                    @Override
                    public void onSuccess(HttpModel<WxMap> httpModel) {
                        if (getView() != null && httpModel != null) {
                            getView().showLearnMsg(httpModel.getData());
                        }
                    }
                });
    }
}
