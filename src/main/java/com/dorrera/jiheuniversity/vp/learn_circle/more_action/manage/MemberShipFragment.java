/*
 * Hosts the member-management screen for one learning circle as four tabbed pages. On refresh it
 * asks MemberShipPresenter for the user's status in the circle. setUserStatus then builds a new
 * pager adapter whose four child fragments all receive that status, and jumps to the tab index
 * passed in the arguments. The title bar's right-hand text opens InviteMemberActivity for the same
 * circle.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.mvp.NullModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberShipFragment extends
        WxFragment<NullModel, MemberShipView, MemberShipPresenter> implements MemberShipView {

    @BindView(R.id.wx_view_pager)
    WxViewPager mViewPager;

    private String learnId;
    /**
     * Initial tab, read from the "position" argument; it is 0 when the fragment is built through
     * the single-argument factory.
     */
    int index;

    /**
     * Tab titles, matched by position to the list from getFragments, so both must stay in the same
     * order.
     */
    String[] labels = {"成员列表", "待审核", "已拒绝", "已过期"};

    public static MemberShipFragment newInstance(String learnId) {
        return newInstance(learnId, 0);
    }

    public static MemberShipFragment newInstance(String learnId, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        bundle.putInt("position", index);
        MemberShipFragment memberShipFragment = new MemberShipFragment();
        memberShipFragment.setArguments(bundle);
        return memberShipFragment;
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        InviteMemberActivity.showInvite(getContext(), learnId);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        mTitleLayout.setRightTextColor(Pub.FONT_COLOR_YELLOW1);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The pager is built only once this request answers; learnId comes from
        // getParamsFromBundle.
        getPresenter().checkUserStatus(learnId);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learnId = getParamsString("learn_id");
        index = getParamsInt("position");
    }

    @Override
    public MemberShipPresenter createPresenter() {
        return new MemberShipPresenter();
    }


    public List<Fragment> getFragments(String status) {
        List<Fragment> fragments = new ArrayList<>();

        // The second-argument codes pair with labels by index: "1" with the first label, "0" with
        // the second, "3" with the third and "5" with the fourth.
        fragments.add(MembershipManagementPresenter.newInstance(learnId, "1", status));
        fragments.add(MembershipManagementPresenter.newInstance(learnId, "0", status));
        fragments.add(MembershipManagementPresenter.newInstance(learnId, "3", status));
        fragments.add(MembershipManagementPresenter.newInstance(learnId, "5", status));

        return fragments;
    }

    @Override
    public void setUserStatus(String status) {
        // Runs after each status reply, or with an empty status after an error, so every refresh
        // replaces the adapter and recreates all four child fragments.
        WxViewPagerAdapter adapter = new WxViewPagerAdapter(getChildFragmentManager(),
                getFragments(status));
        mViewPager.setAdapter(adapter, Arrays.asList(labels));
        mViewPager.setCurrentItem(index);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.view_pager_has_title;
    }

    @Override
    public String setAppTitle() {
        return "成员管理";
    }

    @Override
    public String setRightTitleText() {
        return "+邀请成员";
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }
}
