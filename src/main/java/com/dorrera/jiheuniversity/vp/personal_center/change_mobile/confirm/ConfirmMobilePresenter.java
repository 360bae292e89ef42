/*
 * Checks the SMS code for the current number through the user service's checkCode, sending the
 * keys "mobile" and "code". On success, while the view and holding activity remain, it opens
 * ChangeMobileActivity to enter the new number.
 */
package com.dorrera.jiheuniversity.vp.personal_center.change_mobile.confirm;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.personal_center.change_mobile.ChangeMobileActivity;

public class ConfirmMobilePresenter extends AppPresenter<ConfirmMobileView> {
    public void confirmMobile(String mobile, String code) {
        WxMap map = new WxMap();
        map.put("mobile", mobile);
        map.put("code", code);
        doHttp(RetrofitClientCompat.getUserService().checkCode(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                // Without both checks, a late response after the screen closes would have no
                // activity to start from.
                if (getView() != null) {
                    if (getHoldingActivity() != null) {
                        ChangeMobileActivity.show(getHoldingActivity());
                    }
                }
            }
        });
    }

}
