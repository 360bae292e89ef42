/*
 * Loads the available-card list and its statistics for StudyCanUseFragment and requests share ids
 * for transferring a card. setMap adds code_type, type0, status "0" and an optional pid to each
 * list request, and getSubscriber hands each page to the view. getCardInfo sends only pid to the
 * statistics request and reports through setIncomeDetail. copyCodeId posts one card to the batch
 * send service and, on success, returns the code_share_id through goCheckCardCopy with the
 * caller's pos.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use;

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

/*************************************
 * @des 可用作者名片
 *************************************/
public class StudyCanUsePresenter extends WxListQuickPresenter<StudyCanUseView> {
    /**
     * Defaults to "1" until handleArguments replaces it with the "codeType" argument.
     */
    private String codeType = "1";
    /**
     * Type filter held as text; "2" matches header tab 0.
     */
    private String type0 = "2";
    /**
     * Optional filter, sent with list and statistics requests only when non-empty.
     */
    private String pid;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        codeType = getParamsString("codeType");
    }

    @Override
    protected void setMap(WxMap wxMap) {
        wxMap.put("code_type", codeType);
        wxMap.put("type0", type0);
        // Status is fixed at "0" for every list request.
        wxMap.put("status", "0");
        if(!TextUtils.isEmpty(pid)){
            wxMap.put("pid", pid);
        }else{
            // An empty pid also removes any pid key already in the map, so a map that still
            // carries an earlier value stops filtering by it.
            if(wxMap.containsKey("pid")){
                wxMap.remove("pid");
            }
        }
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getUserService().getStudyMasterCardDetailList(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean more, boolean pullToRefresh) {
        return new AppPresenter<StudyCanUseView>.WxNetWorkSubscriber<HttpPageModel<CardDetailModel>>() {
            @Override
            public void onSuccess(HttpPageModel<CardDetailModel> cardDetailModelHttpPageModel) {
                if (getView() != null) {
                    // Hands over the inner item list, or null when the response or its data is
                    // missing, and forwards the more flag as given.
                    getView().setList(cardDetailModelHttpPageModel == null || cardDetailModelHttpPageModel.getData() == null ? null : cardDetailModelHttpPageModel.getData().getData(), more);
                }
            }
        };
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }


    public void setType0(int type0) {
        // Stored as text, so 2 becomes "2", because setMap puts strings into the map.
        this.type0 = String.valueOf(type0);

    }

    public void getCardInfo() {
        WxMap map = new WxMap();
        if(!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }
        Observable<HttpModel<CardStatsModel>> observable;
        observable = RetrofitClientCompat.getUserService().getStudyMasterCardStat(map);
        doHttpNoLoading(observable, new AppPresenter<StudyCanUseView>.WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
            @Override
            public void onSuccess(HttpModel<CardStatsModel> response) {
                if (getView() != null) {
                    if (null != response)
                        getView().setIncomeDetail(response.getData());
                }
            }
        });
    }

    public String getType0() {
        return type0;
    }

    /**
     * 获取复制口令
     *
     * @param codeNums
     */

    public void copyCodeId(int pos, String codeId, String codeType, String codeNums, String id) {
        // Returns silently when offline: no request is sent and goCheckCardCopy is never called.
        if (!NetWorkUtils.isNetworkConnected()) return;
        WxMap wxMap = new WxMap();
        wxMap.put("code_type", codeType);
        wxMap.put("code_nums", codeNums);
        wxMap.put("share_type", "0");
        // A non-empty id gives a one-entry list, so the loop leaves ids equal to that id, sent as
        // code_ids[0]; id "42" gives code_ids[0]=42. Any later entries would be appended into that
        // same value as "&code_ids[i]=value". An empty id sends no code_ids key.
        if (!TextUtils.isEmpty(id)) {
            List<String> idStr = new ArrayList<>();
            idStr.add(id);
            String ids = "";
            for (int i = 0; i < idStr.size(); i++) {
                if (i == 0) {
                    ids = ids + idStr.get(0);
                } else {
                    ids = ids + "&" + String.format("code_ids[%s]", i) + "=" + idStr.get(i);
                }
            }
            wxMap.put(String.format("code_ids[%s]", 0), ids);
        }
        Observable<HttpModel<HttpTransferReponse>> observable = RetrofitClientCompat.getChildAgencyService().sendStudyBatchCard(wxMap);
        HttpPackage.newInstance(observable).subscribe(new BaseNetWorkObserver<HttpModel<HttpTransferReponse>>() {
            @Override
            protected BaseView getAttachedView() {
                // Binds the request to the holding activity, or to null when the presenter has
                // none.
                return (getHoldingActivity() != null) ? getHoldingActivity() : null;
            }

            @Override
            public void onSuccess(HttpModel<HttpTransferReponse> httpTransferReponse) {
                if (getView() != null) {
                    // The view is called only when both the response and its data exist; otherwise
                    // nothing happens and the fragment does not refresh.
                    if (null != httpTransferReponse && null != httpTransferReponse.getData()) {
                        getView().goCheckCardCopy(codeId, httpTransferReponse.getData().getCode_share_id(), pos);
                    }
                }
            }

            @Override
            protected void onErrorCode(BaseEntity model, String msg) {
                super.onErrorCode(model, msg);
            }
        }).subscribe();
    }

}
