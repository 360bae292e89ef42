/*
 * Hosts a titled pager with three child list screens for one learn circle, in the order
 * viewpoints, courses and documents, and opens a share dialog for whichever tab is showing. show()
 * puts the learn id and starting tab into arguments, and getParamsFromBundle reads them back by
 * the same keys. getFragments passes learnId to every child, so the arguments must be read before
 * init builds the pager. Each child gets a null share customer id, which makes the course list
 * show its share button and its sharer header. The right menu click uses the pager's current
 * index, so that index must line up with the label order and the child order.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.share.course.LCShareCourseListFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.share.course.LCShareCourseListPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.share.document.DocumentListFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.share.document.DocumentListPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint.ViewpointListFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint.ViewpointListPresenter;
import com.raltevia.common.base.mvp.NullModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareFragment extends WxFragment<NullModel, ShareView, SharePresenter> implements ShareView {


    @BindView(R.id.share_view_pager)
    WxViewPager mWxViewPager;
    private String learnId;
    /**
     * Tab titles. Their order must match the children in getFragments and the index checks in
     * onRightMenuClick, where 0, 1 and 2 stand for viewpoints, courses and documents.
     */
    String[] labels = {"观点", "课程", "文档"};
    /**
     * Index of the tab shown first. It starts at 0 and is replaced by the "table" argument.
     */
    private int table = 0;
    private DocumentListFragment mDocumentListFragment;
    private LCShareCourseListFragment mLcShareCourseListFragment;
    private ViewpointListFragment mViewpointListFragment;

    /**
     * Stores the learn id and the starting tab under the keys that getParamsFromBundle reads, so
     * those keys must stay in step with each other.
     */
    public static ShareFragment show(String learnId, int table) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        bundle.putInt("table", table);
        shareFragment.setArguments(bundle);
        return shareFragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learnId = getParamsString("learn_id");
        table = getParamsInt("table");
    }

    @Override
    protected void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        // Without circle info there is no title or image for the share card, so the click does
        // nothing.
        HttpCircleInfo config = Config.getCircleInfo();
        if (config == null) {
            return;
        }
        int viewPagerCurrentSelect = mWxViewPager.getViewPagerCurrentSelect();
        // The title prefix depends on the tab. Index 0 gives 共享观点, 1 gives 共享课程, and any other
        // index gives 共享文档. The prefix is joined to the circle title with a hyphen, so tab 1 in a
        // circle titled X gives "共享课程-X". The path carries the same index as active, along with
        // the learn id and the current customer id.
        ShareDialogFragment.getInstance(
                String.format("%s-%s", viewPagerCurrentSelect == 0
                        ? "共享观点"
                        :viewPagerCurrentSelect == 1
                        ?"共享课程"
                        :"共享文档"
                        , config.getTitle())
                , "点击查看共享内容"
                , config.getImage()
                , String.format("/study-circle/join-circle/shared?learn_id=%s&active=%s&expand_customer_id=%s", learnId, viewPagerCurrentSelect, Config.getCustomerId())).show(getFragmentManager(), "ShareFragment");


    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Builds new child fragments on every init and opens on the tab from the arguments. The
        // labels become a list in the same order as the children.
        mWxViewPager.setAdapter(new WxViewPagerAdapter(getChildFragmentManager(), getFragments()), Arrays.asList(labels), table);
    }

    /**
     * create presenter
     *
     * @return presenter
     */
    @Override
    public SharePresenter createPresenter() {
        return new SharePresenter();
    }


    /**
     * 设置子Fragment列表
     *
     * @return fragments
     */
    public List<Fragment> getFragments() {
        // Creates the three children, keeps each one in a field, and returns them in tab order.
        // Calling this again replaces the fields with new instances.
        List<Fragment> fragments = new ArrayList<>();
        // A null share customer id lists every sharer and keeps the course list's share button
        // visible.
        mViewpointListFragment = ViewpointListPresenter.newInstance(learnId,null);
        mLcShareCourseListFragment = LCShareCourseListPresenter.newInstance(learnId,null);
        mDocumentListFragment = DocumentListPresenter.newInstance(learnId,null);
        fragments.add(mViewpointListFragment);
        fragments.add(mLcShareCourseListFragment);
        fragments.add(mDocumentListFragment);
        return fragments;
    }

    /**
     * layout resource id
     *
     * @return layoutId
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_share_layout;
    }

    @Override
    public String setAppTitle() {
        return "共享";
    }

    @Override
    public int setRightIcon() {
        return R.drawable.ic_back_share_ac_l_xh;
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }
}
