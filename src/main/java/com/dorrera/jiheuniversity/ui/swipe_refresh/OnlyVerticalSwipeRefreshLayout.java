/*
 * Pull-to-refresh layout that leaves sideways drags to its children: once a gesture strays
 * horizontally past the system touch slop, it stops intercepting until the next down event.
 */
package com.dorrera.jiheuniversity.ui.swipe_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private float prevX;
    private boolean declined;
    private int touchSlop;

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop= ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                declined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - prevX);

                // prevX is set only on down, so the distance is measured from the starting point:
                // with a slop of 8, moving from x=100 to x=110 gives 10 and declines the gesture.
                if (declined || xDiff > touchSlop) {
                    declined = true;
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
