/*
 * Issues the network requests behind the card purchase screen and hands each result to the
 * attached BuyCardView. makeOrder and getCommonCardPrice run through the base presenter's doHttp
 * with its subscriber. The other requests wrap a service call in an HttpPackage and subscribe a
 * BaseNetWorkObserver, whose getAttachedView picks which view, if any, the observer is tied to.
 * Most callbacks check getView() for null first, so a response arriving with no view is dropped;
 * getIsFirstOrder instead navigates from the holding activity. getDefaultCollege makes no request
 * and only marks the college to preselect.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CollegeService;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.home.HttpUserCount;
import com.dorrera.jiheuniversity.model.order.CardInfo;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.common.ResultDetailActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.HashMap;
import java.util.List;

public class BuyCardPresenter extends AppPresenter<BuyCardView> {

    /**
     * Sends college_id and price as request parameters to the user order endpoint and passes the
     * returned map to afterMakeOrder. Both values go in as given, and a null value is accepted
     * because HashMap allows it.
     */
    public void makeOrder(String collegeId,String price){
        HashMap<String,String> map = new HashMap<>();
        map.put("college_id",collegeId);
        map.put("price",price);
        doHttp(RetrofitClient.createApi(OrderService.class).makeUserOrder(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> basicModel) {
                if (getView() != null) {
                    getView().afterMakeOrder(basicModel.getData());
                }
            }
        });
    }


    /**
     * 获取普通会员卡价格
     */
    public void getCommonCardPrice(){
        // The empty map means the endpoint is called with no parameters. The CardInfo in the
        // response goes straight to showCardDetail.
        WxMap map = new WxMap();
        doHttp(RetrofitClient.createApi(OrderService.class).getCommonCardPrice(map), new WxNetWorkSubscriber<HttpModel<CardInfo>>() {
            @Override
            public void onSuccess(HttpModel<CardInfo> basicModel) {
                if (getView() != null) {
                    getView().showCardDetail(basicModel.getData());
                }
            }
        });
    }

    /**
     * Returns the first college whose id equals collegeId once both go through Pub.GetInt, and
     * sets that college's selected flag as a side effect. Flags on the other entries are left
     * unchanged. Returns null when Pub.isStringNotEmpty rejects collegeId, when Pub.isListExists
     * rejects the list, or when nothing matches. Because the ids are compared as ints, two
     * different strings that GetInt turns into the same number count as the same college.
     */
    public CollegeData getDefaultCollege(String collegeId,List<CollegeData> list){
        if (Pub.isStringNotEmpty(collegeId) && Pub.isListExists(list)){
            for (CollegeData data :list){
                if (Pub.GetInt(collegeId) == Pub.GetInt(data.getCollege_id())){
                    data.selected = true;
                    return data;
                }
            }
        }
        return null;
    }




    protected void getIndexActivity() {
        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(CourseService.class).getActivity(map))
                .subscribe(new BaseNetWorkObserver<HttpModel<HttpActivity>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return getHoldingActivity() != null ? getHoldingActivity() : null;
                    }

                    @Override
                    public void onSuccess(HttpModel<HttpActivity> model) {
                        if (getView() != null) {
                            // True only when both the response and its data are non-null. Any
                            // content of the data is ignored.
                            boolean hasActivity = model != null && model.getData() != null ? true : false;
                            getView().setHasActivity(hasActivity);
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 获取用户订单数
     * 订单数为1时跳转录取通知页面，否则跳转订单详情
     */
    public void getIsFirstOrder(String orderId) {
        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).getUserOrderCount(map))
                .subscribe(new BaseNetWorkObserver<HttpModel<HttpUserCount>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        // Ties the observer to the holding activity, which the success branch also
                        // uses to navigate.
                        return getHoldingActivity();
                    }

                    @Override
                    public void onSuccess(HttpModel<HttpUserCount> model) {
                        if (model != null && model.getData() != null) {
                            // The count is read as a Long and compared with 1 by unboxing. Exactly
                            // one order opens the offer-letter half page; any other count, zero
                            // included, opens the result detail for orderId. Nothing happens when
                            // the response or its data is null.
                            Long order_counts = Pub.GetLong(model.getData().getCounts());
                            if (order_counts == 1){
                                BaseX5WebViewActivity.showHalfUrl(getHoldingActivity().getContext(),"/personal-center/offer-letter");
                            } else {
                                ResultDetailActivity.show(getHoldingActivity(),orderId);
                            }
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 获取院校列表
     * 可传入collegeId，用于默认选中
     */
    public void getCollegeList(boolean needSelect,String collegeId){
        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(CollegeService.class).getCommonCards(map))
                .subscribe(new BaseNetWorkObserver<HttpListModel<CollegeData>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        // Unlike the other requests here, no view is tied to this observer.
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpListModel<CollegeData> model) {
                        if (getView() != null){
                            // needSelect and collegeId are passed through unchanged, so the view
                            // decides on preselection once the list arrives.
                            getView().setCollegeDataList(model.getData(),needSelect,collegeId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Adds nothing to the base error handling.
                        super.onError(e);
                    }
                })
                .subscribe();
    }


    /**
     * Fetches the customer reminder and forwards the value stored under "status" to
     * getCustomerRemindSuccess. A null response or null data skips the view call.
     */
    protected void getCustomerRemind() {
        WxMap map = new WxMap();

        HttpPackage.newInstance(RetrofitClient.createApi(OrderService.class).getCustomerRemind(map))
                .subscribe(new BaseNetWorkObserver<HttpModel<WxMap>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return getHoldingActivity() != null ? getHoldingActivity() : null;
                    }

                    @Override
                    public void onSuccess(HttpModel<WxMap> model) {
                        if (model != null && model.getData() != null) {
                            // This local map shadows the request map declared at the top of the
                            // method.
                            WxMap map = model.getData();
                            if (getView() != null) {
                                String checkStatus = map.get("status");
                                getView().getCustomerRemindSuccess(checkStatus);
                            }
                        }
                    }
                })
                .subscribe();
    }
}
