/*
 * Gives the free course list its network paging. The WxMap that the base class supplies is sent
 * unchanged to CourseService.getNewFreeList. Each response page's data_free_list is handed to the
 * view, either appended or replacing the list according to isLoadMore.
 */
package com.dorrera.jiheuniversity.vp.home.course_list;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Describe:免费课单
 */
public class CourseListPresenter extends WxListQuickPresenter<CourseListView> {

    /**
     * No query parameters are added here, so the request carries only what the base presenter puts
     * in the map.
     */
    @Override
    protected void setMap(WxMap map) {

    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(CourseService.class).getNewFreeList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore,boolean refresh) {
        // A new subscriber is built for each request and captures that request's isLoadMore. A
        // refresh and a load-more in flight at the same time therefore keep their own
        // append-or-replace choice.
        return new AppPresenter<CourseListView>.WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> httpCourseContent) {
                // The response can arrive after the view has detached, and the null check keeps it
                // from being delivered to a missing view.
                if (getView() != null) {
                    getView().setList(httpCourseContent.getData().getData_free_list(),isLoadMore);
                }
            }
        };
    }
}
