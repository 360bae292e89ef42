/*
 * Base pager adapter that shows one page per list element: instantiateItem asks the subclass's
 * getView for a page, adds it to the container and returns the view itself as the page key, which
 * isViewFromObject matches by identity and destroyItem removes.
 */
package com.dorrera.jiheuniversity.ui.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * pagerAdapter实现
 */
public abstract class LoopMainPagerAdapter<T> extends PagerAdapter
{

	/**
	 * 数据列表
	 */
	List<T> list;

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	public LoopMainPagerAdapter(List<T> ls)
	{
		list = ls;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View toAdd = getView(container, position);
		container.addView(toAdd);
		return toAdd;
	}

	/**
	 * 要开始显示的view
	 * 
	 * @param container
	 * @param position
	 * @return
	 */
	protected abstract View getView(ViewGroup container, int position);

	/** The real page of a LoopViewPager position. */
	public int toRealPosition(int position)
	{
		// Wraps a looping position into the list: with 3 items, position 7 maps to 1; an empty
		// list returns 0 instead of dividing by zero.
		return getCount() == 0 ? 0 : position % getCount();
	}

	/**
	 * 获取单个item
	 * 
	 * @param position
	 * @return
	 */
	protected final T getItem(int position)
	{
		if (position < 0 || position >= list.size())
			return null;
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

}
