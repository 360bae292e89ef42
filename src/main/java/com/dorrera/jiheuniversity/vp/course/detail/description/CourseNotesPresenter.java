/*
 * Loads a course's detail intro text, requested with type "1", and passes it to CourseNotesView.
 * handleArguments must run before getCourseDetail, because the request uses the courseId that it
 * reads from the "courseId" argument.
 */
package com.dorrera.jiheuniversity.vp.course.detail.description;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpCourseText;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class CourseNotesPresenter extends AppPresenter<CourseNotesView> {


    private String courseId;
    private String sectionId = "";


    @Override
    public void handleArguments(Bundle params) {
        super.handleArguments(params);
        courseId = getParamsString("courseId");
    }


    public void getCourseDetail() {

        WxMap map = new WxMap();

        map.put("course_id", this.courseId);
        // The type value selects which intro text comes back; CourseWebPresenter makes the same
        // call with "0".
        map.put("type","1");
        doHttp(RetrofitClient.createApi(CourseService.class).getCourseDetailIntro(map),
                new WxNetWorkSubscriber<HttpModel<HttpCourseText>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpCourseText> model) {
                        if (getView() != null) {
                            // A response without data sends null to the view instead of failing on
                            // getText.
                            getView().setCourseDetail(model.getData() == null ? null : model.getData().getText());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to the base error handling; nothing extra happens here on
                        // failure.
                        super.onError(e);
                    }
                });

    }


}
