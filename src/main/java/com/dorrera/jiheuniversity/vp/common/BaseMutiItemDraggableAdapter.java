/*
 * Maps view types to layouts. Subclasses register each type with addItemType, a row's view type is
 * its item's getItemType(), and its holder is inflated from the layout registered for that type.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A draggable, swipeable adapter with one item layout per view type (the item's getItemType()).
 */
public abstract class BaseMutiItemDraggableAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseItemDraggableAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMutiItemDraggableAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        // Registering the same type twice keeps the later layout.
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // An unregistered type looks up 0, which is not a layout id, so inflation fails; every
        // type must be registered before the list is shown.
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }
}
