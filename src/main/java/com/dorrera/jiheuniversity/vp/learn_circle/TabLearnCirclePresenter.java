/*
 * Asks the learn circle service whether the user may create a circle, sending an empty WxMap. The
 * "status" entry of the response data goes to TabLearnCircleView.checkResult.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class TabLearnCirclePresenter extends AppPresenter<TabLearnCircleView> {
    public void userLearnCircleCheck(){
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleCheck(new WxMap()), new WxNetWorkSubscriber<HttpModel<WxMap>>(){
            @Override
            public void onSuccess(HttpModel<WxMap> response) {
                // The view may have been detached by the time the response arrives.
                if(getView() == null || response == null) return;
                getView().checkResult(response.getData().get("status"));
            }
        });
    }
}
