/*
 * Base presenter for lists that refresh and page. getListHttpPackage reuses one lazily created
 * HttpPackage and sets its map either to the first page, then lets setMap fill parameters, or to a
 * later page. It then attaches the subclass's observable and observer. The doListHttp overloads
 * set the load-more flag on that package and pass it to doHttpGo. Subclasses must supply
 * getObservable, getSubscriber and setMap.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick.view;

import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 刷新和分页
 */

public abstract class WxListQuickPresenter<V extends WxListQuickView> extends AppPresenter<V> {
    /**
     * When false, first-page and next-page calls leave the map's paging fields alone, for
     * endpoints that return everything at once.
     */
    protected boolean isUsePage = true;
    protected HttpPackage httpPackage;
    /**
     * Created once with no observable and reused afterwards, so every page request shares the same
     * map and paging state.
     */
    public HttpPackage getHttpPackage() {
        if (httpPackage == null)
            httpPackage = HttpPackage.newInstance(null);
        return httpPackage;
    }

    /**
     * Always passes page 0, so a load-more through this overload calls nextPage(0); a refresh also
     * hides the loading view.
     */
    public void doListHttp(boolean isRefresh, boolean isLoadMore) {
        httpPackage = getListHttpPackage(isLoadMore, 0, isRefresh);
        if (isRefresh) {
            httpPackage.setCanShowLoadingView(false);
        }
        httpPackage.setLoadMore(isLoadMore);
        if (httpPackage != null) {
            doHttpGo(httpPackage);
        }
    }

    protected HttpPackage getListHttpPackage(boolean isNextPage, int page,boolean isRefresh) {
        WxMap map = getHttpPackage().getWxMap();
        if (isNextPage) {
            if (isUsePage)
                map.nextPage(page);
        } else {
            if (isUsePage)
                map.firstPage();
            // setMap runs only on first-page loads and after the page reset, so parameters are
            // rebuilt once per fresh list and kept for later pages.
            setMap(map);
        }
        getHttpPackage().setWxMap(map);

        HttpPackage hp = getHttpPackage();
        // The loading view is disabled for every list request built here, whatever the caller
        // passes.
        hp.setCanShowLoadingView(false);
        hp.observable(getObservable(map));
        // The observer is built with both flags so it can tell appending a page apart from a
        // refresh.
        hp.subscribe(getSubscriber(isNextPage, isRefresh));

        return hp;
    }

    protected abstract  Observable getObservable(WxMap map);
    protected abstract  Observer getSubscriber(boolean isNextPage, boolean isRefresh);



    /**
     * Appends the given page as a load-more, without the refresh flag.
     */
    public void loadMore(int page) {
        doListHttp(true, page, false);
    }

    public void doListHttp(boolean isNextPage, int page, boolean isRefresh) {
        httpPackage = getListHttpPackage(isNextPage, page,isRefresh);
        if (isNextPage) {
            httpPackage.setCanShowLoadingView(false);
        }
        httpPackage.setLoadMore(isNextPage);
        if (httpPackage != null) {
            doHttpGo(httpPackage);
        }
    }

    protected abstract void setMap(WxMap map);
    protected void isUsePage() {
    }

}
