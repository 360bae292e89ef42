/*
 * Supplies the course search list. The keyword string is taken from the screen's arguments and
 * added to every request map. It is sent to the search service's course list call, and the page
 * that comes back is unwrapped and handed to the view.
 */
package com.dorrera.jiheuniversity.vp.home.search.course;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class SearchCoursePresenter extends WxListQuickPresenter<SearchCourseView> {
    private String keys;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Read once here; setMap and getKeys both depend on this having run first.
        keys = getParamsString("keys");
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("keys", keys);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getSearchService().getSearchListCourse(wxMap);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isShowProgress) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpSearchCourseDetail>>() {

            @Override
            public void onSuccess(HttpPageModel<HttpSearchCourseDetail> courseDetailModel) {
                if(getView() != null) {
                    // The items sit two levels down in the response. If the response or its outer
                    // data is null, null is passed instead, and isLoadMore is kept from the
                    // request.
                    getView().setList(courseDetailModel != null && courseDetailModel.getData() != null ? courseDetailModel.getData().getData() : null, isLoadMore);
                }
            }

        };
    }

    public String getKeys() {
        return keys;
    }
}
