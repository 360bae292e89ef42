/*
 * Supplies the used-card list and the card stats for a UsedCardView. setMap adds the business
 * token, code_type and type0 to every list request, so set those first, through the setters or the
 * arguments, before a load starts. List pages go back through setList and stats through
 * setIncomeDetail.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class UsedCardPresenter extends WxListQuickPresenter<UsedCardView> {

    private String codeType;
    private String type0;

    /**
     * Defaults are code_type "1" and type0 "2", the same type0 the fragment sends for option index
     * 0.
     */
    public UsedCardPresenter() {
        codeType = "1";
        type0 = "2";
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Replaces the default codeType with the value stored in the arguments.
        codeType = getParamsString("codeType");
    }

    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
        map.put("code_type", codeType);
        map.put("type0", type0);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getUserService().getUserdCardDetailList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRetsh) {
        return new WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> cardDetailModelHttpPageModel) {
                if (getView() != null) {
                    // A null response or null data reaches setList as a null page, together with
                    // the isLoadMore flag.
                    List<CardDetailModel> page = null;
                    if (cardDetailModelHttpPageModel != null && cardDetailModelHttpPageModel.getData() != null) {
                        page = cardDetailModelHttpPageModel.getData().getData();
                    }
                    getView().setList(page, isLoadMore);
                }
            }
        };
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    /**
     * Stored as text because it goes into the request map as a string; setType0(2) sends "2".
     */
    public void setType0(int i) {
        type0 = String.valueOf(i);
    }

    public void getCardInfo() {
        // Unlike the list request, this sends only the business map with no code_type or type0, so
        // the stats do not depend on the chosen option.
        WxMap map = WxMap.getBusinessWxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getCardStat(map), new WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
            @Override
            public void onSuccess(HttpModel<CardStatsModel> cardStatsModelHttpModel) {
                if (getView() != null && cardStatsModelHttpModel != null)
                    getView().setIncomeDetail(cardStatsModelHttpModel.getData());
            }
        });
    }
}
