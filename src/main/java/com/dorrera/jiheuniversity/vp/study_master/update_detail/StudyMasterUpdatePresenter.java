/*
 * Drives the open flow of the upgrade success dialog. getCardInfo checks the user's current card;
 * for card type "2" or "3" it shows a confirmation dialog with the card name and expiry date, and
 * for any other type it proceeds directly. Both paths end in getInfo, which requests the unused
 * card list and passes it to setAvaibleData.
 */
package com.dorrera.jiheuniversity.vp.study_master.update_detail;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.tools.DateUtil;

public class StudyMasterUpdatePresenter extends AppPresenter<StudyMasterUpdateView> {


    public void getInfo() {
        WxMap map = new WxMap();
        // codeType and type0 stay at "1" and "2", since this class has no setters for them, and
        // status "0" is sent with every request.
        map.put("code_type", codeType);
        map.put("type0", type0);
        map.put("status", "0");

        doHttpNoLoading(RetrofitClientCompat.getUserService().getStudyMasterCardDetailList(map), new WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> data) {
                if (getView() != null) {
                    // A null response or null data passes null, which setAvaibleData checks with
                    // Pub.isListExists before doing anything.
                    getView().setAvaibleData(data != null && data.getData() != null ? data.getData().getData() : null);
                }
            }
        });
    }

    private String codeType = "1";
    private String type0 = "2";

    public void getCardInfo() {
        WxMap wxMap = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().checkUserCardInfo(wxMap), new WxNetWorkSubscriber<HttpModel<UserCardInfo>>() {
            @Override
            public void onSuccess(HttpModel<UserCardInfo> data) {
                // Nothing happens without a view or a response. Null card data counts as no
                // current card and goes straight to getInfo.
                if (getView() == null || data == null)
                    return;
                if (data.getData() != null && (TextUtils.equals(data.getData().getType(), "2") || TextUtils.equals(data.getData().getType(), "3"))) {
                    if (getHoldingActivity() != null) {
                        // The expiry time is formatted as yyyy-MM-dd for the prompt. If there is
                        // no holding activity, no prompt is shown and getInfo is not called.
                        String time = DateUtil.getFormatTimeString(data.getData().getExpired_time(), "yyyy-MM-dd");
                        getHoldingActivity().showDialog(new DialogModel("当前正在使用 光华商学" + data.getData().getName() + "，有效期至：" + time + "。确定当前账号续费开通吗？")
                                .setTitle("")
                                .setSureText("续费开通")
                                .setSureClickListen(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the sure button continues to getInfo.
                                        getInfo();
                                    }
                                })
                                .setCancelText("取消")
                                .setCancelable(true));
                    }
                } else {
                    getInfo();
                }
            }
        });
    }
}
