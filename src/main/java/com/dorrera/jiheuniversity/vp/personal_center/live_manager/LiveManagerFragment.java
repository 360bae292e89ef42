/*
 * Hosts two tabs for one live room, a management page and a room home page, and keeps both child
 * fragments informed. onRefresh asks LiveManagerPresenter for card info and teacher status, and
 * the presenter's callbacks forward the results to both children. Switching tabs changes the title
 * text and the title bar views. The right menu is forwarded to the home page fragment. A
 * PAY_SUCCESS event re-checks the card info.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：直播间管理
 */

public class LiveManagerFragment extends WxFragment<HttpLiveRoomManager, LiveManagerView, LiveManagerPresenter> implements LiveManagerView {

    @BindView(R.id.wx_view_pager)
    WxViewPager mViewPager;

    /**
     * Read from the "room_id" argument and passed to both child fragments.
     */
    private String roomId;
    /**
     * The order matches the list from getFragments: index 0 is management and index 1 is the home
     * page.
     */
    private String[] labels = {"直播间管理", "直播间主页"};
    /**
     * Kept in fields so that the callbacks and onRightMenuClick reach the same instances the pager
     * shows.
     */
    private LiveRoomManagerFragment mLiveRoomManagerFragment;
    private LiveRoomHomePageFragment mHomePageFragment;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        roomId = getParamsString("room_id");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getCardInfo();
        getPresenter().getTeacher();
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        // Only the home page child receives the right-menu tap, and the view is forwarded as it
        // is.
        if (mHomePageFragment != null) mHomePageFragment.onRightMenuClick(view);
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        if (mTitleLayout != null) mTitleLayout.setRightIcon(R.drawable.ic_back_share_ac_l_xh);
        // Relies on roomId having been read in getParamsFromBundle before init runs.
        mViewPager.setAdapter(new WxViewPagerAdapter(getChildFragmentManager(), getFragments(roomId)), Arrays.asList(labels));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mTitleLayout != null){
                    // Position 1 is the home page tab, matching both labels and getFragments.
                    mTitleLayout.setAppTitle(position == 1?"直播间主页":"直播间管理");
                    // title bar view flags: the home page tab also shows the right menu when online
                    mTitleLayout.setViewsVisible(position == 1 && NetWorkUtils.isNetworkConnected()?17:16);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_pager_has_title;
    }

    @Override
    public LiveManagerPresenter createPresenter() {
        return new LiveManagerPresenter();
    }

    @Override
    public String setAppTitle() {
        return "直播间管理";
    }

    private List<Fragment> getFragments(String roomId) {
        List<Fragment> list = new ArrayList<>();
        // Each child is created only on the first call, so calling again returns the same two
        // instances.
        if (mLiveRoomManagerFragment == null) mLiveRoomManagerFragment = LiveRoomManagerPresenter.newInstance(roomId);
        if (mHomePageFragment == null)
            mHomePageFragment = LiveRoomHomePagePresenter.newInstance(false, roomId, Config.getCustomerId());
        list.add(mLiveRoomManagerFragment);
        list.add(mHomePageFragment);
        return list;
    }

    @Override
    public void event(int even) {
        super.event(even);
        // After a payment only the card info is reloaded; teacher status is not re-requested.
        if (even == WxAction.PAY_SUCCESS) {
            getPresenter().getCardInfo();
        }
    }


    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void canCreateSingCourse(boolean canCreateSingCourse) {
        // The null checks cover a callback that arrives before init has created the children.
        if (mLiveRoomManagerFragment != null) {
            mLiveRoomManagerFragment.setCanCreateCourse(canCreateSingCourse);
        }
        if (mHomePageFragment != null) {
            mHomePageFragment.setCanCreateCourse(canCreateSingCourse);
        }

    }

    @Override
    public void setIsTeacher(String isTeacher) {
        if (mLiveRoomManagerFragment != null) {
            // The string is converted with BoolEnum.isTrue before it reaches either child.
            mLiveRoomManagerFragment.setTeacher(BoolEnum.isTrue(isTeacher));
        }
        if (mHomePageFragment != null) {
            mHomePageFragment.setTeacher(BoolEnum.isTrue(isTeacher));
        }
    }
}
