/*
 * Runs the paged learn-circle search. The keyword is sent as the title filter to the learn-circle
 * list service, and each successful page is handed to the SearchLCView twice: once to fill the
 * list and once as a search result.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class SearchLCPresenter extends WxListQuickPresenter<SearchLCView> {

    /**
     * Read only when setMap builds the request map, so a new keyword takes effect on the next
     * request that is built, not on one already sent.
     */
    String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void setMap(WxMap map) {
        // Only the title entry is added here; any other request parameters come from the caller of
        // setMap.
        map.put("title",keyword);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getLearnCircleService().userLearnCircleGetList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore,final boolean isForce) {
        return new WxNetWorkSubscriber<HttpPageModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<LearnCircleDetail> t) {
                // The same inner list goes to both view calls, in this order; isForce reaches
                // setList only.
                getView().setList(t.getData().getData(),isLoadMore,isForce);
                getView().searchResult(t.getData().getData(),isLoadMore);
            }
        };
    }
}
