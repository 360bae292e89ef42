/*
 * Submits the new number and code under the keys "phone" and "code" to the modifyPhone API through
 * doHttp. On success it broadcasts ALTER_MOBILE_SUCCESS and, when an activity still holds it,
 * shows a toast and returns to PersonalInfoActivity via showClearTop.
 */
package com.dorrera.jiheuniversity.vp.personal_center.change_mobile;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.personal_center.info.PersonalInfoActivity;

public class ChangeMobilePresenter extends AppPresenter<ChangeMobileView> {
    public void changeMobile(String phone, String code) {
        WxMap map = new WxMap();
        map.put("phone", phone);
        map.put("code", code);
        doHttp(RetrofitClientCompat.getApiService().modifyPhone(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                // Skips all follow-up if the view detached before the response arrived.
                if (getView() != null) {

                    // Sent before the activity check, so listeners hear of the change even if no
                    // holding activity remains.
                    notifyOtherOnRefresh(WxAction.ALTER_MOBILE_SUCCESS);
                    if (getHoldingActivity() != null) {
                        ToastTool.showShort("手机号更换成功");
                        PersonalInfoActivity.showClearTop(getHoldingActivity());
                    }
                }
            }
        });
    }
}
