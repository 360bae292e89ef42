/*
 * Shows one member's personal page inside a learning circle. show() puts learn_id and
 * share_customer_id into the launch extras, and init() fires three presenter requests. Each result
 * comes back through its own view callback: showUserInfo fills the header and keeps the user map,
 * showDetail keeps the circle detail and sets the title, and showLearnMsg rebuilds the tabs and
 * wires the indicator to the pager. The share action in the title bar reads both kept results, so
 * it does nothing until both have arrived.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.MissionPresent;
import com.dorrera.jiheuniversity.vp.learn_circle.share.course.LCShareCourseListPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.share.document.DocumentListPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint.ViewpointListPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 学习圈-个人主页
 */
public class LCPersonalActivity extends WxActivtiy<Object,LCPersonalView, LCPersonalPresenter> implements LCPersonalView {

    String learn_id;
    String share_customer_id;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private CommonNavigator commonNavigator;
    CommonNavigatorAdapter commonNavigatorAdapter;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_position_tag_post_tag)
    TextView tv_position_tag_post_tag;
    @BindView(R.id.tv_days)
    TextView tv_days;

    LearnCircleDetail circleDetail;

    /**
     * Builds the launch intent. The extra keys must match the names read back in
     * getParamsFromBundle and in the presenter's handleArguments.
     */
    public static void show(Context context,String learn_id,String share_customer_id){
        Intent intent = new Intent(context, LCPersonalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("learn_id",learn_id);
        bundle.putString("share_customer_id",share_customer_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id=getParamsString("learn_id");
        share_customer_id=getParamsString("share_customer_id");
    }

    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void init() {
        super.init();
        // Each request reports to a separate callback and none waits for another. Only the share
        // action depends on two of the results, the user map and the circle detail.
        getPresenter().userLearnCircleUserInfo();
        getPresenter().userLearnCircleInfo();
        getPresenter().userLearnCircleGetLearnMessage();
    }

    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        // Until the circle detail and the user map have both loaded, a tap on the share icon is
        // ignored.
        if (circleDetail == null)
            return;
        if (dataMap == null)
            return;
        // The share path carries the circle id, the member being viewed and the current customer's
        // id as expand_customer_id. The title and image come from the circle detail, and the
        // nickname comes from the user map.
        ShareDialogFragment.getInstance(String.format("个人主页-%s",circleDetail.getTitle()),String.format("来看看%s的学习情况",dataMap.get("nickname")),circleDetail.getImage()
                ,String.format("/study-circle/person-home?learn_id=%s&other_customer_id=%s&expand_customer_id=%s",learn_id,share_customer_id, Config.getCustomerId()))
                .show(getSupportFragmentManager(),LCPersonalActivity.class.getSimpleName());
    }

    /**
     * labels and fragmentList are parallel lists. The label at index i names the fragment at index
     * i, so both must be filled in the same order. The indicator takes its count from labels and
     * the pager takes its pages from the fragments.
     */
    List<String> labels = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * fragmentList is initialised where it is declared and the shown code never sets it to null,
     * so this returns the existing list.
     */
    private List<Fragment> getFragments(){
        if (this.fragmentList != null)
            return this.fragmentList;
        return this.fragmentList = new ArrayList<>();
    }

    private void initMagicIndicator(){
        // A new navigator is created on each call. Adjust mode spreads the titles evenly across
        // the indicator's width.
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Selected and unselected titles share the same size and colour, so only bold
                // versus normal weight marks the current tab.
                simplePagerTitleView.setmUnselectSp(16);
                simplePagerTitleView.setmSelectSp(16);
                simplePagerTitleView.setSelectTextStyle(Typeface.BOLD);
                simplePagerTitleView.setUnSelectTextStyle(Typeface.NORMAL);
                simplePagerTitleView.setNormalColor(Pub.FONT_COLOR_BLACK);
                simplePagerTitleView.setSelectedColor(Pub.FONT_COLOR_BLACK);
                simplePagerTitleView.setText(labels.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A tapped title moves the pager. The pager listener then updates the
                        // indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Pub.FONT_COLOR_BLACK);
                return indicator;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        // Up to three pages on each side of the current one stay alive. With seven or eight tabs,
        // pages further away may be destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(3);
        mMagicIndicator.setNavigator(commonNavigator);
    }

    private void initViewPager(List<Fragment> fragments) {

        // Old listeners are removed first, so repeated showLearnMsg calls do not stack duplicate
        // forwarders onto the indicator.
        mViewPager.clearOnPageChangeListeners();
        // Forwards every pager scroll and selection event to the indicator, which keeps its line
        // and highlight in step with swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        WxViewPagerAdapter adapter = new WxViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Resets to the first page and tells the navigator that page 0 is selected, so the first
        // title is highlighted before any scroll event arrives.
        mViewPager.setCurrentItem(0);
        commonNavigator.onPageSelected(0);
    }

    @Override
    public LCPersonalPresenter createPresenter() {
        return new LCPersonalPresenter();
    }

    WxMap dataMap;
    @Override
    public void showUserInfo(WxMap data) {
        if (data == null)
            return;
        dataMap = data;
        GlideHelps.showUserHeaderImage(data.get("avatar"),iv_avatar);
        tv_nickname.setText(data.get("nickname"));
        String tag1 = data.get("position_tag");
        String tag2 = data.get("post_tag");
        // The tag view is made visible first, so a later call with tags undoes an earlier GONE.
        // For example, position_tag "A" with post_tag "B" shows "A、B", a single tag shows alone,
        // and neither hides the view.
        tv_position_tag_post_tag.setVisibility(View.VISIBLE);
        if (tag1 == null && tag2 != null)
            tv_position_tag_post_tag.setText(data.get("post_tag"));
        else if (tag1 != null && tag2 == null)
            tv_position_tag_post_tag.setText(data.get("position_tag"));
        else if (tag1 != null && tag2 != null)
            tv_position_tag_post_tag.setText(String.format("%s、%s",data.get("position_tag"),data.get("post_tag")));
        else {
            tv_position_tag_post_tag.setVisibility(View.GONE);
        }
        tv_days.setText(String.format("已加入该学习圈%s天",data.get("days")));

        // The rounded yellow background is rebuilt on every call.
        GradientDrawable gradientDrawable = DrawableUtil.createGradient(getContext(), 13, getResources().getColor(R.color.yellow1));
        tv_days.setBackground(gradientDrawable);
    }

    @Override
    public void showDetail(LearnCircleDetail detail) {
        circleDetail = detail;
        if (circleDetail == null)
            return;
        mTitleLayout.setAppTitle(circleDetail.getTitle());
    }

    @Override
    public void showLearnMsg(WxMap data) {
        labels.clear();
        fragmentList.clear();
        labels.add("汇总");
        fragmentList.add(SubCollectFragment.newInstance(learn_id,share_customer_id));
        if (BoolEnum.isTrue(data.get("TG"))) {
            labels.add("通关");
            fragmentList.add(PassCheckFragment.newInstance(learn_id,share_customer_id));
        }
        labels.add("任务");
        fragmentList.add(MissionPresent.newInstance(learn_id,share_customer_id));
        labels.add("必修");
        // The same fragment class backs two tabs, told apart by the first argument: 0 for 必修 and 1
        // for 自选.
        fragmentList.add(CompulsoryCourseFragment.newInstance(0,learn_id,share_customer_id));
        labels.add("自选");
        fragmentList.add(CompulsoryCourseFragment.newInstance(1,learn_id,share_customer_id));
        labels.add("观点");
        fragmentList.add(ViewpointListPresenter.newInstance(learn_id,share_customer_id));
        labels.add("课程");
        fragmentList.add(LCShareCourseListPresenter.newInstance(learn_id,share_customer_id));
        labels.add("文档");
        fragmentList.add(DocumentListPresenter.newInstance(learn_id,share_customer_id));
        // initMagicIndicator must run before initViewPager, because initViewPager calls
        // commonNavigator.onPageSelected and the navigator is created in initMagicIndicator.
        initMagicIndicator();
        initViewPager(getFragments());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lc_personal;
    }

    @Override
    public String setAppTitle() {
        return "个人主页";
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    @Override
    public int setRightIcon() {
        return R.drawable.ic_back_share_ac_l_xh;
    }
}
