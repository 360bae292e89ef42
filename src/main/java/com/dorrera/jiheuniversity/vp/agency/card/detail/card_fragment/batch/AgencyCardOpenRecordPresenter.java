/*
 * Loads paged batch card share records and their per-type counts, choosing between two backends by
 * isStudyMaster. The list base class gets the request parameters from setMap, the endpoint from
 * getObservable and the result handler from getSubscriber, which hands the page to the view along
 * with the load-more flag. getCount is a separate request without a loading indicator that
 * delivers the counts to setHeadTotal. cardType, set through setType0 before a refresh, picks the
 * filter parameters.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.batch;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.BatchSendModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class AgencyCardOpenRecordPresenter extends WxListQuickPresenter<AgencyCardOpenRecordView> {
    /**
     * Tab index 0, 1 or 2, defaulting to 0; any other value adds no filter keys.
     */
    private int cardType;
    private int type;
    /**
     * Read from the arguments; it picks the service used and whether the business token is added.
     */
    private boolean isStudyMaster;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        type = getParamsInt("type");
        isStudyMaster = getParamsBool("isStudyMaster");
    }

    public void getCount() {
        // The study-master request sends an empty map, while the agency request starts from the
        // business map.
        if (isStudyMaster) {
            WxMap wxMap = new WxMap();
            Observable<HttpModel<HttpBatchCardCount>> observable = RetrofitClientCompat
                    .getStudyMasterService()
                    .getBatchCount(wxMap);
            doHttpNoLoading(observable, new AppPresenter<AgencyCardOpenRecordView>.WxNetWorkSubscriber<HttpModel<HttpBatchCardCount>>() {
                @Override
                public void onSuccess(HttpModel<HttpBatchCardCount> httpModel) {
                    // The view is checked because the response can arrive after the view has gone.
                    if (getView() != null) {
                        getView().setHeadTotal(
                                httpModel != null ? httpModel.getData() : null
                        );
                    }
                }
            });
        } else {
            WxMap wxMap = WxMap.getBusinessWxMap();
            Observable<HttpModel<HttpBatchCardCount>> observable = RetrofitClientCompat
                    .getAgencyService()
                    .getBatchCount(wxMap);
            doHttpNoLoading(observable, new AppPresenter<AgencyCardOpenRecordView>.WxNetWorkSubscriber<HttpModel<HttpBatchCardCount>>() {
                @Override
                public void onSuccess(HttpModel<HttpBatchCardCount> httpModel) {
                    if (getView() != null) {
                        getView().setHeadTotal(
                                httpModel != null ? httpModel.getData() : null
                        );
                    }
                }
            });
        }
    }

    @Override
    protected void setMap(WxMap map) {
        // Tab 0 sends share_type 0 with type 2, tab 1 sends share_type 0 with type 1, and tab 2
        // sends share_type 1 with no type.
        if (isStudyMaster) {
            switch (cardType) {
                case 0:
                    map.put("share_type", "0");
                    map.put("type", "2");
                    break;
                case 1:
                    map.put("share_type", "0");
                    map.put("type", "1");
                    break;
                case 2:
                    map.put("share_type", "1");
                    // Any type key is removed so that tab 2 filters by share_type alone.
                    if (map.containsKey("type")) {
                        map.remove("type");
                    }
                    break;
            }

        } else {
            // Only the agency branch adds the business token, before the filter keys.
            WxMap.putBusinessToken(map);
            switch (cardType) {
                case 0:
                    map.put("share_type", "0");
                    map.put("type", "2");
                    break;
                case 1:
                    map.put("share_type", "0");
                    map.put("type", "1");
                    break;
                case 2:
                    map.put("share_type", "1");
                    if (map.containsKey("type")) {
                        map.remove("type");
                    }
                    break;
            }
        }
    }

    @Override
    protected Observable getObservable(WxMap map) {
        // Both endpoints live on the child agency service and differ only in the method called.
        if (isStudyMaster) {
            return RetrofitClientCompat.getChildAgencyService().studyBatchShareList(map);
        }
        return RetrofitClientCompat.getChildAgencyService().batchShareList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefreshing) {
        // A null model or null page data gives the view a null list instead of failing.
        return new AppPresenter<AgencyCardOpenRecordView>.WxNetWorkSubscriber<HttpPageModel<BatchSendModel>>() {
            @Override
            public void onSuccess(HttpPageModel<BatchSendModel> httpModel) {
                if (getView() != null) {
                    getView().setList(
                            httpModel != null && httpModel.getData() != null ? httpModel.getData().getData() : null,
                            isLoadMore
                    );
                }
            }

        };
    }

    /**
     * Stores the filter only; it takes effect when setMap runs for the next request.
     */
    public void setType0(int position) {
        this.cardType = position;
    }

}
