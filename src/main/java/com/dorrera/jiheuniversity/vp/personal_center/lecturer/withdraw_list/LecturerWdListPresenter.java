/*
 * Loads pages of lecturer withdrawal records for LecturerWdListView. The list base class drives
 * the request: setMap adds the query fields, getObservable builds the user-service call, and the
 * subscriber from getSubscriber hands each page's total and items to the view. Null parts of the
 * response become an empty total and a null list.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.withdraw_list;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.child.HttpPageChildIncomeModel;
import com.dorrera.jiheuniversity.model.personal_center.WithdrawItemModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LecturerWdListPresenter extends WxListQuickPresenter<LecturerWdListView> {

    @Override
    protected void setMap(WxMap map) {
        // Every page request carries the business token plus business_customer_type "1".
        WxMap.putBusinessToken(map);
        map.put("business_customer_type", "1");
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getUserService().getWithdrawWdList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isReturnSuper) {
        return new AppPresenter<LecturerWdListView>.WxNetWorkSubscriber<HttpPageChildIncomeModel<WithdrawItemModel>>() {

            @Override
            public void onSuccess(HttpPageChildIncomeModel<WithdrawItemModel> t) {
                if (getView() != null) {
                    // The total is pushed before the list, so the header updates even when the
                    // list is null. A null response or null data sends "", which the activity
                    // shows as 0.00.
                    getView().setHeadTotal(t!=null&&t.getData()!=null?t.getData().getAll_money():"");
                    // isLoadMore is passed through unchanged from the call that built this
                    // subscriber.
                    getView().setList(t!=null&&t.getData()!=null?t.getData().getData():null, isLoadMore);
                }
            }
        };
    }
}
