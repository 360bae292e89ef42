/*
 * Loads the lecturer center page in one request and hands the result to the attached
 * LecturerCenterView. The whole response body goes to setHeadDetail and its collage list goes to
 * setList. A failed request only clears the header, by passing null.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.center;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollageList;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCenter;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import java.util.List;

public class LecturerCenterPresenter extends AppPresenter<LecturerCenterView> {
    public void getData() {
        WxMap map = new WxMap();
        doHttp(RetrofitClientCompat.getLecturerService().getIndex(map), new WxNetWorkSubscriber<HttpModel<HttpLecturerCenter>>() {

            @Override
            public void onSuccess(HttpModel<HttpLecturerCenter> data) {

                // Both view calls are skipped when no view is attached. A missing response or body
                // sends null to both setHeadDetail and setList.
                if (getView() != null) {
                    getView().setHeadDetail(data != null && data.getData() != null ? data.getData() : null);
                    List<HttpCollageList> list = data != null && data.getData() != null ? data.getData().getCollage_list() : null;
                    getView().setList(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().setHeadDetail(null);
                }
            }

        });
    }
}
