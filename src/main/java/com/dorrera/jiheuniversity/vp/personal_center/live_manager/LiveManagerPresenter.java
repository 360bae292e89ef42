/*
 * Runs the two requests the live room screen needs, neither with a loading indicator. getTeacher
 * passes the response's "is_teacher" value to the view. getCardInfo decides from the card type and
 * expiry whether single courses can be created. Both skip the callback when the view is gone or
 * the response or its data is null.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.tools.TimeUtils;

import java.util.Date;

/**
 * 描述：直播间管理
 */

public class LiveManagerPresenter extends AppPresenter<LiveManagerView> {
    public void getTeacher() {
        WxMap map = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getIsTeacher(map), new AppPresenter<LiveManagerView>.WxNetWorkSubscriber<HttpModel<WxMap>>() {


            @Override
            public void onSuccess(HttpModel<WxMap> t) {
                if (getView() != null && t != null && t.getData() != null) {
                    // The value is passed on as a raw string; LiveManagerFragment interprets it.
                    getView().setIsTeacher(t.getData().get("is_teacher"));
                }
            }
        });
    }

    public void getCardInfo() {
        WxMap map = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().checkUserCardInfo(map), new AppPresenter<LiveManagerView>.WxNetWorkSubscriber<HttpModel<UserCardInfo>>() {
            @Override
            public void onSuccess(HttpModel<UserCardInfo> t) {
                if (getView() != null && t != null && t.getData() != null) {
                    // Only card types "2" and "3" lead to a callback; for any other type
                    // canCreateSingCourse is not called, and the children keep their earlier
                    // state.
                    if (TextUtils.equals(t.getData().getType(), "2") || TextUtils.equals(t.getData().getType(), "3")) {
                        Date timestamp = TimeUtils.getDate(t.getData().getExpired_time());
                        // If the expiry string does not parse to a date, min is 0, which counts as
                        // allowed.
                        int min = timestamp != null ? TimeUtils.getDiffmm(new Date(), timestamp) : 0;
                        // Creation is allowed when TimeUtils.getDiffmm between now and the expiry
                        // returns zero or more.
                        getView().canCreateSingCourse(min >= 0);
                    }
                }
            }
        });
    }
}
