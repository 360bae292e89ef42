/*
 * Drives the related-materials list. newInstance puts the course id into the fragment's arguments,
 * and handleArguments reads it back. The list base class then calls setMap, getObservable and
 * getSubscriber to build, send and deliver each page request. The courseId field is the state
 * shared between argument handling and every request.
 */
package com.dorrera.jiheuniversity.vp.course.materials;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class RelevantMaterialsPresenter extends WxListQuickPresenter<RelevantMaterialsView> {
    private String courseId = "";

    /**
     * The "course_id" key written here must match the one read in handleArguments, or courseId
     * stays "".
     */
    public static RelevantMaterialsFragment newInstance(String courseId) {
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        RelevantMaterialsFragment fragment = new RelevantMaterialsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        courseId = getParamsString("course_id");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("course_id",courseId);
        map.put("type","material");
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(CourseService.class).getMaterial(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpMaterial>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpMaterial> tHttpModel) {
                // The view may be gone when the response arrives. A null page body gives a null
                // list, and isLoadMore is passed on to setList unchanged.
                if (getView() != null)
                    getView().setList(tHttpModel.getData()!=null?tHttpModel.getData().getData():null,isLoadMore);
            }
        };
    }

    /**
     * Sends the given material id to the detail endpoint through doHttp.
     */
    public void getMaterialDetail(String materialId) {
        WxMap map = new WxMap();
        map.put("id",materialId);
        doHttp(RetrofitClient.createApi(CourseService.class).getMaterialDetail(map), new WxNetWorkSubscriber<HttpModel<HttpMaterial>>() {
            @Override
            public void onSuccess(HttpModel<HttpMaterial> tHttpModel) {
            }
        });
    }
}
