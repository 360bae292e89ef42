/*
 * Combines a MagicIndicator tab strip with a NoScrollViewPager whose swiping is turned off, so
 * pages change only through code or tab taps. Calling setAdapter installs the pager adapter,
 * rebuilds the tab navigator from that adapter's count and the given labels, and rewires
 * page-change events so the indicator follows the pager. The selected position is kept in statue
 * and restored on each rebuild. Settings read while the navigator is built, such as adjustMOdel,
 * take effect only on the next setAdapter call.
 */
package com.dorrera.jiheuniversity.ui.viewpager.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.AMainPagerTitleView;
import com.dorrera.jiheuniversity.ui.viewpager.NoScrollViewPager;
import com.raltevia.common.base.Pub;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class WxNoScrollViewPager extends FrameLayout {
    private PagerAdapter mAdapter;
    protected NoScrollViewPager mViewPager;
    MagicIndicator mMagicIndicator;
    private List<String> labels;
    /**
     * Index of the last selected page, written in onPageSelected; bindViewPager moves the pager
     * back to it after each rebuild, and it starts at 0.
     */
    private int statue;
    private int mainColor;
    /**
     * Read only in initMagicIndicator, so setAdjustMOdel has no effect on tabs that are already
     * built until setAdapter runs again.
     */
    private boolean adjustMOdel = true;

    public boolean isAdjustMOdel() {
        return adjustMOdel;
    }

    public void setAdjustMOdel(boolean adjustMOdel) {
        this.adjustMOdel = adjustMOdel;
    }

    protected CommonNavigator commonNavigator;

    public WxNoScrollViewPager(Context context) {
        super(context);
        init(context);
    }

    public WxNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WxNoScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // This colour is used for both the selected title text and the indicator line.
        mainColor = ContextCompat.getColor(getContext(), R.color.black1);
        inflate(getContext(), R.layout.wx_no_scroll_viewpager_layout, this);
        mMagicIndicator = (MagicIndicator) UIUtil.dom(this, R.id.magic_indicator);
        mViewPager = (NoScrollViewPager) UIUtil.dom(this, R.id.view_pager);
        // 设置不能切换
        mViewPager.setNoScroll(true);
        // Created once and reused, so every setAdapter call reconfigures this same navigator
        // instead of making a new one.
        commonNavigator = new CommonNavigator(context);
    }

    public void setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public void setFragments(FragmentManager fm, IWXViewPager adapter) {
        // Always starts on page 0, and takes its titles from the same source as its fragments.
        setAdapter(new WxViewPagerAdapter(fm, adapter.getFragments()), adapter.getLabels(), 0);
    }

    public void setAdapter(PagerAdapter adapter, List<String> labels) {
        setAdapter(adapter, labels, 0);
    }

    public PagerAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Order matters here: mAdapter must be set before initMagicIndicator, because the navigator's
     * getCount reads it. bindViewPager first moves to statue, then startPosition overrides that;
     * for example, with statue 2 and startPosition 0 the pager lands on page 0 and statue becomes
     * 0.
     */
    public void setAdapter(PagerAdapter adapter, List<String> labels, int startPosition) {
        this.mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        this.labels = labels;
        initMagicIndicator();
        bindViewPager();
        mViewPager.setCurrentItem(startPosition);
    }

    private void initMagicIndicator() {

        commonNavigator.setAdjustMode(adjustMOdel);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the pager adapter, so labels needs at least this many
                // entries, or labels.get in getTitleView throws.
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final AMainPagerTitleView simplePagerTitleView = new AMainPagerTitleView(context);
                simplePagerTitleView.setText(labels.get(index));
                simplePagerTitleView.setNormalColor(Pub.FONT_COLOR_BLACK);
                simplePagerTitleView.setSelectedColor(mainColor);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With isClick false a tap switches to the tapped page; with isClick true
                        // the page stays and only the listener, if one is set, is told.
                        if (!isClick) {
                            mViewPager.setCurrentItem(index);
                        } else {
                            if (listener != null) {
                                listener.onItemClick();
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is as wide as the title content rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(mainColor);
                return indicator;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
    }

    private CommonNavigatorAdapter commonNavigatorAdapter;

    private void bindViewPager() {
        // Removes the listener added by an earlier setAdapter call, so events are not forwarded
        // twice. This also drops any listener added from outside through getViewPager.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                statue = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        // These two calls put both the pager and the tab strip back on the remembered page after
        // the adapter is replaced.
        mViewPager.setCurrentItem(statue);
        commonNavigator.onPageSelected(statue);
    }

    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    public MagicIndicator getMagicIndicator() {
        return mMagicIndicator;
    }

    public NoScrollViewPager getViewPager() {
        return mViewPager;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * The titles refresh only once the navigator has been built; labels set before setAdapter are
     * replaced by the list passed to setAdapter.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
        if (commonNavigatorAdapter != null) {
            commonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    public CommonNavigatorAdapter getCommonNavigatorAdapter() {
        return commonNavigatorAdapter;
    }

    private boolean isClick;
    OnMagicItemClickListener listener;

    public interface OnMagicItemClickListener {
        void onItemClick();
    }

    /**
     * Applies at once to existing tabs, because the click handler reads these fields on every tap.
     */
    public void setNoClick(boolean isClick, OnMagicItemClickListener listener) {
        this.isClick = isClick;
        this.listener = listener;
    }
}
