/*
 * Rebuilds its children from a TagAdapter: setAdapter registers fill as the adapter's change
 * callback and fills at once.
 */
package com.dorrera.jiheuniversity.ui.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A LineFlowLayout filled from a TagAdapter; it redraws whenever the adapter's items change.
 */
public class TagFlowLayout extends LineFlowLayout {
    private TagAdapter mAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOnChanged(this::fill);
        fill();
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        // Every fill discards all tag views and asks the adapter for new ones; on addView, views
        // without margin params get LineFlowLayout's MarginLayoutParams.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(this, i, mAdapter.getItem(i)));
        }
    }
}
