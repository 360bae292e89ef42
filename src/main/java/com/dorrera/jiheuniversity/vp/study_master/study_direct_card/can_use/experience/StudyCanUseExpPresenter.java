/*
 * Holds the filter for the experience-card group list, turns it into request parameters, and sends
 * each response's list_not_use back to the view. It also makes the two requests behind card
 * copying. Each one passes the returned count, or null when the response or its data is missing,
 * to the matching view callback.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use.experience;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.CardCopyCheckModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class StudyCanUseExpPresenter extends WxListQuickPresenter<StudyCanUseExpView> {
    /**
     * These defaults hold until handleArguments or the setters replace them, and codeType can be
     * overwritten both from the arguments and by setCodeType.
     */
    private String codeType = "1";
    private String type0 = "2";
    private String pid;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        codeType = getParamsString("codeType");
    }

    @Override
    protected void setMap(WxMap map) {
        // Every request carries code_type, type0 and a fixed status of 0.
        map.put("code_type", codeType);
        map.put("type0", type0);
        map.put("status", "0");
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
        return RetrofitClientCompat.getChildAgencyService().getStudyMasterGroupList(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean loadMore, boolean showLoading) {
        return new AppPresenter<StudyCanUseExpView>.WxNetWorkSubscriber<HttpModel<ExperienceGroupModel>>() {
            @Override
            public void onSuccess(HttpModel<ExperienceGroupModel> value) {
                if (getView() != null) {
                    // A missing response or missing data passes null to setList, and loadMore is
                    // passed on unchanged.
                    getView().setList(value != null && value.getData() != null ? value.getData().getList_not_use() : null, loadMore);
                }
            }
        };
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    /**
     * Stored as text because the request map sends it as a string, so setType0(1) stores "1".
     */
    public void setType0(int type0) {
        this.type0 = String.valueOf(type0);
    }

    /**
     * Changing the pid refreshes at once when a view is attached, and with no view only the stored
     * value changes.
     */
    public void setPid(String pid) {
        this.pid = pid;
        if (getView() != null) {
            getView().onRefresh();
        }
    }

    /**
     * First copy step: looks up by card id how often this card was copied, then passes that count,
     * the card and the type to setCheckCardCopy.
     */
    public void checkCardCopy(CardDetailModel listNotUseBean, int type) {
        WxMap wxMap = new WxMap();
        wxMap.put("id", listNotUseBean.getId());
        doHttp(RetrofitClientCompat.getUserService().getCardCopy(wxMap), new AppPresenter<StudyCanUseExpView>.WxNetWorkSubscriber<HttpModel<CardCopyCheckModel>>() {
            @Override
            public void onSuccess(HttpModel<CardCopyCheckModel> value) {
                if (getView() != null) {
                    getView().setCheckCardCopy(value != null && value.getData() != null ? value.getData().getCount() : null, listNotUseBean, type);
                }
            }
        });
    }

    /**
     * Second copy step, reached directly or after the user confirms. It calls a separate endpoint
     * and hands its count to goCheckCardCopy.
     */
    public void checkRealCardCopy(CardDetailModel cardDetailModel, int type) {
        WxMap wxMap = new WxMap();
        wxMap.put("id", cardDetailModel.getId());
        doHttp(RetrofitClientCompat.getUserService().checkCardCopy(wxMap), new AppPresenter<StudyCanUseExpView>.WxNetWorkSubscriber<HttpModel<CardCopyCheckModel>>() {
            @Override
            public void onSuccess(HttpModel<CardCopyCheckModel> value) {
                if (getView() != null) {
                    getView().goCheckCardCopy(value != null && value.getData() != null ? value.getData().getCount() : null, cardDetailModel, type);
                }
            }
        });
    }
}
