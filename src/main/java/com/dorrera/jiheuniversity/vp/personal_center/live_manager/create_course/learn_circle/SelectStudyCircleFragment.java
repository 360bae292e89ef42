/*
 * Lets the user pick study circles for a course across two tabs and returns the chosen list. Both
 * tabs are ICreateStudyCircleFragment instances, one of type "1" and one of type "0", and they
 * report taps back here through SelectView. The picks collect in mInfoList and appear in a
 * horizontal strip below the tabs, where each item can be removed. The confirm button shows the
 * count and is enabled only when something is picked. Removing an item from the strip unchecks
 * that object and redraws both tabs. Confirming posts the list with ADD_SINGLE_COURSE_CIRCLE and
 * closes the page.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.learn_circle;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.CreateCourseModel;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.common.view.WxButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectStudyCircleFragment extends WxFragment implements SelectView{

    @BindView(R.id.wx_view_pager)
    WxViewPager mViewPager;
    @BindView(R.id.bottom_recycler)
    RecyclerView bottomRecycle;
    @BindView(R.id.bottom_button)
    WxButton mWxButton;

    protected EasyAdapter<HttpCircleInfo, ViewHolder> bottomAdapter;
    private List<HttpCircleInfo> mInfoList = new ArrayList<>();
    private String[] labels = {"我创建/管理的","我参与的"};
    private CreateCourseModel model;
    private ICreateStudyCircleFragment mICreateStudyCircleFragment;
    private ICreateStudyCircleFragment mIJoinStudyCircleFragment;

    public static SelectStudyCircleFragment newInstance(CreateCourseModel model) {
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        SelectStudyCircleFragment fragment = new SelectStudyCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        // Shows help text on how chosen circles receive the course, with confirm and cancel
        // buttons.
        showDialog(new DialogModel("1、课程发布成功后，出现在对应学习圈【共享-课程】页面\n" +
                "2、选择我创建/管理的学习圈，课程可直接添加成功\n" +
                "3、选择我参与的学习圈，需要学习圈管理员审核通过才能添加成功")
                .setSureText("确定").setCancelText("取消"));
    }

    @Override
    public String setAppTitle() {
        return "选择学习圈";
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        model = (CreateCourseModel) getParams("model");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_study_circle;
    }

    @Override
    public int setRightIcon() {
        return R.drawable.ic_xuexiquan_doult;
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The pager is set first because getFragments creates both tab fragments here, and
        // notifyAllDataSetChanged needs them to exist.
        mViewPager.setAdapter(new WxViewPagerAdapter(getChildFragmentManager(), getFragments()), Arrays.asList(labels));
        RecyclerViewUtils.initHorizotalRecyclerView(bottomRecycle, getContext());
        // The strip adapter has to exist before setBottomAdapter fills it below.
        initBottomAdapter();
        bottomRecycle.setAdapter(bottomAdapter);
        // A missing model or an empty learn list keeps the empty list, so the strip starts empty
        // and the button starts disabled.
        if (model != null && Pub.isListExists(model.getLearn_list())) {
            mInfoList = model.getLearn_list();
        }
        setBottomAdapter();
    }

    private void initBottomAdapter() {
        bottomAdapter = new EasyAdapter<HttpCircleInfo, ViewHolder>(getContext(), R.layout.fragment_select_bottom_item) {
            @Override
            public void convert(ViewHolder holder, final HttpCircleInfo model, int position) {
                holder.setText(R.id.item_text, model.getTitle());
                holder.setOnClickListener(R.id.item_remove, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The object is unchecked before the tabs are redrawn, so a tab
                                // row that holds it shows an empty box.
                                model.setChecked(false);
                                removeItemByBottom(model);
                            }
                        });
            }
        };
    }

    @OnClick(R.id.bottom_button)
    void onClick(View view) {
        // Sends the current picks, then closes the page.
        notifyListBack(WxAction.ADD_SINGLE_COURSE_CIRCLE, mInfoList);
        OnLeftMenuClick();
    }

    /**
     * Removes the item from both the pick list and the adapter. The count is then taken from the
     * adapter's own list.
     */
    private void removeItemByBottom(HttpCircleInfo info) {
        mInfoList.remove(info);
        bottomAdapter.remove(info);
        setCount(bottomAdapter.mListData.size());
        notifyAllDataSetChanged();
    }

    private void setCount(int count) {
        if (mWxButton != null) {
            // Example: 2 picks show "确定(2)" and enable the button, while 0 picks show "确定" and
            // disable it. The null check skips this when the button is not bound.
            mWxButton.setText(count > 0 ? String.format("确定(%s)", count):"确定");
            mWxButton.setEnabled(count > 0 ? true : false);
        }
    }

    private void notifyAllDataSetChanged() {
        // Both tabs are redrawn because a removed item may be shown in either one.
        mICreateStudyCircleFragment.notifyDataChanged();
        mIJoinStudyCircleFragment.notifyDataChanged();
    }

    /**
     * Each tab fragment is created once and then reused. Type "1" fills the first tab and "0" the
     * second, matching the order of labels.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        if (mICreateStudyCircleFragment == null) {
            mICreateStudyCircleFragment = ICreateStudyCirclePresenter.newInstance("1", model);
            mICreateStudyCircleFragment.setSelectView(this);
        }
        if (mIJoinStudyCircleFragment == null) {
            mIJoinStudyCircleFragment = ICreateStudyCirclePresenter.newInstance("0", model);
            mIJoinStudyCircleFragment.setSelectView(this);
        }
        fragments.add(mICreateStudyCircleFragment);
        fragments.add(mIJoinStudyCircleFragment);
        return fragments;
    }

    @Override
    public void addTag(HttpCircleInfo info) {
        // Appends without checking for duplicates. A tab calls this only when a row turns checked.
        mInfoList.add(info);
        setBottomAdapter();
    }

    @Override
    public void removeTag(HttpCircleInfo info) {
        // List.remove drops only the first element equal to info.
        mInfoList.remove(info);
        setBottomAdapter();
    }

    /**
     * Runs on every change: it refills the strip from mInfoList, then updates the button from the
     * list size.
     */
    private void setBottomAdapter() {
        bottomAdapter.putList(mInfoList);
        setCount(Pub.getListSize(mInfoList));
        bottomAdapter.notifyDataSetChanged();
    }
}
