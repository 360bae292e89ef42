/*
 * Loads the slide images of one course and unlocks single images for LiveImageFragment.
 * handleArguments stores course_id from the fragment's arguments, and setMap adds it to each list
 * request. getObservable issues the request, and the subscriber hands the page's list to the view.
 * unlockPPT is a separate request keyed by image id.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LiveImagePresenter extends WxListQuickPresenter<LiveImageView> {

    private String course_id;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // The key matches the one LiveImageFragment.newInstance writes into the arguments.
        course_id = bundle.getString("course_id");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("course_id", course_id);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getCourseService().userOnlineCoursePicList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, final boolean isForceRefresh) {
        return new AppPresenter<LiveImageView>.WxNetWorkSubscriber<HttpPageModel<VideoLiveCourseDetail.DatumBean>>() {
            @Override
            public void onSuccess(HttpPageModel<VideoLiveCourseDetail.DatumBean> body) {
                // The load-more and force-refresh flags of this request are passed to setList
                // unchanged.
                getView().setList(body.getData().getList(), isLoadMore, isForceRefresh);
            }
        };
    }

    /**
     * The callback receives "Y" and is called only from onSuccess; a null callback is skipped.
     */
    public void unlockPPT(String id, final CallBack<String> callBack) {

        WxMap map = new WxMap();
        map.put("id", id);

        doHttp(RetrofitClient.createApi(CourseService.class).userOnlineCoursePicSet(map), new AppPresenter<LiveImageView>.WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel body) {
                if (callBack != null) {
                    callBack.call("Y");
                }
            }
        });
    }

}
