/*
 * Fetches the data behind MyCardFragment. The isStudyMaster argument chooses the path. Study
 * masters get stats from a separate endpoint with an empty map and no card list. Everyone else
 * gets stats, with pid when it is set, plus a card-detail list filtered by code_type "1", type0
 * "2" and status "0". The two requests in that branch run independently, and each callback checks
 * that the view is still attached.
 */
package com.dorrera.jiheuniversity.vp.agency.card.my_card;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class MyCardPresenter extends AppPresenter<MyCardView> {
    private String pid;
    private String codeType = "1";
    private String type0 = "2";
    private boolean isStudyMaster;

    @Override
    public void handleArguments(Bundle data) {
        super.handleArguments(data);
        // Read under the key "isStudyMaster", and decides which branch getCardInfo takes on every
        // call.
        isStudyMaster = getParamsBool("isStudyMaster");
    }

    public void getCardInfo() {
        if (isStudyMaster) {
            doHttpNoLoading(RetrofitClientCompat.getUserService().getStudyMasterCardStat(new WxMap()), new WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
                @Override
                public void onSuccess(HttpModel<CardStatsModel> httpPageModel) {
                    if (getView() != null && httpPageModel != null) {
                        getView().setData(httpPageModel.getData());
                    }
                }
            });
        } else {
            WxMap map = WxMap.getBusinessWxMap();
            if (!TextUtils.isEmpty(pid)) {
                map.put("pid", pid);
            }
            doHttpNoLoading(RetrofitClientCompat.getUserService().getCardStat(map), new WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
                @Override
                public void onSuccess(HttpModel<CardStatsModel> httpPageModel) {
                    if (getView() != null && httpPageModel != null) {
                        getView().setData(httpPageModel.getData());
                    }
                }
            });
            // Uses a new map rather than the stats map, so pid is never sent with the card-list
            // request.
            WxMap businessWxMap = WxMap.getBusinessWxMap();
            businessWxMap.put("code_type", codeType);
            businessWxMap.put("type0", type0);
            businessWxMap.put("status", "0");//默认传0
            doHttpNoLoading(RetrofitClientCompat.getUserService().getCardDetailList(businessWxMap), new WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
                @Override
                public void onSuccess(HttpPageModel<CardDetailModel> httpPageModel) {
                    if (getView() != null) {
                        // The card list sits one level deeper in the page model; a null response
                        // or null page sends null, which setAvaibleData ignores.
                        getView().setAvaibleData(httpPageModel != null && httpPageModel.getData() != null ? httpPageModel.getData().getData() : null);
                    }
                }
            });
        }

    }
}
