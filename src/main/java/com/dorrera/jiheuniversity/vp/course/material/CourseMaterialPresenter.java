/*
 * Fetches the image and slide counts for a course and passes the result to the view.
 */
package com.dorrera.jiheuniversity.vp.course.material;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;

public class CourseMaterialPresenter extends AppPresenter<CourseMaterialView> {

    public void getDatumNum(String roomId, String courseId) {
        // Both ids go into the request as given.
        WxMap map =new WxMap();
        map.put("room_id", roomId);
        map.put("course_id",courseId);
        Observable observable = RetrofitClient.createApi(CourseService.class).getDatumNum(map);
        doHttp(observable, new WxNetWorkSubscriber<HttpModel<HttpCourseMaterial>>() {
            @Override
            public void onSuccess(HttpModel<HttpCourseMaterial> model) {
                // The view may have been detached while the request ran; in that case the result
                // is dropped.
                if (getView() != null) {
                    // The data can be null, and setCourseNum checks for that before touching the
                    // labels.
                    getView().setCourseNum(model.getData());
                }
            }
        });
    }
}
