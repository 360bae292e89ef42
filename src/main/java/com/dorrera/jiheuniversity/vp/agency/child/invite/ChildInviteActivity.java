/*
 * Shows the invite-record screen: a titled, two-tab pager in which each tab is a
 * ChildInviteListFragment, created with type "1" or "2". Tab labels and fragments are paired by
 * list index. Both the title bar's second right text and the right menu open
 * AddChildAgencyActivity, so either entry point leads to adding a child agency.
 */
package com.dorrera.jiheuniversity.vp.agency.child.invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.agency.child.add.AddChildAgencyActivity;
import com.dorrera.jiheuniversity.vp.agency.child.invite.child_fragment.ChildInviteListFragment;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;

import java.util.ArrayList;
import java.util.List;

/**
 * 要邀请的代理
 */
public class ChildInviteActivity extends WxActivtiy<Object, ChildInviteView, ChildInvitePresenter> implements ChildInviteView {

    /**
     * Starts this screen from any Context and passes no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ChildInviteActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.wx_view_pager)
    WxViewPager mWxViewPager;

    @Override
    public ChildInvitePresenter createPresenter() {
        return new ChildInvitePresenter();
    }

    /**
     * Label order must match getFragments: label i titles fragment i. The first tab lists the
     * latest records, and the second lists records from seven days ago or earlier.
     */
    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        labels.add("最新邀请记录");
        labels.add("7天前");
        return labels;
    }

    /**
     * Builds a new pair of fragments on each call. "1" and "2" become the "type" argument, which
     * the list presenter turns into a start_at or end_at date filter.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ChildInviteListFragment.getInstance("1"));
        fragments.add(ChildInviteListFragment.getInstance("2"));
        return fragments;
    }

    @Override
    protected void init() {
        super.init();
        // The fragments and their labels are handed to the pager together, so both lists must have
        // the same length.
        mWxViewPager.setAdapter(new WxViewPagerAdapter(getFragmentManagerDelegate().fragmentManager, getFragments()), getLabels());
        // The second right text opens the add screen directly, without going through
        // OnRightMenuClick below.
        mTitleLayout.setRightText2("添加子代理", 0);
        mTitleLayout.setOnRightText2ClickListener(new TitleLayout.OnRightText2ClickListener() {
            @Override
            public void onRightClick(View v) {
                AddChildAgencyActivity.show(getContext());
            }
        });
    }

    /**
     * Runs the base handling first, then opens the same add screen as the title-bar text.
     */
    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        AddChildAgencyActivity.show(getContext());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_pager_has_title;
    }

    @Override
    public String setAppTitle() {
        return "邀请记录";
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }
}
