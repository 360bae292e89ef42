/*
 * Loads the data for the college screen. setMap and getObservable supply the parameters and the
 * request for pages of the college's courses, and the observer from getSubscriber reports each
 * page's total and items back to the view. Three more requests fetch the college details, the
 * current activity and the VIP status, each delivering its data to one CollegeDetailView callback.
 * collegeId, read from the launch arguments, keys every request except the activity one.
 */
package com.dorrera.jiheuniversity.vp.home.college;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CollegeDetailPresenter extends WxListQuickPresenter<CollegeDetailView> {
    /**
     * Empty until handleArguments runs, so requests made earlier send an empty college_id.
     */
    private String collegeId = "";

    public String getCollegeId() {
        return collegeId;
    }

    @Override
    public void handleArguments(Bundle params) {
        super.handleArguments(params);
        collegeId = getParamsString("college_id");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("college_id", collegeId);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(CourseService.class).getCollegeCourse(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, final boolean isRefresh) {
        return new AppPresenter<CollegeDetailView>.WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> stringHttpModel) {
                // Replies are dropped when getView() returns null. The total is set before the
                // list (0 when data is missing), so courseTotal is current when the items arrive.
                if (getView() != null) {
                    getView().setTotal(stringHttpModel.getData() != null ? stringHttpModel.getData().getTotal() : 0);
                    getView().setList(stringHttpModel.getData() != null ? stringHttpModel.getData().getData() : null, isLoadMore);
                }
            }
        };
    }

    /**
     * Uses doHttpNoLoading. A reply whose data is null reaches setCollegeDate, which ignores it.
     */
    public void getCollegeDetail() {
        WxMap map = new WxMap();
        map.put("college_id", collegeId);
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).getCollegeDetail(map), new AppPresenter<CollegeDetailView>.WxNetWorkSubscriber<HttpModel<HttpColleges>>() {
            @Override
            public void onSuccess(HttpModel<HttpColleges> httpColleges) {
                if (getView() != null) {
                    getView().setCollegeDate(httpColleges.getData());
                }
            }
        });
    }

    //判断是否活动中
    public void getIndexActivity() {
        // The map stays empty, so this request sends no college id and gets the same answer for
        // every college.
        WxMap map = new WxMap();
        doHttp(
                RetrofitClient.createApi(CourseService.class).getActivity(map), new AppPresenter<CollegeDetailView>.WxNetWorkSubscriber<HttpModel<HttpActivity>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpActivity> httpModel) {
                        if (getView() != null) {
                            getView().setIndexActivity(httpModel.getData());
                        }
                    }
                });
    }

    /**
     * Unlike the two calls above, this goes through doHttpNoLoginErrorMsg. Its result decides
     * whether the buy button is shown.
     */
    public void getShowVip() {
        WxMap map = new WxMap();
        map.put("college_id", collegeId);
        doHttpNoLoginErrorMsg(
                RetrofitClient.createApi(CourseService.class).getShowVip(map), new AppPresenter<CollegeDetailView>.WxNetWorkSubscriber<HttpModel<HttpCourseDetail>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpCourseDetail> httpModel) {
                        if (getView() != null) {
                            getView().setVip(httpModel.getData());
                        }
                    }
                });
    }
}
