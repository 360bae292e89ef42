/*
 * Draws divider lines between the cells of a grid-style RecyclerView and reserves space for them.
 * getItemOffsets leaves a gap the width and height of the divider drawable after each cell, except
 * in the last column and the last row. onDraw then paints horizontal lines under the cells and
 * vertical lines to their right, with lengths that vary by column or row. Column and row checks
 * match only when the layout manager is a GridLayoutManager; otherwise getSpanCount returns -1 and
 * no column or row check matches.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;

public class RecordImageItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The drawable's intrinsic width and height set both the gap sizes and the line thickness.
     */
    private Drawable mDivider;
    /**
     * Kept only to read the display density in dip2px.
     */
    private Context mContext;

    public RecordImageItemDecoration(Context context) {

        this.mContext = context;

        mDivider = context.getResources().getDrawable(R.drawable.divider_decoration_white);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //画水平分割线
        drawHorizontal(c, parent);
        //画垂直分割线
        drawVertical(c, parent);
    }

    private int getSpanCount(RecyclerView parent) {
        //获取列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

        }
        return spanCount;
    }

    /**
     * 画水平分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Columns here are judged from i, the index among the currently attached children, not
        // from the adapter position. Example with spanCount 3: i 0 is the first column, whose line
        // extends past the divider gap; i 2 is the last column, whose line stops at the cell edge;
        // i 1 is a middle column, whose line extends by the divider width plus 10dp.
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (isFirstColum(parent, i, getSpanCount(parent), childCount)) {//第一列：横线向右延伸过分隔符
                int left = child.getLeft();
                int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            } else if (isLastColum(parent, i, getSpanCount(parent), childCount)) {//最后一列：横线不向右延伸
                int left = child.getLeft();
                int right = child.getRight();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            } else {
                int left = child.getLeft();
                int right = child.getRight() + mDivider.getIntrinsicWidth() + dip2px(10);//中间列：横线向右多延伸10dp
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

        }


    }

    /**
     * 画垂直分割线
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Children whose index is below the span count, the first row on screen, start their
            // line at the top padding. Last-row lines end above the bottom padding. Lines in other
            // rows are shifted down by 10dp at both ends.
            if ((i < getSpanCount(parent))) {//第一行：竖线从顶部内边距处开始
                int top = child.getTop() + child.getPaddingTop();
                int bottom = child.getBottom();
                int left = child.getRight() + params.rightMargin;
                int right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            } else if (isLastRaw(parent, i, getSpanCount(parent), childCount)) {//最后一行：竖线在底部内边距处结束
                int top = child.getTop();
                int bottom = child.getBottom() - child.getPaddingBottom();
                int left = child.getRight() + params.rightMargin;
                int right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            } else {
                int top = child.getTop() + dip2px(10);
                int bottom = child.getBottom() + dip2px(10);
                int left = child.getRight() + params.rightMargin;
                int right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }


    }

    /**
     * 判断是否是第一列
     */
    private boolean isFirstColum(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // With spanCount 3, positions 0, 3 and 6 give (pos+1)%3 == 1. With spanCount 1 the
            // remainder is always 0, so no item is in the first column and every item is in the
            // last column.
            if ((pos + 1) % spanCount == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是最后一列
     */
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是最后一行
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Subtracts the size of the final, possibly partial, row. Example with spanCount 3: 7
            // items leave remainder 1, so positions from 6 are in the last row. 6 items leave
            // remainder 0, so a full row is removed and positions from 3 are in the last row.
            int remainder = childCount % spanCount;
            childCount = childCount - (remainder != 0 ? remainder : spanCount);
            if (pos >= childCount) {//判断是否位于最后一行
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //最后一行不设置垂直间隔，最后一列不设置水平间隔
        int spanCount = getSpanCount(parent);
        // Unlike the draw methods, the offsets use the adapter position and the adapter's total
        // item count.
        int childCount = parent.getAdapter().getItemCount();
        int drawWith = mDivider.getIntrinsicWidth();//分隔符宽度
        int drawHeight = mDivider.getIntrinsicHeight();
        if (isLastRaw(parent, itemPosition, spanCount, childCount)) {
            drawHeight = 0;//bottom为0
        }
        if (isLastColum(parent, itemPosition, spanCount, childCount)) {
            drawWith = 0;
        }
        outRect.set(0, 0, drawWith, drawHeight);
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; at density 2.75, 10dp gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
