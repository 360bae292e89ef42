/*
 * Loads the used-card list for StudyUsedCardFragment and the card statistics shown in its header.
 * setMap adds the code_type and type0 filters to each list request, getObservable issues it, and
 * the getSubscriber observer hands the page to the view. getCardInfo runs separately and reports
 * through setIncomeDetail. setType0 must run before a reload for a new filter to reach the
 * request.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

/*************************************
 * @des 已使用作者名片
 *************************************/
public class StudyUsedCardPresenter extends WxListQuickPresenter<StudyUsedCardView> {
    /**
     * Defaults to "1" until handleArguments replaces it with the "codeType" argument.
     */
    private String codeType = "1";
    /**
     * Type filter held as text; "2" is the value header tab 0 maps to.
     */
    private String type0 = "2";
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        codeType = getParamsString("codeType");
    }

    @Override
    protected void setMap(WxMap wxMap) {
        wxMap.put("code_type", codeType);
        wxMap.put("type0", type0);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getUserService().getStudyMasterUserdCardDetailList(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean more, boolean pullToRefresh) {
        return new AppPresenter<StudyUsedCardView>.WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> cardDetailModelHttpPageModel) {
                if (getView() != null) {
                    // Passes the inner item list, or null when the response or its data is
                    // missing, and forwards the more flag unchanged.
                    getView().setList(cardDetailModelHttpPageModel == null || cardDetailModelHttpPageModel.getData() == null ? null : cardDetailModelHttpPageModel.getData().getData(), more);
                }
            }
        };
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }


    public void setType0(int type0) {
        // Stored as text, so 3 becomes "3", because setMap puts string values into the request
        // map.
        this.type0 = String.valueOf(type0);

    }

    public void getCardInfo() {
        WxMap map = new WxMap();
        // The statistics request carries no parameters here.
        Observable observable = RetrofitClientCompat.getUserService().getStudyMasterCardStat(map);
        doHttp(observable, new AppPresenter<StudyUsedCardView>.WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
            @Override
            public void onSuccess(HttpModel<CardStatsModel> response) {
                if (getView() != null) {
                    if (null != response)
                        getView().setIncomeDetail(response.getData());
                }
            }
        });
    }
}
