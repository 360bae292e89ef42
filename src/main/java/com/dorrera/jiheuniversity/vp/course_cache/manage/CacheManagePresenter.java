/*
 * Meets the list-presenter contract without a request: it supplies no observable, no request
 * parameters and no subscriber, while CacheManageActivity fills its list from the local course
 * store itself.
 */
package com.dorrera.jiheuniversity.vp.course_cache.manage;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CacheManagePresenter extends WxListQuickPresenter<CacheManageView> {
    @Override
    protected Observable getObservable(WxMap mapParams) {
        return null;
    }

    @Override
    protected void setMap(WxMap wxMap) {

    }

    @Override
    protected Observer getSubscriber(boolean isPullToRefresh, boolean isLoadMore) {
        return null;
    }
}
