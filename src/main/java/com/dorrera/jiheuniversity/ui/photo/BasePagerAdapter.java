/*
 * Base for ViewPager adapters that use the page View itself as the page key. Data lives in mData
 * and is replaced through replaceAll. Subclasses only build a view in getView; instantiateItem
 * attaches it to the container and destroyItem removes it.
 */
package com.dorrera.jiheuniversity.ui.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BasePagerAdapter<E> extends PagerAdapter {
    protected final List<E> mData = new ArrayList<>();

    public void replaceAll(Collection<? extends E> collection) {
        mData.clear();
        // A null collection leaves the adapter empty instead of failing; either way the pager is
        // notified.
        if (collection != null) mData.addAll(collection);
        notifyDataSetChanged();
    }

    public List<E> getData() {
        return mData;
    }

    protected final E getItem(int position) {
        // Out-of-range positions, including any position on an empty list, give null instead of an
        // exception.
        if (position < 0 || position >= mData.size()) return null;

        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    protected abstract View getView(ViewGroup container, int position);


}
