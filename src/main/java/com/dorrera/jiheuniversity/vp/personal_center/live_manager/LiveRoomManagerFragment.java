/*
 * Shows the management page of the viewer's own live room: name, intro, total and today's income,
 * course, pending-live and fan counts, and remaining traffic. Taps on the page open the intro
 * editor, the income detail screen, web pages or the course creator. Room data comes from the
 * presenter's getLiveRoom through setRoomManager, on refresh and after the events for an edited
 * intro, an added course or bought traffic.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle.LearnCircleIncomeFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.AddSingleCourseActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.view.WxTextView;

public class LiveRoomManagerFragment extends WxFragment<HttpLiveRoomManager, LiveRoomManagerView, LiveRoomManagerPresenter> implements
        LiveRoomManagerView {

    /***
     ===================================== 头部===================================================
     */
    @BindView(R.id.user_head)
    RatioCornerImageView userHead;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.live_room_describe)
    TextView mLiveRoomDescribe;

    @BindView(R.id.total_income)
    TextView mTotalIncome;

    @BindView(R.id.today_income)
    TextView todayIncome;

    @BindView(R.id.single_course_num)
    TextView singleCourseNum;

    @BindView(R.id.need_live_num)
    TextView meedLiveNum;

    @BindView(R.id.fans_num)
    TextView fansNum;

    @BindView(R.id.free_flow)
    WxTextView freeFlow;

    /**
     * Last room data received; stays null until the first load, and the intro editor does not open
     * before then.
     */
    private HttpLiveRoomManager mManager;
    private String roomId;
    /**
     * Set from outside through the setters at the end; together with Config.isAgent() they decide
     * whether a course may be added.
     */
    public boolean mIsTeacher;
    public boolean isCanCreateCourse;

    /**
     * One handler for all tappable entries on the page, dispatched by view id.
     */
    @OnClick({R.id.change_description, R.id.income_detail, R.id.buy_flow,
            R.id.single_course, R.id.fans, R.id.add_single_course, R.id.need_live_course
            })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_description:
                // Passes the current name, intro and room id to the intro editor. The edit is
                // expected to end in UPDATE_LIVE_ROOM_INTRO_SUCCESS, which reloads this page.
                if (mManager != null) addFragment(DesignLiveRoomPresent.newInstance(mManager.getName(), mManager.getIntro(), mManager.getRoom_id()));
                break;
            case R.id.income_detail:
                Bundle bundle = new Bundle();
                // The income screen is opened with account_type "3".
                bundle.putString("account_type", "3");
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), LearnCircleIncomeFragment.class, bundle);
                break;
            case R.id.buy_flow:
                BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.BUY_FLOW);
                break;
            case R.id.single_course:
                // The room id read from the arguments fills the course-list URL template; it is
                // null if the arguments have no room_id.
                BaseX5WebViewActivity.showHalfUrl(getContext(), String.format(H5WebUrl.SINGLE_COURSE_LIST,roomId));
                break;
            case R.id.need_live_course:
                BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.LIVE_ROOM_AWAIT_LIST);
                break;
            case R.id.fans:
                BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.LIVE_ROOM_FANS);
                break;
            case R.id.add_single_course:
                // Same rule as on the room home page: no flag set and not an agent means a dialog
                // pointing to the enrollment purchase page.
                if (!(isCanCreateCourse || mIsTeacher || Config.isAgent())) {
                    showDialog(new DialogModel("只有开通学籍，才能在直播间创建课程哦~").setCancelText("取消").setSureText("去开通学籍").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
                        }
                    }));
                } else {
                    AddSingleCourseActivity.show(getContext());
                }
                break;
        }
    }


    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Reads the room id used only for the course-list URL; the room data itself comes from the
        // presenter.
        roomId = getParamsString("room_id");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_room_manager;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getLiveRoom();
    }

    @Override
    protected void init(View view) {
        super.init(view);
        User user = Config.getUser();
        if (user != null) GlideHelps.showUserHeaderImage(user.getAvatar(), userHead);
    }

    @Override
    public LiveRoomManagerPresenter createPresenter() {
        return new LiveRoomManagerPresenter();
    }

    @Override
    public void setRoomManager(HttpLiveRoomManager manager) {
        // A null response leaves the previous data and views in place.
        if (manager != null) {
            mManager = manager;
            userName.setText(manager.getName());
            mLiveRoomDescribe.setText(Pub.isStringNotEmpty(manager.getIntro()) ? manager.getIntro() : "快来介绍一下你的直播间吧~");
            // Both income values pass through Pub.getFenToYuan before the "¥" prefix is added.
            mTotalIncome.setText(String.format("¥%s", Pub.getFenToYuan(manager.getLive_fee())));
            todayIncome.setText(String.format("¥%s", Pub.getFenToYuan(manager.getLive_today_fee())));
            singleCourseNum.setText(manager.getCourse_num());
            meedLiveNum.setText(manager.getReady2live_asguest_num());
            fansNum.setText(manager.getFans_num());
            // Traffic counts as available only when Pub.GetDouble of the remaining value is above
            // 0. The text then shows the package name, or the free-package text if none is given,
            // and the size from the presenter's getFileSize. Otherwise it shows that no traffic is
            // available.
            if (Pub.GetDouble(manager.getTraffic_left()) > 0) {
                String packageName = Pub.isStringNotEmpty(manager.getTraffic_package_name()) ? manager.getTraffic_package_name() : "免费套餐";
                freeFlow.setBGYBText(packageName + "（", "剩余流量", getPresenter().getFileSize(manager.getTraffic_left()), "）");
            } else {
                freeFlow.setBGYBText("", "当前无可用流量", "", "");
            }
        }
    }

    @Override
    public void event(int code) {
        super.event(code);
        // Any of these changes can alter the figures on this page, so each one reloads the room
        // data.
        switch (code) {
            case WxAction.UPDATE_LIVE_ROOM_INTRO_SUCCESS:
            case WxAction.ADD_SINGLE_COURSE_SUCCESS:
            case WxAction.BUY_FLOW_SUCCESS:
                getPresenter().getLiveRoom();
                break;
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    public void setCanCreateCourse(boolean canCreateCourse) {
        isCanCreateCourse = canCreateCourse;
    }

    public void setTeacher(boolean teacher) {
        mIsTeacher = teacher;
    }
}
