/*
 * Loads and saves the pictures of one course for the picture screen. The course id is read from
 * the arguments in handleArguments and then added to both the list query and each save request, so
 * it must run before either. The list is asked for in a single page of the largest int size, and
 * each result replaces or extends the view's list as the flags say. Saves report nothing back to
 * the view.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CoursePictureManagerPresenter extends WxListQuickPresenter<CoursePictureManagerView> {

    private String course_id;

    @Override
    public void handleArguments(Bundle parameters) {
        super.handleArguments(parameters);
        // Same "course_id" key that newinstance writes.
        course_id = getParamsString("course_id");
    }

    @Override
    protected Observable getObservable(WxMap map) {
        // Integer.MAX_VALUE is sent as "2147483647", so the server returns the whole list in one
        // page.
        map.p("per_page",Integer.MAX_VALUE+"");
        return RetrofitClient.createApi(CourseService.class)
            .getCoursePictures(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isNewOrder) {
        return new WxNetWorkSubscriber<HttpPageModel<CoursePictureManagerFragment.CoursePicture>>() {

            @Override
            public void onSuccess(HttpPageModel<CoursePictureManagerFragment.CoursePicture> httpModel) {
                // The page wrapper holds the items one level down, hence getData twice; the
                // load-more and new-order flags pass straight through.
                getView().setList(httpModel.getData().getData(), isLoadMore, isNewOrder);
            }
        };
    }

    @Override
    protected void setMap(WxMap map) {
        // Null when handleArguments has not run or the argument is missing.
        map.p("course_id", course_id);
    }


    public void savePicture( CoursePictureManagerFragment.SaveCoursePicture savePicture) {
        CourseService service = RetrofitClient.createApi(CourseService.class);
        // Set here so callers only fill URL and size.
        savePicture.setCourse_id(course_id);
        // The success result is ignored; the screen has already marked the picture uploaded.
        doHttp(service.saveCoursePictures(savePicture), new WxNetWorkSubscriber<HttpModel<WxMap>>() {

            @Override
            public void onSuccess(HttpModel<WxMap> httpPageModel) {

            }

        });
    }
}
