/*
 * RecyclerView that keeps a vertical drag for itself until it has reached an end. On ACTION_DOWN
 * it asks the parent not to intercept, and onScrolled records whether the list is at its top or
 * bottom. A later move past the touch slop toward an end that has been reached hands interception
 * back to the parent, so an enclosing scrolling container can continue the gesture.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class PassRecyclerview extends RecyclerView {

    public PassRecyclerview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initialisers run after the RecyclerView super constructor returns, so getContext() is
     * already set here.
     */
    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    boolean list2Top=false;
    boolean list2Bottom=false;

    public PassRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (PassRecyclerview.this.canScrollVertically(1)){
                    list2Bottom=false;
                }else{
                    list2Bottom=true;
                }
                if (PassRecyclerview.this.canScrollVertically(-1)){
                    list2Top=false;
                }else{
                    list2Top=true;
                }
            }
        });
    }
    /**
     * Y position of the last ACTION_DOWN, the origin for measuring each move.
     */
    float y;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                y = e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = e.getY();
                // Example with touchSlop 8: down at y=100, then a move to y=110 while list2Top is
                // true gives 10 > 8, so the parent may take over the downward drag.
                if(moveY-y>touchSlop&&list2Top){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if(y-moveY>touchSlop&&list2Bottom){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
