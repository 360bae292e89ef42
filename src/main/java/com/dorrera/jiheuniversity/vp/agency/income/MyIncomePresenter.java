/*
 * Fetches the income summary and chart data, choosing endpoints by role. Study masters use the
 * user-service income and study-master chart calls, starting from an empty map. Others use the
 * agency income call and the recent-income chart, starting from business maps. Each branch fires
 * two independent requests without a loading indicator, and each result reaches the view only
 * while it is attached. setIsStudyMaster must run before getIncomeData, or the study-master flag
 * stays false and the agent branch runs.
 */
package com.dorrera.jiheuniversity.vp.agency.income;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeChartModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class MyIncomePresenter extends AppPresenter<MyIncomeView> {
    private boolean isStudyMaster, isChildAgency;
    /**
     * Optional id that is added to the income request only when it is non-empty.
     */
    private String pid;

    public void getIncomeData() {
        if (isStudyMaster) {
            WxMap map = new WxMap();
            if (!TextUtils.isEmpty(pid)) {
                map.put("pid", pid);
            }
            doHttpNoLoading(RetrofitClientCompat.getUserService().getMyIncomeInfo(map), new WxNetWorkSubscriber<HttpModel<IncomeDetail>>() {
                @Override
                public void onSuccess(HttpModel<IncomeDetail> data) {
                    // data.getData() may still be null here; the fragment's setData ignores null.
                    if (getView() != null && data != null) {
                        getView().setData(data.getData());
                    }
                }
            });
            // The chart request builds its own empty map, so pid does not apply to it.
            doHttpNoLoading(RetrofitClientCompat.getUserService().getStudyMasterIncome(new WxMap()), new WxNetWorkSubscriber<HttpPageModel<IncomeChartModel>>() {
                @Override
                public void onSuccess(HttpPageModel<IncomeChartModel> data) {
                    // Checks both wrapper levels before passing the inner row list to the chart.
                    if (getView() != null && data != null && data.getData() != null) {
                        getView().setChartList(data.getData().getData());
                    }
                }

                // Only delegates to the base error handling and adds nothing.
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                }
            });
        } else {
            // The agent branch starts from the business map, while the study-master branch starts
            // from an empty one.
            WxMap map = WxMap.getBusinessWxMap();
            if (!TextUtils.isEmpty(pid)) {
                map.put("pid", pid);
            }
            doHttpNoLoading(RetrofitClientCompat.getAgencyService().getIncomeInfo(map), new WxNetWorkSubscriber<HttpModel<IncomeDetail>>() {
                @Override
                public void onSuccess(HttpModel<IncomeDetail> data) {
                    if (getView() != null && data != null) {
                        getView().setData(data.getData());
                    }
                }
            });
            // Uses a fresh business map, so pid does not reach the chart request.
            doHttpNoLoading(RetrofitClientCompat.getUserService().getRecentIncome(WxMap.getBusinessWxMap()), new WxNetWorkSubscriber<HttpPageModel<IncomeChartModel>>() {
                @Override
                public void onSuccess(HttpPageModel<IncomeChartModel> data) {
                    if (getView() != null && data != null && data.getData() != null) {
                        getView().setChartList(data.getData().getData());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                }
            });
        }
    }


    /**
     * Stores both flags, but getIncomeData branches only on isStudyMaster.
     */
    public void setIsStudyMaster(boolean isStudyMaster, boolean isChildAgency) {
        this.isStudyMaster = isStudyMaster;
        this.isChildAgency = isChildAgency;
    }


}
