/*
 * Holds the items behind a TagFlowLayout and builds one view per item through getView. setDatas
 * swaps the list and runs the change callback that the layout registers, so the layout rebuilds. A
 * null list becomes an empty one in both the constructor and setDatas.
 */
package com.dorrera.jiheuniversity.ui.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the tag views of a TagFlowLayout; setDatas replaces the items and redraws the layout.
 */
public abstract class TagAdapter<T> {
    private List<T> mDatas;
    private Runnable onChanged;

    public TagAdapter(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract View getView(LineFlowLayout parent, int position, T t);

    public void setDatas(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        if (onChanged != null) onChanged.run();
    }

    int getCount() {
        return mDatas.size();
    }

    T getItem(int position) {
        return mDatas.get(position);
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}
