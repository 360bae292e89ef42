/*
 * Backs a paged list of cards plus two side actions for CanUseView. Three overrides supply the
 * base WxListQuickPresenter with what a page load needs: setMap gives the request parameters,
 * getObservable gives the getCardDetailList request, and getSubscriber gives a handler that hands
 * the page's inner data list to setList. codeType and type0 are shared state that setMap reads on
 * each request, so changes made through handleArguments, setCodeType or setType0 affect only later
 * loads. getCardInfo fetches card stats into setIncomeDetail, and copyCodeId posts a batch send
 * whose share id ends in goCheckCardCopy.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.dialog.batch_transfer.HttpTransferReponse;
import com.raltevia.common.base.BaseView;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.tools.NetWorkUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class CanUsePresenter extends WxListQuickPresenter<CanUseView> {

    /**
     * Request defaults are code_type "1" and type0 "2", kept as strings because setMap puts them
     * into the WxMap as they are.
     */
    private String codeType = "1";
    private String type0 = "2";

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // The launching Bundle's "codeType" replaces the default, and a later setCodeType call
        // overrides it in turn.
        codeType = getParamsString("codeType");
    }


    @Override
    protected void setMap(WxMap wxMap) {
        WxMap.putBusinessToken(wxMap);
        wxMap.put("code_type", codeType);
        wxMap.put("type0", type0);
        // status is fixed at "0" for every page request from this presenter.
        wxMap.put("status", "0");

    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getUserService().getCardDetailList(wxMap);
    }


    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> model) {
                if (getView() != null) {
                    // A null model or missing data sends null to setList, still tagged with
                    // isLoadMore, so the view handles the empty case.
                    getView().setList(model != null && model.getData() != null ? model.getData().getData() : null, isLoadMore);
                }
            }
        };
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setType0(int type0) {
        // Stored as text, e.g. setType0(1) makes setMap send type0 "1".
        this.type0 = String.valueOf(type0);
    }

    public String getType0() {
        return type0;
    }

    public void getCardInfo() {
        WxMap wxMap = WxMap.getBusinessWxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getCardStat(wxMap), new WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
            @Override
            public void onSuccess(HttpModel<CardStatsModel> model) {
                if (getView() != null && model != null) {
                    getView().setIncomeDetail(model.getData());
                }
            }
        });
    }
    public void copyCodeId(int type,String code,String codeType, String codeNums, String codeId) {
        // With no network the method returns silently, with no request and no view callback.
        if (!NetWorkUtils.isNetworkConnected()) {
            return;
        }
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("code_type", codeType);
        wxMap.put("code_nums", codeNums);
        wxMap.put("share_type", "0");
        // For a non-empty codeId the list holds just that id, so only the i == 0 branch runs and
        // the map gets code_ids[0] = codeId, e.g. "57" gives key code_ids[0] with value "57". An
        // empty codeId sends no code_ids key at all.
        if (!TextUtils.isEmpty(codeId)) {
            List<String> codeIds =  new ArrayList<>();
            codeIds.add(codeId);
            String codeIdParam = "";
            for (int i = 0; i < codeIds.size(); i++) {
                if (i == 0) {
                    codeIdParam += codeIds.get(0);
                } else {
                    codeIdParam += ("&" + String.format("code_ids[%s]", i) + "=" + codeIds.get(i));
                }
            }
            wxMap.put(String.format("code_ids[%s]", 0), codeIdParam);
        }
        HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().sendBatchCard(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<HttpTransferReponse>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        // The holding activity, or null when there is none, is the view the base
                        // observer attaches to.
                        return getHoldingActivity() != null ? getHoldingActivity() : null;
                    }

                    @Override
                    public void onSuccess(HttpModel<HttpTransferReponse> model) {
                        if (getView() != null && model != null && model.getData() != null) {
                            // Passes the original code, the server's code_share_id and the
                            // caller's type; nothing reaches the view when data is missing.
                            getView().goCheckCardCopy(code,model.getData().getCode_share_id(),type);
                        }
                    }


                    @Override
                    protected void onErrorCode(BaseEntity baseEntity, String actionName) {
                        super.onErrorCode(baseEntity, actionName);
                    }
                }).subscribe();
    }
}
