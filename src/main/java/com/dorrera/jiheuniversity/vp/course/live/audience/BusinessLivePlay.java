/*
 * Links a ViewPager to a MagicIndicator tab strip for the live-course audience screen.
 * initMagicIndicator first replaces the pager's page listeners with one that forwards every
 * scroll, selection and scroll-state event to the indicator. It then selects the starting page and
 * installs a CommonNavigator whose tabs come from getLabel. Tab clicks flow the other way and set
 * the pager's current item, so position i means the same page on both sides.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BusinessLivePlay {

    /**
     * initPointer is the page index shown first; it is applied to the pager before the navigator
     * is attached to the indicator.
     */
    public static void initMagicIndicator(final Context context, final ViewPager mViewPager, final MagicIndicator mMagicIndicator,int initPointer) {
        final CommonNavigator commonNavigator = new CommonNavigator(context);

        // Clearing first keeps repeated calls from stacking several forwarding listeners on the
        // same pager, each of which would drive the indicator again.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mMagicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                mMagicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.onPageScrollStateChanged(i);
            }
        });
        mViewPager.setCurrentItem(initPointer);
        commonNavigator.onPageSelected(initPointer);
        final List<String> labels = getLabel();
        // Adjust mode makes the library spread the tabs across the full width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // There is one tab per label, two in all, and tab index i is the pager page
                // selected when that tab is clicked.
                return labels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(labels.get(index));
                // Titles shift between the black and main font colours as the pager scrolls from
                // page to page.
                colorTransitionPagerTitleView.setNormalColor(Pub.FONT_COLOR_BLACK);
                colorTransitionPagerTitleView.setSelectedColor(Pub.FONT_COLOR_MAIN);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text rather than to the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Pub.FONT_COLOR_MAIN);
                return indicator;
            }

        });

        mMagicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Fixed tab labels in display order: index 0 is the first pager page and index 1 the second.
     */
    private static List<String> getLabel() {
        List<String> list=new ArrayList<>();
        list.add("互动");
        list.add("PPT");
        return list;
    }
}
