// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView: the load-more footer row (loading / failed / end parts).
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;
    private boolean endGone;

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    public void setLoadMoreEndGone(boolean endGone) {
        this.endGone = endGone;
    }

    /**
     * This stub returns the flag as set even when getLoadEndViewId is 0, unlike the library, which
     * then reports the end part as gone.
     */
    public boolean isLoadEndGone() {
        return endGone;
    }

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the part that matches the status; the footer row's own view is {@code row}. */
    public void convert(View row) {
        show(row, getLoadingViewId(), status == STATUS_LOADING);
        show(row, getLoadFailViewId(), status == STATUS_FAIL);
        show(row, getLoadEndViewId(), status == STATUS_END && !endGone);
    }

    private static void show(View row, int id, boolean visible) {
        View v = id == 0 ? null : row.findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
