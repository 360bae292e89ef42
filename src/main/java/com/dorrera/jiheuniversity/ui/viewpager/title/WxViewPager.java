/*
 * Builds on the parent's tab strip. Settings stored here are applied each time setAdapter runs, by
 * swapping the navigator's adapter for a wrapper that restyles each title and the line indicator
 * as they are created. The stored page listener is added back after every setAdapter call. Text
 * size and colour take effect only if at least one of them is set when setAdapter runs, because
 * the wrapper is installed only then.
 */
package com.dorrera.jiheuniversity.ui.viewpager.title;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrera.jiheuniversity.ui.AMainPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

/**
 * The swipeable form of WxNoScrollViewPager: same tab strip, plus a title text size, a selected
 * colour (titles and line) and one outside page listener, all kept across setAdapter calls.
 */
public class WxViewPager extends WxNoScrollViewPager {
    /**
     * Title size in sp, used for both the selected and unselected states; 0 or less keeps the base
     * adapter's size.
     */
    private int magicTextSize;
    /**
     * Colour of the selected title and the indicator line; 0 means unset, so a fully transparent
     * colour cannot be chosen.
     */
    private int selectColor;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public WxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns swiping on for the inner pager that this class shares with its parent.
        mViewPager.setNoScroll(false);
    }

    public void setMagicTextSize(int sp) {
        magicTextSize = sp;
    }

    public void setSelectColor(int color) {
        selectColor = color;
    }

    /** setAdapter clears the pager's listeners, so this one is added back after each call. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Removing the old listener first stops a replaced listener from firing alongside the new
        // one.
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        mViewPager.addOnPageChangeListener(listener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter, List<String> labels, int startPosition) {
        super.setAdapter(adapter, labels, startPosition);
        // Wrapping only when something is customised leaves the parent's adapter in place
        // otherwise; getCommonNavigatorAdapter is read only after super.setAdapter has run.
        if (magicTextSize > 0 || selectColor != 0) {
            commonNavigator.setAdapter(new Styled(getCommonNavigatorAdapter()));
        }
        if (pageChangeListener != null) {
            mViewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public int getViewPagerCurrentSelect() {
        return mViewPager.getCurrentItem();
    }

    /** Wraps the parent's tab adapter and applies this view's text size and selected colour. */
    private class Styled extends CommonNavigatorAdapter {
        private final CommonNavigatorAdapter base;

        Styled(CommonNavigatorAdapter base) {
            this.base = base;
            // Passes the base adapter's change notices on, so the navigator, which observes only
            // the wrapper, still rebuilds when the base data changes.
            base.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return base.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            // The cast needs the base to build AMainPagerTitleView titles; any other type throws
            // ClassCastException here.
            AMainPagerTitleView title = (AMainPagerTitleView) base.getTitleView(context, index);
            if (magicTextSize > 0) {
                // The same size for both states keeps a tab from changing size when it is
                // selected.
                title.setmSelectSp(magicTextSize);
                title.setmUnselectSp(magicTextSize);
            }
            if (selectColor != 0) {
                title.setSelectedColor(selectColor);
            }
            return title;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The same kind of cast applies here: the base must return a LinePagerIndicator.
            LinePagerIndicator indicator = (LinePagerIndicator) base.getIndicator(context);
            if (selectColor != 0) {
                indicator.setColors(selectColor);
            }
            return indicator;
        }
    }
}
