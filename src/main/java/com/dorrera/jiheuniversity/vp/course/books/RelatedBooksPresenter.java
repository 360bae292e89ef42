/*
 * Loads the book materials for one course and pushes the result into the RelatedBooksView.
 * handleArguments reads the course id from the fragment arguments under "course_id". setMap then
 * adds it, with type "book", to the request map. getObservable sends that map to
 * CourseService.getMaterial, and getSubscriber delivers the result.
 */
package com.dorrera.jiheuniversity.vp.course.books;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class RelatedBooksPresenter extends WxListQuickPresenter<RelatedBooksView> {

    private String courseId = "";

    /**
     * Fragments should be built here so the id is stored under the same "course_id" key that
     * handleArguments reads back.
     */
    public static RelatedBooksFragment newInstance(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        RelatedBooksFragment relatedBooksFragment = new RelatedBooksFragment();
        relatedBooksFragment.setArguments(bundle);
        return relatedBooksFragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        courseId = getParamsString("course_id");
    }

    @Override
    protected void setMap(WxMap wxMap) {
        // Every request carries both keys, so only book-type materials of this course are asked
        // for.
        wxMap.put("course_id", courseId);
        wxMap.put("type", "book");
    }

    @Override
    protected Observable getObservable(WxMap stringStringMap) {
        return RetrofitClient.createApi(CourseService.class).getMaterial(stringStringMap);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, final boolean isFirstPage) {
        return new AppPresenter<RelatedBooksView>.WxNetWorkSubscriber<HttpPageModel<HttpMaterial>>() {
                    @Override
                    public void onSuccess(HttpPageModel<HttpMaterial> resultInfo) {
                        if (getView() != null) {
                            // The rows are nested twice: getData on the page model, then getData
                            // again for the list. A null outer object passes null to setList, and
                            // nothing happens once the view has been detached.
                            getView().setList(resultInfo.getData() != null ? resultInfo.getData().getData() : null, isLoadMore);
                        }
                    }
                };
    }
}
