/*
 * Loads the user's status in a learning circle for MemberShipFragment and passes the "status"
 * value from the reply map to the view.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class MemberShipPresenter extends AppPresenter<MemberShipView> {

    public void checkUserStatus(String learn_id) {
        WxMap map = new WxMap();
        map.put("learn_id", learn_id);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).checkUserStaus(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> WxMapHttpModel) {
                if (getView() == null) return;
                WxMap map = WxMapHttpModel.getData();
                // A reply without data sends nothing to the view, so the pager stays unbuilt.
                if (map == null) return;
                String status = map.get("status");
                getView().setUserStatus(status);
            }

            @Override
            public void onError(Throwable e) {
                // Sending an empty status on failure still lets the view build its member pages;
                // without it, a failed request would leave the pager empty.
                super.onError(e);
                if (getView() == null) return;
                getView().setUserStatus("");
            }
        });
    }
}
