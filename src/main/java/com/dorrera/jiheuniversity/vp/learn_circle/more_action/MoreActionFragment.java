/*
 * Shows the more-actions page of a learning circle: statistics links, management links, member
 * invitation, circle editing and leaving the circle. The circle id comes from the "learn_id"
 * argument and is inserted into every URL or screen this page opens. onRefresh asks the presenter
 * for the user's status, the circle detail and two red-dot flags. The presenter answers through
 * the MoreActionView callbacks, which only toggle visibility. Events raised elsewhere make the
 * page re-fetch the matching red dot.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.EditLearnCircleActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.InviteMemberActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.MemberShipFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.mvp.NullModel;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;

/**
 * 学习圈 更多操作
 */

public class MoreActionFragment extends WxFragment<NullModel, MoreActionView, MoreActionPresenter>
        implements MoreActionView {

    /**
     * These views are bound by MoreActionFragment_ViewBinding and are set back to null when it
     * unbinds.
     */
    @BindView(R.id.statistics)
    TextView statistics;
    @BindView(R.id.statistics_layout)
    LinearLayout statisticsLayout;
    @BindView(R.id.management_function)
    TextView managementFunction;
    @BindView(R.id.management_function_layout)
    LinearLayout managementFunctionLayout;
    @BindView(R.id.management_function_view)
    LinearLayout managementFunctionView;
    @BindView(R.id.exit_study_circle)
    TextView exit_study_circle;
    @BindView(R.id.red_circle)
    TextView redCircle;
    @BindView(R.id.share_course_red_circle)
    TextView shareCourseRed;

    /**
     * Empty until getParamsFromBundle replaces it with the "learn_id" argument.
     */
    private String learnId = "";
    /**
     * Holds the last detail passed to showDetail and may be null.
     */
    LearnCircleDetail circleDetail;

    @OnClick({R.id.customs_statistics, R.id.required_learning_statistics, R.id.task_completion_statistics,
            R.id.exit_study_circle, R.id.customs_clearance_management, R.id.task_management,
            R.id.compulsory_management, R.id.official_activity_management, R.id.membership_management,
            R.id.share_course_management, R.id.circle_information_setting, R.id.invited_members})
    public void onClick(View view) {
        // Each branch opens a page for the current circle. Statistics and management pages are H5
        // paths loaded through BaseX5WebViewActivity.showHalfUrl, with learnId formatted into the
        // path.
        switch (view.getId()) {
            //统计
            case R.id.customs_statistics:
                BaseX5WebViewActivity.showHalfUrl(getContext(),
                        String.format("/study-circle/operate/statistics/clearance?learn_id=%s", learnId));
                break;
            //统计
            case R.id.required_learning_statistics:
                // The two ranking entries share one path and differ only in rank_type: "0" here
                // and "1" in the next case.
                BaseX5WebViewActivity.showHalfUrl(
                        getContext(),
                        String.format("/study-circle/join-circle/dynamic/rank?learn_id=%s&rank_type=%s", learnId, "0"));
                break;
            //统计
            case R.id.task_completion_statistics:
                BaseX5WebViewActivity.showHalfUrl(
                        getContext(),
                        String.format("/study-circle/join-circle/dynamic/rank?learn_id=%s&rank_type=%s", learnId, "1"));
                break;
            case R.id.exit_study_circle:
                // Leaving goes through a confirmation dialog; the presenter is called only from
                // the confirm button, never from cancel.
                showDialog(new DialogModel("付费学习圈退出后无法退款")
                        .setTitle("确认退出该学习圈")
                        .setSureText("确认")
                        .setCancelText("取消")
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getPresenter().userLearnCircleSetUserLearn(learnId, "3"); //退出
                            }
                        }));
                break;
                //关卡管理
            case R.id.customs_clearance_management:
                BaseX5WebViewActivity.showHalfUrl(getContext(),
                        String.format("/study-circle/operate/barrier?learn_id=%s", learnId));
                break;
                //任务管理
            case R.id.task_management:
                BaseX5WebViewActivity.showHalfUrl(getContext(),
                        String.format("/study-circle/operate/task?learn_id=%s", learnId));
                break;
            //强制学习管理
            case R.id.compulsory_management:
                BaseX5WebViewActivity.showHalfUrl(getContext(),
                        String.format("/study-circle/operate/force?learn_id=%s", learnId));
                break;
                //官方活动管理
            case R.id.official_activity_management:
                BaseX5WebViewActivity.showHalfUrl(getContext(),
                        String.format("/study-circle/operate/activity?learn_id=%s", learnId));
                break;
            //成员管理
            case R.id.membership_management:
                // Opens MemberShipFragment with the circle id and a position of 1.
                Bundle bundle = new Bundle();
                bundle.putString("learn_id", learnId);
                bundle.putInt("position", 1);
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), MemberShipFragment.class, bundle);
                break;
            case R.id.share_course_management:
                // H5WebUrl.SHARE_COURSE is used as a format string whose single argument is
                // learnId.
                BaseX5WebViewActivity.showHalfUrl(getContext(), String.format(H5WebUrl.SHARE_COURSE, learnId));

                break;
            //编辑学习圈
            case R.id.circle_information_setting:
                EditLearnCircleActivity.newInstance(getContext(), learnId);
                break;

            case R.id.invited_members:
                InviteMemberActivity.showInvite(getContext(), learnId);
                break;

        }
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Read here so that every click handler and refresh after this point uses the argument
        // value.
        learnId = getParamsString("learn_id");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Four separate requests are sent. Each reply updates only its own views, so the order in
        // which they come back does not matter.
        getPresenter().checkUserStatus(learnId);
        getPresenter().userLearnCircleInfo(learnId);
        getPresenter().getCircleRed(learnId);
        getPresenter().getCourseCircleRed(learnId);
    }

    @Override
    public MoreActionPresenter createPresenter() {
        return new MoreActionPresenter();
    }

    @Override
    public void showDetail(LearnCircleDetail learnCircleDetail) {
        circleDetail = learnCircleDetail;
        // A null detail leaves the exit entry as it was.
        if (circleDetail == null) return;
        // The exit entry is hidden only for the customer whose id equals the circle's customer_id
        // and shown to everyone else.
        if (!Config.getCustomerId().equals(circleDetail.getCustomer_id())) {
            exit_study_circle.setVisibility(View.VISIBLE);
        } else {
            exit_study_circle.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserStatus(String userStatus) {
        // A status that Pub.GetInt turns into 2 or 3 shows all five statistics and management
        // views; any other value hides them. For example, "3" shows them and "1" hides them.
        statistics.setVisibility(Pub.GetInt(userStatus) == 2 || Pub.GetInt(userStatus) == 3 ? View.VISIBLE : View.GONE);
        statisticsLayout.setVisibility(Pub.GetInt(userStatus) == 2 || Pub.GetInt(userStatus) == 3 ? View.VISIBLE : View.GONE);
        managementFunction.setVisibility(Pub.GetInt(userStatus) == 2 || Pub.GetInt(userStatus) == 3 ? View.VISIBLE : View.GONE);
        managementFunctionLayout.setVisibility(Pub.GetInt(userStatus) == 2 || Pub.GetInt(userStatus) == 3 ? View.VISIBLE : View.GONE);
        managementFunctionView.setVisibility(Pub.GetInt(userStatus) == 2 || Pub.GetInt(userStatus) == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowRedCircle(String str) {
        // The dot is shown only when BoolEnum.isTrue accepts the flag string.
        redCircle.setVisibility(BoolEnum.isTrue(str) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowShareCourseRed(String str) {
        shareCourseRed.setVisibility(BoolEnum.isTrue(str) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void event(int actionId) {
        super.event(actionId);
        // After a member is accepted or refused, only the circle red dot is re-fetched. A share
        // course status change re-fetches only the share course dot. Other actions are ignored
        // here.
        switch (actionId) {
            case WxAction.REFUSE_OR_AGREE_MEMBER:
                getPresenter().getCircleRed(learnId);
                break;
            case WxAction.SHARE_COURSE_STATUS_CHANGE:
                getPresenter().getCourseCircleRed(learnId);
                break;
        }
    }

    @Override
    public boolean eventEnable() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_more_action;
    }

    @Override
    public String setAppTitle() {
        return "更多操作";
    }

    @Override
    public int setViewInVisible() {
        return 16;
    }
}
