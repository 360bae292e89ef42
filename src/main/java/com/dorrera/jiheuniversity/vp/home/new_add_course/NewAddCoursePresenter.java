/*
 * Loads the new-course list for NewAddCourseActivity. getObservable supplies the request from the
 * user service, and getSubscriber builds the handler that passes the free-course list of each
 * returned page to the view.
 */
package com.dorrera.jiheuniversity.vp.home.new_add_course;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class NewAddCoursePresenter extends WxListQuickPresenter<NewAddCourseView> {

    /**
     * Left empty, so this presenter adds no request parameters of its own to the map.
     */
    @Override
    protected void setMap(WxMap map) {

    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isLoadAll) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> t) {
                if (getView() != null) {
                    // Passes null when the page has no data, and forwards the isLoadMore flag
                    // captured when this subscriber was built.
                    getView().setList(t.getData() != null ? t.getData().getData_free_list() : null, isLoadMore);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getUserService().getNewAddCourse(wxMap);
    }
}
