/*
 * Makes RecyclerView smooth scrolls to a position run at a fixed speed tied to screen density.
 * Each call builds a fresh scroller, aims it at the position and hands it to the layout manager.
 */
package com.raltevia.common.tool.recycleview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** LinearLayoutManager whose smooth scrolls run slower than the default (0.3 ms per dp). */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private static final float MILLIS_PER_DP = 0.3f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at density 3 this is 0.1 ms, so 1000 px of travel takes
                // about 100 ms.
                return MILLIS_PER_DP / displayMetrics.density;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
