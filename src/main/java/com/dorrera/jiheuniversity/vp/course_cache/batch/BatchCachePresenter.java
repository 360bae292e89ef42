/*
 * Loads the section list of one course for the batch-cache screen through the list presenter base
 * class. handleArguments reads the course id from the "detail" intent extra, and setMap later
 * sends it with sectionId and a very large page size. getObservable issues the section-list
 * request, and the subscriber passes the returned list to the view only while the view is still
 * attached. handleArguments has to run before setMap, or the course id is still empty.
 */
package com.dorrera.jiheuniversity.vp.course_cache.batch;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class BatchCachePresenter extends WxListQuickPresenter<BatchCacheView> {
    private String courseId = "";
    private String sectionId = "";

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // The "detail" extra must be an HttpCourseDetail; a missing extra makes this line fail.
        courseId = ((HttpCourseDetail) getIntent().getSerializableExtra("detail")).getCourse_id();
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("course_id", courseId);
        map.put("section_id", sectionId);
        // A page size of 99999 makes the whole section list arrive in a single page.
        map.put("per_page", "99999");
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(CourseService.class).getSectionList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean async) {
        return new WxNetWorkSubscriber<HttpModel<List<HttpCourseDetail>>>() {
            @Override
            public void onSuccess(HttpModel<List<HttpCourseDetail>> httpModel) {
                if (getView() != null) {
                    getView().setList(httpModel.getData());
                }
            }
        };
    }

    /**
     * 判断是不是播放当前
     */
    public boolean isPlaying(String current) {
        // Both strings go through Pub.GetInt and must give the same positive value, so "12"
        // against a sectionId of "12" is true, while a current value of "0" is always false.
        return Pub.GetInt(current) > 0 && Pub.GetInt(current) == Pub.GetInt(this.sectionId);
    }
}
