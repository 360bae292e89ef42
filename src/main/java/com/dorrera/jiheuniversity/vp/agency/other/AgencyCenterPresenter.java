/*
 * Fetches the pay image address through UserService.getPayImg with an empty parameter map, and
 * passes the returned "image" entry to the view.
 */
package com.dorrera.jiheuniversity.vp.agency.other;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class AgencyCenterPresenter extends AppPresenter<AgencyCenterView> {
    
    public void getPayImg() {
        WxMap map=new WxMap();
        doHttp(RetrofitClient.createApi(UserService.class).getPayImg(map),new WxNetWorkSubscriber<HttpModel<WxMap>>(){
            @Override
            public void onSuccess(HttpModel<WxMap> httpModel) {
                // Drops the result when the view is detached or the response has no data, so
                // setPayImg only reaches a live view.
                if (getView()==null || httpModel.getData()==null){
                    return;
                }
                WxMap data = httpModel.getData();
                getView().setPayImg(data.get("image"));
            }
        });
    }
}
