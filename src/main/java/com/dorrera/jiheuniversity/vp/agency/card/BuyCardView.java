/*
 * Callbacks that BuyCardPresenter uses to deliver request results to the purchase screen, which is
 * a BaseView over NullModel.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.order.CardInfo;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.mvp.NullModel;

import java.util.List;

public interface BuyCardView extends BaseView<NullModel> {

    void afterMakeOrder(WxMap map);

    void showCardDetail(CardInfo cardInfo);

    void setHasActivity(boolean hasActivity);

    void getCustomerRemindSuccess(String status);

    /**
     * Receives the college list together with the preselection arguments that were given to
     * getCollegeList.
     */
    void setCollegeDataList(List<CollegeData> dataList, boolean needSelect, String collegeId);
}
