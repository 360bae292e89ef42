/*
 * Saves a new nickname by sending it under the "nickname" key to saveUserInfo. On success it
 * finishes the holding activity and then posts both rename actions through notifyOtherOnRefresh.
 */
package com.dorrera.jiheuniversity.vp.personal_center.nick_name;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class AlterNickNamePresenter extends AppPresenter<AlterNickNameView> {
    public void saveInfo(String name) {
        WxMap map = new WxMap();
        map.put("nickname", name);
        doHttp(RetrofitClientCompat.getUserService().saveUserInfo(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> result) {
                // Skips the follow-up if the view or the activity is gone by the time the response
                // arrives.
                if (getView() != null && getHoldingActivity()!= null) {
                    getHoldingActivity().finish();
                    notifyOtherOnRefresh(WxAction.ALTER_NAME_SUCCESS);
                    notifyOtherOnRefresh(WxAction.ALTER_NAME_CENTER_SUCCESS);

                }
            }
        });
    }
}
