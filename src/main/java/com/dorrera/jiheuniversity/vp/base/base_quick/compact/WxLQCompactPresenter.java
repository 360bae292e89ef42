/*
 * Prepares paging state for a list presenter without supplying an observable or observer of its
 * own. doListHttp is sealed and routes to getList. getList fetches the shared package, moves its
 * map to the first page or to the given page, and records the load-more flag on the package.
 * WxNetWorkObserver ties network callbacks to this presenter's view, so subclasses only write
 * onSuccess.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick.compact;

import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.raltevia.common.base.BaseView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class WxLQCompactPresenter extends WxListQuickPresenter {
    protected WxMap wxMap;

    /**
     * On a first load the map is reset to the first page and then handed to setMap to refill its
     * query fields. A load-more only advances the page number and leaves the other fields as the
     * last first load set them. When isUsePage is false, neither branch touches the paging fields.
     */
    public void getList(boolean isLoadMore, int page, boolean isShowAnimIfOnlyOnePage) {
        httpPackage = getHttpPackage();
        wxMap = httpPackage.getWxMap();
        if (isLoadMore) {
            if (isUsePage)
                wxMap.nextPage(page);
        } else {
            if (isUsePage)
                wxMap.firstPage();
            setMap(wxMap);
        }
        if (isLoadMore) {
            // Load-more calls never show the loading view.
            httpPackage.setCanShowLoadingView(false);
        }
        httpPackage.setLoadMore(isLoadMore);
    }

    @Override
    final public void doListHttp(boolean isLoadMore, int page, boolean isShowAnimIfOnlyOnePage) {
        getList(isLoadMore, page, isShowAnimIfOnlyOnePage);
    }

    /**
     * Empty here; subclasses override it to put their query fields into the map on each first-page
     * load.
     */
    @Override
    protected void setMap(WxMap map) {

    }

    @Override
    public WxListQuickView getView() {
        return (WxListQuickView) super.getView();
    }

    /**
     * getAttachedView returns this presenter's current view at callback time, so results go to
     * whatever view is attached when the response arrives.
     */
    public abstract class WxNetWorkObserver<T> extends BaseNetWorkObserver<T> {

        @Override
        public void onNext(T t) {
            super.onNext(t);
        }

        @Override
        protected BaseView getAttachedView() {
            return WxLQCompactPresenter.this.getView();
        }

        @Override
        public abstract void onSuccess(T t);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return null;
    }

    @Override
    protected Observer getSubscriber(boolean loadMore, boolean showProgress) {
        return null;
    }

}
