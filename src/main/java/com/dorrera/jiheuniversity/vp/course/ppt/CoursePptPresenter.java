/*
 * Loads a course's PPT slides and holds the VIP flag the fragment checks. The arguments supply the
 * course id, the VIP flag and the college id. setMap asks for type "ppt" with up to 500 slides per
 * page, and each response sends the total to the view before the list. getImageList turns the
 * loaded rows into the url list the slide viewer takes.
 */
package com.dorrera.jiheuniversity.vp.course.ppt;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class CoursePptPresenter extends WxListQuickPresenter<CoursePptView> {
    private String courseId = "";
    private String college_id;
    private boolean vip;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getCollege_id() {
        return college_id;
    }

    /**
     * Only course_id is put here; handleArguments reads is_vip and college_id from the same
     * arguments bundle.
     */
    public static CoursePptFragment newInstance(String courseId) {
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        CoursePptFragment fragment = new CoursePptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        courseId = getParamsString("course_id");
        vip = getParamsBool("is_vip");
        college_id = getParamsString("college_id");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("course_id", courseId);
        map.put("type", "ppt");
        // Asks for up to 500 rows per page, so a course with at most 500 slides arrives in a
        // single response.
        map.put("per_page", "500");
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
                if (getView() != null) {
                    // The total is set before the list, and a null page body gives a total of 0
                    // and a null list.
                    getView().setTotal(tHttpModel.getData() != null ? tHttpModel.getData().getTotal() : 0);
                    getView().setList(tHttpModel.getData() != null ? tHttpModel.getData().getData() : null);
                }
            }
        };
    }

    public ArrayList<String> getImageList(List<HttpMaterial> list, int size) {
        ArrayList<String> pptList = new ArrayList<>();
        if (Pub.isListExists(list)) {
            // Copies the ppt urls of the first min(list size, size) items: a list of 3 with size
            // 10 gives 3 urls, and a list that Pub.isListExists rejects gives an empty list.
            for (int onset = 0; onset < list.size() && onset < size; onset++) {
                pptList.add( list.get(onset).getPpt());
            }
        }
        return pptList;
    }


}
