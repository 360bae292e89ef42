/*
 * Loads the data for the study card page. getCardInfo fires two requests without a loading
 * indicator: one for the card stats and one for the available card list. Each result goes to the
 * view only if a view is still attached.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_cards;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class StudyCardPresenter extends AppPresenter<StudyCardView> {
    /**
     * Sent as code_type and type0 with every list request, together with status "0"; neither value
     * is changed here.
     */
    private String codeType = "1";
    private String type0 = "2";

    public void getCardInfo() {
        doHttpNoLoading(RetrofitClientCompat.getUserService().getStudyMasterCardStat(new WxMap()), new WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
            @Override
            public void onSuccess(HttpModel<CardStatsModel> t) {
                if (getView() != null) {
                    if (t != null) {
                        // A null response skips the view, while a response with null data still
                        // reaches setData, which ignores null.
                        getView().setData(t.getData());
                    }
                }
            }
        });
        WxMap map = new WxMap();
        map.put("code_type", codeType);
        map.put("type0", type0);
        map.put("status", "0");
        doHttpNoLoading(RetrofitClientCompat.getUserService().getStudyMasterCardDetailList(map), new WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> t) {
                if (getView() != null) {
                    // Any missing layer yields null, which the fragment treats like an empty list.
                    getView().setAvaibleData(t != null&&t.getData()!=null?t.getData().getData():null);
                }
            }
        });
    }
}
