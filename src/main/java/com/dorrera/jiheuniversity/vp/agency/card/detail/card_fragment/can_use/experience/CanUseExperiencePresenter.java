/*
 * Loads the experience card groups and handles the card-copy requests for CanUseExperienceView.
 * setMap fills each page request from codeType and type0, getObservable calls
 * getExperienceGroupList, and the subscriber sends the group totals to setTotalCount before the
 * not-used groups go to setList. getCardInfo loads card stats for setIncomeDetail. Copying takes
 * two calls in order: checkCardCopy fetches the past copy count for setCheckCardCopy, and
 * checkRealCardCopy, run when the view proceeds, ends in goCheckCardCopy.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use.experience;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.CardCopyCheckModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CanUseExperiencePresenter extends WxListQuickPresenter<CanUseExperienceView> {

    /**
     * The defaults hold until the fragment calls setType0 and setCodeType; setMap reads them on
     * every request.
     */
    private String codeType = "1";
    private String type0 = "2";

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

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setType0(int type0) {
        this.type0 = String.valueOf(type0);
    }

    @Override
    protected void setMap(WxMap wxMap) {
        WxMap.putBusinessToken(wxMap);
        wxMap.put("code_type", codeType);
        wxMap.put("type0", type0);
        wxMap.put("status", "0");

    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getChildAgencyService().getExperienceGroupList(wxMap);
    }


    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpModel<ExperienceGroupModel>>() {
            @Override
            public void onSuccess(HttpModel<ExperienceGroupModel> model) {
                if (getView() != null) {
                    // A missing model or missing data sends null to both callbacks, and the totals
                    // are passed first.
                    getView().setTotalCount(model != null && model.getData() != null ? model.getData() : null);
                    getView().setList(model != null && model.getData() != null ?
                            model.getData().getList_not_use() : null, isLoadMore);
                }
            }
        };
    }

    public void checkCardCopy(final CardDetailModel cardDetailModel, final int type) {
        // Only the card id is sent, in a new WxMap rather than the getBusinessWxMap used for
        // stats.
        WxMap wxMap = new WxMap();
        wxMap.put("id", cardDetailModel.getId());
        doHttp(RetrofitClientCompat.getUserService().getCardCopy(wxMap), new WxNetWorkSubscriber<HttpModel<CardCopyCheckModel>>() {
            @Override
            public void onSuccess(HttpModel<CardCopyCheckModel> model) {
                if (getView() != null) {
                    // count may be null when the response has no data; the card and type are
                    // passed back unchanged so the view can continue the flow.
                    getView().setCheckCardCopy(model != null && model.getData() != null ? model.getData().getCount() : null, cardDetailModel, type);
                }
            }
        });
    }

    /**
     * Second step, reached from setCheckCardCopy either directly or after confirmation; it calls
     * checkCardCopy on the service.
     */
    public void checkRealCardCopy(final CardDetailModel cardDetailModel, final int type) {
        WxMap wxMap = new WxMap();
        wxMap.put("id", cardDetailModel.getId());
        doHttp(RetrofitClientCompat.getUserService().checkCardCopy(wxMap), new WxNetWorkSubscriber<HttpModel<CardCopyCheckModel>>() {
            @Override
            public void onSuccess(HttpModel<CardCopyCheckModel> model) {
                if (getView() != null) {
                    getView().goCheckCardCopy(model != null && model.getData() != null ? model.getData().getCount() : null, cardDetailModel, type);
                }
            }
        });
    }


}
