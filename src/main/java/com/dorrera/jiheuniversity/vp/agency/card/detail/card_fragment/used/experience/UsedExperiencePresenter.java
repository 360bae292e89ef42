/*
 * Loads experience-card groups and card statistics for the used-experience screen. setMap builds
 * the list query from codeType, type0, a fixed status "0" and the optional pid. getObservable
 * sends that query, and getSubscriber hands the response's list_use part to the view together with
 * the load-more flag. getCardInfo fetches the stats separately and adds pid only when it is set.
 * setPid stores the pid and asks the view to refresh, so the next requests include it.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.used.experience;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class UsedExperiencePresenter extends WxListQuickPresenter<UsedExperienceView> {
    /**
     * Defaults that UsedExperienceFragment.execHeadView replaces with "2" and "1" through the
     * setters.
     */
    private String codeType = "1";
    private String type0 = "2";
    private String pid;

    public void getCardInfo(){
        WxMap map = WxMap.getBusinessWxMap();
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }
        doHttpNoLoading(RetrofitClientCompat.getUserService().getCardStat(map), new AppPresenter<UsedExperienceView>.WxNetWorkSubscriber<HttpModel<CardStatsModel>>() {
            @Override
            public void onSuccess(HttpModel<CardStatsModel> httpPageModel) {
                // The view may have been detached by the time the response arrives. Null data is
                // still passed on, and setIncomeDetail then keeps its previous stats.
                if (getView() != null && httpPageModel != null) {
                    getView().setIncomeDetail(httpPageModel.getData());
                }
            }
        });
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    /**
     * Stored as a string because it is sent as a request parameter, for example setType0(1) sends
     * type0 "1".
     */
    public void setType0(int type0) {
        this.type0 = String.valueOf(type0);
    }

    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
        map.put("code_type",codeType);
        map.put("type0", type0);
        map.put("status", "0");//默认传0
        // If the map already holds a pid, it is removed when pid is empty, so only a non-empty pid
        // is ever sent.
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        } else {
            if (map.containsKey("pid")) {
                map.remove("pid");
            }
        }
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getChildAgencyService().getExperienceGroupList(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new AppPresenter<UsedExperienceView>.WxNetWorkSubscriber<HttpModel<ExperienceGroupModel>>(){
            @Override
            public void onSuccess(HttpModel<ExperienceGroupModel> agencyDirectClass) {
                if(getView() != null){
                    // Only the list_use part of the response reaches the view; a null response or
                    // null data yields setList(null, isLoadMore).
                    getView().setList(agencyDirectClass != null && agencyDirectClass.getData() != null ? agencyDirectClass.getData().getList_use() : null, isLoadMore);
                }
            }
        };
    }

    public void setPid(String pid) {
        this.pid = pid;
        if (getView() != null){
            getView().onRefresh();
        }
    }
}
