/*
 * Presenter for the cache folder screen: it loads course detail from CourseService for a course id
 * and passes the result to the view's setCourseDetail. The list-loading hooks of the base
 * presenter return nothing, so the activity fills its list itself.
 */
package com.dorrera.jiheuniversity.vp.course_cache.folder;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CacheFolderPresenter extends WxListQuickPresenter<CacheFolderView> {

    @Override
    protected void setMap(WxMap map) {

    }


    @Override
    protected Observable getObservable(WxMap map) {
        return null;
    }

    @Override
    protected Observer getSubscriber(boolean isRefresh, boolean isShowDialog) {
        return null;
    }

    /**
     * Only course_id is sent; isAll and section_id are held by the callback and passed back
     * unchanged, so the view knows whether to open batch caching or a single section.
     */
    public void getIsVip(boolean isAll, String course_id, String section_id) {
        WxMap map = new WxMap();
        map.put("course_id", course_id);
        doHttp(RetrofitClient.createApi(CourseService.class).getCourseDetail(map), new WxNetWorkSubscriber<HttpModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpModel<HttpCourseDetail> data) {
                // The view may have detached before the response arrives, so the callback is
                // dropped in that case.
                if (getView() != null)
                    getView().setCourseDetail(isAll, data.getData(), section_id);
            }
        });
    }
}
