/*
 * A SwipeRefreshLayout that stops claiming a gesture once it moves sideways past the touch slop.
 * Because it then declines to intercept, horizontally scrolling children keep receiving the
 * gesture.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    private float prevX;
    private boolean declined;

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * prevX is set only on the down event, so the check measures the total sideways travel from
     * where the finger landed. Once that travel exceeds the scaled touch slop, declined stays
     * true, and every later move in the gesture returns false without consulting the parent class.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                declined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x1 = event.getX();
                final float xDiff1 = Math.abs(x1 - prevX);
                if (declined || xDiff1 > touchSlop) {
                    declined = true;
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

}
