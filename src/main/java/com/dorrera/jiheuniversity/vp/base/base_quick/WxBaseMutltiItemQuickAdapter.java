/*
 * Registers each layout id in the passed array as a multi-item view type, so the base multi-item
 * adapter can choose a layout for each item by its type.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class WxBaseMutltiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public WxBaseMutltiItemQuickAdapter(int[] layoutResId, List<T> data) {
        super(data);
        // The type equals the array index: {a, b} gives type 0 to a and type 1 to b.
        for (int i = 0; i < layoutResId.length; i++) {
            addItemType(i,  layoutResId[i]);
        }
    }

}
