/*
 * Hosts the learn circle tab: a ViewPager and a MagicIndicator tab strip that is kept in step with
 * it. The pager holds a joined-circles page, plus a recommend page unless
 * Config.getRecommendType() is true. init(View) styles the search box and then calls init(), which
 * rebuilds labels, indicator and pager in that order, before selecting the page given by the
 * "position" argument. The add button asks the presenter for an eligibility check, and checkResult
 * either opens circle creation or shows a purchase dialog. A RECOMMEND_TYPE event runs init()
 * again so that the tabs follow the current setting.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabLearnCircleFragment extends WxFragment<Object, TabLearnCircleView, TabLearnCirclePresenter> implements TabLearnCircleView {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    /**
     * Tab i selects page i, so labels and fragmentList must be built under the same recommend
     * condition and in the same order.
     */
    List<String> labels = new ArrayList<>();
    List<Fragment> fragmentList;
    private CommonNavigator commonNavigator;
    CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Page to open first, read from the "position" argument.
     */
    private int index = 0;


    public static TabLearnCircleFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        TabLearnCircleFragment f = new TabLearnCircleFragment();
        f.setArguments(bundle);
        return f;
    }

    @OnClick({R.id.fl_search,R.id.tv_add_learn_circle})
    void onCLick(View view) {
        // Only the two bound ids are handled; search opens SearchLCFragment inside
        // SimpleFragmentActivity.
        switch (view.getId()) {
            case R.id.tv_add_learn_circle:
                getPresenter().userLearnCircleCheck();
                break;
            case R.id.fl_search:
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), SearchLCFragment.class);
                break;
        }
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        index = getParamsInt("position");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_learn_circle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Gives the search box 17dp rounded corners and a light grey fill.
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 17f));
        gradientDrawable.setColor(0xFFF5F5F5);
        flSearch.setBackground(gradientDrawable);
        // Runs before setCurrentItem(index) because initViewPager resets to page 0; with only one
        // page, a position of 1 is clamped by ViewPager to 0.
        init();
        mViewPager.setCurrentItem(index);
    }

    private void init() {
        // Labels come first because the navigator adapter's getCount reads them, and the navigator
        // must exist before initViewPager calls its onPageSelected.
        initLabls();
        initMagicIndicator();
        initViewPager(getFragments());
    }

    private List<Fragment> getFragments() {
        // Builds new page fragments on every call, so a rebuild from event() replaces the old
        // pages.
        fragmentList = new ArrayList<>();
        SubLCHasAddFragment hasAddFragment = new SubLCHasAddFragment();
        hasAddFragment.convertViewPager(mViewPager);
        fragmentList.add(hasAddFragment);
        if (!BoolEnum.isTrue(Config.getRecommendType())) fragmentList.add(new SubLCRecommendFragment());
        return fragmentList;
    }


    public void initLabls() {
        // Clearing first keeps a repeated init() from doubling the tabs.
        labels.clear();
        labels.add("已加入圈子");
        if (!BoolEnum.isTrue(Config.getRecommendType()))
            labels.add("推荐");
    }

    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode divides the strip width among the titles rather than letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);

                // Both states share size and colour; only the bold style marks the selected tab.
                title.setmUnselectSp(16f);
                title.setmSelectSp(16f);
                title.setSelectTextStyle(Typeface.BOLD);
                title.setUnSelectTextStyle(Typeface.NORMAL);
                title.setNormalColor(Pub.FONT_COLOR_BLACK);
                title.setSelectedColor(Pub.FONT_COLOR_BLACK);
                title.setText(labels.get(index));
                ((View) title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Pub.FONT_COLOR_BLACK);
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // With at most two pages, a limit of 2 keeps both alive while the user swipes.
        mViewPager.setOffscreenPageLimit(2);
        mMagicIndicator.setNavigator(commonNavigator);
        // The strip is hidden when only the joined-circles tab exists.
        if (!BoolEnum.isTrue(Config.getRecommendType()))
            mMagicIndicator.setVisibility(View.VISIBLE);
        else
            mMagicIndicator.setVisibility(View.GONE);
    }

    private void initViewPager(List<Fragment> fragmentList) {
        // Clearing first keeps repeated rebuilds from stacking forwarders that move the indicator
        // more than once.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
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
        WxViewPagerAdapter adapter = new WxViewPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // Pager and navigator are both set to page 0, so they agree after a rebuild; a
        // RECOMMEND_TYPE event therefore returns to the first tab.
        mViewPager.setCurrentItem(0);
        commonNavigator.onPageSelected(0);
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int event) {
        super.event(event);
        // rebuild the tabs when the recommend setting changes
        if(event == WxAction.RECOMMEND_TYPE) init();
    }

    @Override
    public TabLearnCirclePresenter createPresenter() {
        return new TabLearnCirclePresenter();
    }

    @Override
    public void checkResult(String status) {
        // status is the "status" value that TabLearnCirclePresenter reads from the check response.
        if(BoolEnum.isTrue(status)){
            CreateLearnCircleActivity.show(getContext());
        }else{
            // When the user is not eligible, the dialog's confirm button opens
            // H5WebUrl.AGENCY_NOW_BUY in the web view.
            DialogUtils.showDialog(getContext(), new DialogModel("该功能仅对学堂卡或R级社员用户开放").setSureText("去开通").setSureClickListen(new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
                }
            }));
        }
    }
}
