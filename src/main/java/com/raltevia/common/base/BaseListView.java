package com.raltevia.common.base;

import java.util.List;

public interface BaseListView<M> extends BaseView<M> {
    void setList(List<M> list);

    List<M> getList();

    void notifyDataSetChanged();

    void closeSwipeRefresh();

    void noMoreData();

    void loadMoreFalied();

    /** page is the server's page bean (HttpPage). */
    void setCurrentPage(Object page);
}
