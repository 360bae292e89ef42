/*
 * Sends a PC sign-in step to checkUUID with the uuid, an action code and the current time in
 * seconds. It then hands any non-empty "auth" value from the response data to the view's
 * handleLogin. Responses without data or without auth produce no callback.
 */
package com.dorrera.jiheuniversity.vp.personal_center.pc_login;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.Date;

public class PCLoginPresenter extends AppPresenter<PCLoginView> {

    public void loginPc(String uuid,String action) {
        // Taken at call time, so each request carries its own seconds timestamp.
        Date date = new Date(System.currentTimeMillis());
        WxMap wxMap = new WxMap();
        wxMap.put("uuid", uuid);
        wxMap.put("action", action);
        wxMap.put("timestamp", String.valueOf(getSecondTimestampTwo(date)));
        doHttp(RetrofitClient.createApi(UserService.class).checkUUID(wxMap), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> result) {
                WxMap data = result.getData();
                if(data!=null){
                    String auth = data.get("auth");
                    if(Pub.isStringNotEmpty(auth)){
                       getView().handleLogin(auth);
                    }
                }
            }

            // Error codes are silently ignored
            @Override
            protected void onErrorCode(BaseEntity result, String errString) {
            }
        });
    }

    //时间戳转换成秒
    public static int getSecondTimestampTwo(Date date) {
        // Null gives 0. Otherwise the milliseconds are divided down to seconds and parsed back to
        // an int, so 1,234,567,890,123 ms becomes 1234567890.
        if (null == date) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime()/1000);
        return Integer.valueOf(timestamp);
    }

}
