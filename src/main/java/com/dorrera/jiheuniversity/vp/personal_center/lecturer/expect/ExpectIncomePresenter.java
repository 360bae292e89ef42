/*
 * Fetches the expected-income summary with an empty parameter map and forwards it to
 * ExpectIncomeView.setHeadDetail. A success with no body and a failure both forward null.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.expect;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.lecturer.HttpLectureProspective;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class ExpectIncomePresenter extends AppPresenter<ExpectIncomeView> {
    public void getData() {
        WxMap map = new WxMap();
        doHttp(RetrofitClientCompat.getLecturerService().getIndexProspective(map), new WxNetWorkSubscriber<HttpModel<HttpLectureProspective>>() {

            @Override
            public void onSuccess(HttpModel<HttpLectureProspective> data) {

                // The call is skipped when no view is attached at the time the response arrives.
                if (getView() != null) {
                    HttpLectureProspective list = data != null && data.getData() != null ? data.getData() : null;
                    getView().setHeadDetail(list);

                }
            }

            @Override
            public void onError(Throwable e) {
                // The superclass error handling runs first; then the view gets null, which
                // ExpectIncomeActivity treats as no change.
                super.onError(e);
                if (getView() != null) {
                    getView().setHeadDetail(null);
                }
            }

        });
    }
}
