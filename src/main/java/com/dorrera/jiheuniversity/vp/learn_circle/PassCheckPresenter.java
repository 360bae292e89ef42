/*
 * Loads one learn circle's pass-check course list and punch status for PassCheckView.
 * handleArguments keeps the learn_id and share_customer_id arguments in fields, and setMap copies
 * them into the request map. getObservable sends that map to the learn-circle service, and the
 * subscriber from getSubscriber hands the result to the view.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study_circle.PunchCardDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class PassCheckPresenter extends WxListQuickPresenter<PassCheckView> {
    String learn_id;
    String share_customer_id;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        learn_id = getParamsString("learn_id");
        share_customer_id = getParamsString("share_customer_id");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("learn_id", learn_id);
        map.put("share_customer_id", share_customer_id);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getLearnCircleService().userLearnCircleGameIndex(map);
    }

    /**
     * isRefrush and isMore are passed unchanged to setList.
     */
    @Override
    protected Observer getSubscriber(boolean isRefrush, boolean isMore) {
        return new AppPresenter<PassCheckView>.WxNetWorkSubscriber<HttpModel<PunchCardDetail>>() {
            @Override
            public void onSuccess(HttpModel<PunchCardDetail> response) {
                // When data is missing, both view methods still run, with null standing in for the
                // status detail and for the course list.
                if (response.getData()!=null) {
                    PassCheckPresenter.this.getView().showPunchStatus(response.getData());
                    PassCheckPresenter.this.getView().setList(response.getData().getCourses(), isRefrush, isMore);
                    // A non-zero status with at least one course sets the unwind flag on the first
                    // course; a status of 0 or an empty course list leaves every course as
                    // received.
                    if (response.getData().getStatus()!=0&&Pub.isListExists(response.getData().getCourses())){
                        response.getData().getCourses().get(0).setUnwind(true);
                    }
                }else {
                    PassCheckPresenter.this.getView().showPunchStatus(response.getData());
                    PassCheckPresenter.this.getView().setList(null, isRefrush, isMore);
                }
            }
        };
    }
}
