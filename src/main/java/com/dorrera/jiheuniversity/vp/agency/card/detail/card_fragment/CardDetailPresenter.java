/*
 * Loads card statistics and hands the result to the view's setData. The isStudyMaster flag, set
 * before getCardInfo runs, picks one of two endpoints. setPid stores an optional pid filter and at
 * once asks the view to refresh, which is expected to call getCardInfo again.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class CardDetailPresenter extends AppPresenter<CardDetailView> {


    private String pid;


    boolean isStudyMaster = false;

    public void getCardInfo() {
        // The study-master stats start from a plain WxMap, while the other branch starts from the
        // business map. In both cases pid is sent only when it is non-empty, so a null or empty
        // pid requests unfiltered stats.
        if (isStudyMaster) {
            WxMap map = new WxMap();
            if (!TextUtils.isEmpty(pid))
                map.put("pid", pid);
            doHttpNoLoading(RetrofitClientCompat.getUserService().getStudyMasterCardStat(map), new WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
                @Override
                public void onSuccess(HttpModel<CardStatsModel> cardStatsModelHttpModel) {
                    if (getView() != null && cardStatsModelHttpModel != null)
                        getView().setData(cardStatsModelHttpModel.getData());
                }
            });
        } else {
            WxMap map = WxMap.getBusinessWxMap();
            if (!TextUtils.isEmpty(pid))
                map.put("pid", pid);
            doHttpNoLoading(RetrofitClientCompat.getUserService().getCardStat(map), new WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
                @Override
                public void onSuccess(HttpModel<CardStatsModel> cardStatsModelHttpModel) {
                    if (getView() != null && cardStatsModelHttpModel != null)
                        getView().setData(cardStatsModelHttpModel.getData());
                }
            });
        }
    }

    public void setIsStudyMaster(boolean isStudyMaster) {
        this.isStudyMaster = isStudyMaster;
    }

    /**
     * Needs an attached view, because getView() is used here without a null check.
     */
    public void setPid(String pid) {
        this.pid = pid;
        getView().onRefresh();
    }
}
