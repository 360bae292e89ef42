/*
 * Supplies the short-talk search list the same way as the course search. Keywords from the
 * screen's arguments go into each request map and to the search service's small-talk list call,
 * and the returned page is unwrapped for the view.
 */
package com.dorrera.jiheuniversity.vp.home.search.smalltalk;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class SearchSmalltalkPresenter extends WxListQuickPresenter<SearchSmalltalkView> {
    private String keys;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // This must run before setMap, which sends the value as "keys"; unlike the course
        // presenter, there is no getter for it.
        keys = getParamsString("keys");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("keys", keys);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getSearchService().getSearchListSmallTalk(wxMap);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isShowProgress) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpSearchCourseDetail>>() {

            @Override
            public void onSuccess(HttpPageModel<HttpSearchCourseDetail> courseDetailModel) {
                if(getView() != null) {
                    // Passes null when the response or its outer data is missing, and does nothing
                    // when no view is attached.
                    getView().setList(courseDetailModel != null && courseDetailModel.getData() != null ? courseDetailModel.getData().getData() : null, isLoadMore);
                }
            }

        };
    }

}
