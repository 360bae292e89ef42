/*
 * Smooth scroller that lines the target item up with the start edge on either axis and moves
 * slower than the base LinearSmoothScroller.
 */
package com.dorrera.jiheuniversity.vp.home.course_list.detail;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel, which is four times the base 25 / densityDpi; at 400 dpi that is
        // 0.25 ms per pixel, so 800 px takes about 200 ms.
        return 100f/ displayMetrics.densityDpi;
    }

}
