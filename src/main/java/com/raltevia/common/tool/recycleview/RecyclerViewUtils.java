/*
 * Static helpers that give a RecyclerView a ready-made layout manager: vertical or horizontal
 * linear lists, ScrollSpeedLinearLayoutManger variants, vertical grids, chip-style flow rows and a
 * two-column staggered grid. Each helper creates the manager, sets orientation and often a start
 * position, attaches it, and in most cases declares the view fixed-size. One variant replaces
 * measurement so the list's height is capped at a given number of rows. That is why it alone turns
 * auto-measure off and allows its size to change.
 */
package com.raltevia.common.tool.recycleview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

public class RecyclerViewUtils {

    /**
     * 默认RecyclerView 纵向线性布局
     *
     * @param recyclerView
     * @param context
     */
    public static void initRecyclerView(RecyclerView recyclerView, Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize(true) lets RecyclerView skip re-measuring itself when adapter contents
        // change, so it suits lists whose size comes from the parent rather than from the items.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Stops the list from dispatching nested scroll events to a nested-scrolling parent.
     */
    public static void setNestedScrollFalse(RecyclerView recyclerView){
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);
    }

    /**
     * 默认RecyclerView 根据orientation来决定纵向线性，还是横向线性布局
     *
     * @param recyclerView
     * @param context
     * @param orientation
     */
    public static void initRecyclerView(RecyclerView recyclerView, Context context, int orientation) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // orientation must be LinearLayoutManager.HORIZONTAL or VERTICAL; LinearLayoutManager
        // throws IllegalArgumentException for any other value.
        linearLayoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
    }



    /**
     * With reverseLayout true, the first adapter item is laid out at the end edge, for example the
     * bottom of a vertical list.
     */
    public static void initRecyclerView(RecyclerView recyclerView, Context context, int orientation,boolean reverseLayout) {
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context, orientation, reverseLayout));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 初始化默认滑动速度的线性嵌套滑动RecyclerView
     *
     * @param recyclerView
     * @param context
     */
    public static void initScrollRecyclerView(RecyclerView recyclerView, Context context) {
        ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger = new ScrollSpeedLinearLayoutManger(context);
        scrollSpeedLinearLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        // Calling this before the manager is attached only records a pending scroll, which is
        // applied at the first layout.
        scrollSpeedLinearLayoutManger.scrollToPosition(0);
        recyclerView.setLayoutManager(scrollSpeedLinearLayoutManger);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 初始化默认滑动速度的线性嵌套滑动RecyclerView，高度最多显示showChildCount个条目
     *
     * @param recyclerView
     * @param showChildCount
     */
    public static void initScrollRecyclerViewFix(RecyclerView recyclerView, Context context, int showChildCount) {
        ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger = new ScrollSpeedLinearLayoutManger(context) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                // Position 0 exists only when the adapter has items; an empty list measures to zero height.
                if (state.getItemCount() == 0) {
                    setMeasuredDimension(widthSpec, 0);
                    return;
                }
                // Only the first item is measured, and its height is assumed for every row.
                // getViewForPosition obtains that view through the adapter and binds it.
                View view = recycler.getViewForPosition(0);
                if (null != view) {
                    // 以第一个条目的高度计算，条目数不少于showChildCount时高度限制为showChildCount个条目
                    measureChild(view, widthSpec, heightSpec);
                    int measuredHeight = view.getMeasuredHeight();
                    // Example with a 60 px first item and showChildCount 3: 2 items give 2*60=120
                    // px, while 5 items give 3*60=180 px, and the remaining items scroll inside
                    // that height.
                    int childCount = state.getItemCount() * measuredHeight;
                    if (state.getItemCount() < showChildCount) {
                        setMeasuredDimension(widthSpec, childCount);
                    } else {
                        int childCount2 = measuredHeight * showChildCount;
                        setMeasuredDimension(widthSpec, childCount2);
                    }
                }
            }
        };
        scrollSpeedLinearLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        scrollSpeedLinearLayoutManger.scrollToPosition(0);
        // Auto-measure has to be off, otherwise RecyclerView measures through its own layout
        // passes and the onMeasure override above is never called.
        scrollSpeedLinearLayoutManger.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(scrollSpeedLinearLayoutManger);
        // The view is not fixed-size, because its measured height follows the item count until it
        // reaches the cap.
        recyclerView.setHasFixedSize(false);
    }

    /**
     * 初始化纵向网格布局RecyclerView
     *
     * @param recyclerView
     * @param spanCount
     */
    public static void initGridRecyclerView(RecyclerView recyclerView, Context context, int spanCount) {
        // Each item occupies one of spanCount columns by default, and rows grow downward.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    public static void initGridRecyclerView(RecyclerView recyclerView, Context context, int spanCount,boolean isReverseLayout) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.scrollToPosition(0);
        // With isReverseLayout true, rows are stacked from the bottom so the first items appear at
        // the end edge.
        gridLayoutManager.setReverseLayout(isReverseLayout);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
    }


    /**
     * 初始化默认滑动速度的横向线性RecyclerView
     *
     * @param recyclerView
     */
    public static void initHorizotalRecyclerView(RecyclerView recyclerView, Context context) {
        ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger = new ScrollSpeedLinearLayoutManger(context);
        // Same setup as initScrollRecyclerView, but the items run in a single horizontal row.
        scrollSpeedLinearLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        scrollSpeedLinearLayoutManger.scrollToPosition(0);
        recyclerView.setLayoutManager(scrollSpeedLinearLayoutManger);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 流式布局
     *
     * @param recyclerView
     */
    public static void initFlowRecyclerView(RecyclerView recyclerView, Context context) {
        // Items wrap into rows as wide as the view allows, capped at four per row. The resolver
        // returns left gravity for every position, so each row starts at the left edge.
        recyclerView.setLayoutManager(ChipsLayoutManager.newBuilder(context)
                //set vertical gravity for all items in a row
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll
                .setScrollingEnabled(true)
                //set maximum views count in a particular row
                .setMaxViewsInRow(4)
                //set gravity resolver where you can determine gravity for item in position
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                })
                .build());
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Same flow layout without setMaxViewsInRow, so a row holds as many items as fit its width.
     */
    public static void initFlowRecyclerViewWithOutMax(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(ChipsLayoutManager.newBuilder(context)
                //set vertical gravity for all items in a row
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll
                .setScrollingEnabled(true)
                //set gravity resolver where you can determine gravity for item in position
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                })
                .build());
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 初始化瀑布流
     *
     * @param recyclerView
     * @param context
     */
    public static void initStaggeredGridLayoutRecyclerView(RecyclerView recyclerView, Context context) {
        // Two vertical columns whose items keep their own heights. setHasFixedSize is not called
        // here, so the view keeps RecyclerView's default of re-measuring when content changes.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(layoutManager);
    }
}
