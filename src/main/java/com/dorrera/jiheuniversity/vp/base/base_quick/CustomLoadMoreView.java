/*
 * Points the list library's load-more footer at one app layout and its three state views.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dorrera.jiheuniversity.R;

/** Load-more footer of the quick lists: loading / failed / no-more texts. */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        // Each id below must name a view inside this layout, because the library shows one of them
        // for each footer state.
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
