/*
 * Contract for lists that refresh and page: presenters push rows through setList with a load-more
 * flag, and report refresh closing, end of data or a failed load-more through the remaining
 * callbacks.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick.view;

import com.raltevia.common.base.BaseListView;

import java.util.List;

/**
 * 需要刷新和分页的list接口
 */

public interface WxListQuickView<M> extends BaseListView<M> {

    /**
     * 设置list，适用于带分页的接口
     *
     * @param list
     * @param splitePage
     */
    @Deprecated
    public void setList(List<M> list, int splitePage, boolean isLoadMore, boolean isShowAnimIfOnlyOnePage);

    /**
     * 设置list，适用于不带分页的接口
     *
     * @param list
     * @param isLoadMore
     */
    @Deprecated
    public void setList(List<M> list, boolean isLoadMore, boolean showLoading);
    /**
     * The only setList form not marked deprecated; it takes just the rows and the load-more flag.
     */
    public void setList(List<M> list, boolean isLoadMore);

    @Override
    void closeSwipeRefresh();

    @Override
    void noMoreData();

    @Override
    void loadMoreFalied();

    void onRefreshForce();
}
