/*
 * Loads one card batch and cancels it. handleArguments keeps the batch id and the study-master
 * flag. setMap and getObservable use these to build the request and to pick either the study or
 * the business batch-detail endpoint. The subscriber hands the batch to the view, header first and
 * then its receiver list. cancel sends code_share_id to the matching cancel endpoint and reports
 * success through setSuccess.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CardTransferDetailPresenter extends WxListQuickPresenter<CardTransferDetailView> {

    /**
     * Batch id taken from the launch model and sent as code_share_id; it stays null when the model
     * is absent, and then the parameter is left out.
     */
    private String id;
    private boolean isStudyMaster;

    @Override
   public   void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        CardDetailModel cardDetailModel = (CardDetailModel) bundle.getSerializable("model");
        isStudyMaster = bundle.getBoolean("isStudyMaster");
        if (cardDetailModel != null) {
            id = cardDetailModel.getId();
        }
    }

    @Override
    protected void setMap(WxMap map) {
        if (!isStudyMaster)
            WxMap.putBusinessToken(map);
        if (!TextUtils.isEmpty(id)) {
            map.put("code_share_id", id);
        }
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return isStudyMaster?RetrofitClientCompat.getChildAgencyService().getStudyBatchDetail(map): RetrofitClientCompat.getChildAgencyService().getBatchDetail(map);
    }

    @Override
    protected Observer getSubscriber(boolean isRefresh, boolean isLoadMore) {
        return new AppPresenter<CardTransferDetailView>.WxNetWorkSubscriber<HttpModel<HttpCardBatch>>() {
            @Override
            public void onSuccess(HttpModel<HttpCardBatch> httpModel) {
                if (httpModel != null && httpModel.getData() != null) {
                    getView().setHeadDetail(httpModel.getData());
                    getView().setList(httpModel.getData().getActive_detail());
                } else {
                    getView().setList(null);
                }
            }
        };
    }


    public void cancel() {
        // Both branches send the same id. They differ in the base map, which is token-bearing for
        // business and empty for study, and in the endpoint.
        if (isStudyMaster) {
            WxMap wxMap = new WxMap();
            if (!TextUtils.isEmpty(id)) {
                wxMap.put("code_share_id", id);
            }
            doHttp(RetrofitClientCompat.getChildAgencyService().cancelStudyBatchCard(wxMap),new AppPresenter<CardTransferDetailView>.WxNetWorkSubscriber<HttpModel<Object>>() {
                @Override
                public void onSuccess(HttpModel<Object> httpModel) {
                    // Skips the callback when no view is attached by the time the response
                    // arrives.
                    if (getView() != null) {
                        getView().setSuccess();
                    }
                }
            });
        } else {
            WxMap wxMap = WxMap.getBusinessWxMap();
            if (!TextUtils.isEmpty(id)) {
                wxMap.put("code_share_id", id);
            }
            doHttp(RetrofitClientCompat.getChildAgencyService().cancelBatchCard(wxMap), new AppPresenter<CardTransferDetailView>.WxNetWorkSubscriber<HttpModel<Object>>() {
                @Override
                public void onSuccess(HttpModel<Object> httpModel) {
                    if (getView() != null) {
                        getView().setSuccess();
                    }
                }
            });
        }
    }
}
