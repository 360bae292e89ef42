// Stand-in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter: a quick adapter whose rows can be dragged and swiped away.
package com.chad.library.adapter.base;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean dragEnabled;
    private boolean swipeEnabled;
    private boolean dragOnLongPress = true;
    private OnItemDragListener dragListener;
    private OnItemSwipeListener swipeListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    /** The helper must be attached to the list already; rows then move on long press. */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        // The helper is ignored in this stub, unlike the library, which keeps it and starts drags
        // through it.
        dragEnabled = true;
    }

    public void enableSwipeItem() {
        swipeEnabled = true;
    }

    public void setToggleDragOnLongPress(boolean longPress) {
        dragOnLongPress = longPress;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        dragListener = listener;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        swipeListener = listener;
    }

    public boolean isLongPressDragEnabled() {
        return dragEnabled && dragOnLongPress;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public boolean isItem(RecyclerView.ViewHolder holder) {
        int pos = dataPosition(holder);
        return pos >= 0 && pos < getData().size();
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (dragListener != null) {
            dragListener.onItemDragStart(holder, dataPosition(holder));
        }
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataPosition(source);
        int to = dataPosition(target);
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (dragListener != null) {
            dragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (dragListener != null) {
            dragListener.onItemDragEnd(holder, dataPosition(holder));
        }
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder holder) {
        if (swipeListener != null) {
            swipeListener.onItemSwipeStart(holder, dataPosition(holder));
        }
    }

    public void onItemSwipeClear(RecyclerView.ViewHolder holder) {
        if (swipeListener != null) {
            swipeListener.clearView(holder, dataPosition(holder));
        }
    }

    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int pos = dataPosition(holder);
        if (swipeListener != null) {
            swipeListener.onItemSwiped(holder, pos);
        }
        if (pos >= 0 && pos < getData().size()) {
            getData().remove(pos);
            notifyItemRemoved(holder.getAdapterPosition());
        }
    }

    public void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean active) {
        if (swipeListener != null) {
            swipeListener.onItemSwipeMoving(canvas, holder, dX, dY, active);
        }
    }
}
