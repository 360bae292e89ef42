/*
 * Loads the income summary for an IncomeDetailFView and passes the data to its setInfoData. The
 * user's role decides which endpoint is called and which parameters are sent. The reply is
 * delivered only while a view is attached.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class IncomeDetailFPresenter extends AppPresenter<IncomeDetailFView> {

    public void getIncomeData() {
        // Agency users query the agency service with the business parameter map. Everyone else,
        // including the case where no user is stored, queries the user service with an empty map.
        if (Config.getUser()!=null&&Config.getUser().isAgencyMan()){

            WxMap wxMap = WxMap.getBusinessWxMap();
            doHttpNoLoading(RetrofitClientCompat.getAgencyService().getIncomeInfo(wxMap), new WxNetWorkSubscriber<HttpModel<IncomeDetail>>() {
                @Override
                public void onSuccess(HttpModel<IncomeDetail> incomeDetailResponseBase) {
                    // Delivery is skipped when no view is attached; a reply whose data is null
                    // still reaches setInfoData.
                    if (getView()!=null){
                        if (incomeDetailResponseBase!=null){
                            getView().setInfoData(incomeDetailResponseBase.getData());
                        }
                    }
                }
            });

        }else {
            WxMap wxMap = new WxMap();
            doHttpNoLoading(RetrofitClientCompat.getUserService().getMyIncomeInfo(wxMap), new WxNetWorkSubscriber<HttpModel<IncomeDetail>>() {
                @Override
                public void onSuccess(HttpModel<IncomeDetail> incomeDetailResponseBase) {
                    // Same delivery rule as the agency branch: skipped when no view is attached.
                    if (getView()!=null){
                        if (incomeDetailResponseBase!=null){
                            getView().setInfoData(incomeDetailResponseBase.getData());
                        }
                    }
                }
            });
        }
    }
}
