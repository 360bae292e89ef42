/*
 * Fetches a course's intro text, requested with type "0", and passes it to the attached
 * CourseWebView. getCourseDetail returns at once for a null or empty course id, so no request goes
 * out before the id is known.
 */
package com.dorrera.jiheuniversity.vp.course.detail.description;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpCourseText;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.course.detail.comment.CourseWebView;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class CourseWebPresenter extends AppPresenter<CourseWebView> {


    private String sectionId = "";


    public void getCourseDetail(String courseId) {
        if (TextUtils.isEmpty(courseId)) return;
        WxMap map = new WxMap();

        map.put("course_id", courseId);
        map.put("type","0");
        doHttp(RetrofitClient.createApi(CourseService.class).getCourseDetailIntro(map),
                new WxNetWorkSubscriber<HttpModel<HttpCourseText>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpCourseText> model) {
                        if (getView() != null) {
                            // Missing data sends null to the view; the fragment's setCourseDetail
                            // skips empty text, so the page already shown stays.
                            getView().setCourseDetail(model.getData()==null?null:model.getData().getText());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to the base error handling; the view gets no call on
                        // failure.
                        super.onError(e);
                    }
                });

    }

}
