/*
 * Lists a learning circle's tasks under three filter tabs (today, incomplete, complete). Each task
 * row shows its check-in schedule, missed count, image and an action button. Tab clicks write
 * task_status and task_dk_today into MissionPresent and reload. doConvert then reads task_dk_today
 * back to choose each row's labels, colours and click targets. Those presenter fields are
 * therefore the state shared between filtering and rendering. Refresh and check-in success events
 * from elsewhere reload the list with the current filters.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.AddClockInPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.detail.MissionDetailFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.view.WxTextView;

/**
 * 任务
 */

public class MissionFragment extends WxListQuickFragment<HttpMission, MissionView, MissionPresent> implements MissionView {


    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.fragment_mission_layout)
                .setItemResourceId(R.layout.fragment_mission_item);
    }

    @BindView(R.id.mission_incomplete)
    TextView missionIncomplete;
    @BindView(R.id.mission_complete)
    TextView missionComplete;
    @BindView(R.id.today_mission)
    TextView todayMission;

    @OnClick({R.id.today_mission, R.id.mission_complete, R.id.mission_incomplete})
    protected void onClick(View v) {
        // Clears the today flag first, so only the today tab sends "1" and the other two tabs
        // query with task_dk_today "0".
        getPresenter().setTask_dk_today("0");
        switch (v.getId()) {
            case R.id.mission_incomplete:
                missionIncomplete.setSelected(true);
                missionComplete.setSelected(false);
                todayMission.setSelected(false);
                // Incomplete tab: task_status "1" with task_dk_today "0".
                getPresenter().setTask_status("1");
                onRefresh();
                break;
            case R.id.mission_complete:
                // Complete tab: task_status "0" with task_dk_today "0".
                getPresenter().setTask_status("0");
                missionIncomplete.setSelected(false);
                missionComplete.setSelected(true);
                todayMission.setSelected(false);
                onRefresh();
                break;
            case R.id.today_mission:
                todayMission.setSelected(true);
                missionIncomplete.setSelected(false);
                missionComplete.setSelected(false);
                // Today tab: both flags "1", the same as the presenter's defaults.
                getPresenter().setTask_dk_today("1");
                getPresenter().setTask_status("1");
                onRefresh();
                break;


        }
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Highlights the today tab to match the presenter's default flags ("1" and "1"), so the
        // first load and the selected tab agree before any click.
        todayMission.setSelected(true);
        missionIncomplete.setSelected(false);
        missionComplete.setSelected(false);

    }

    @Override
    public MissionPresent createPresenter() {
        return new MissionPresent();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final HttpMission item, int dataPosition) {
        RatioCornerImageView missionImage = (RatioCornerImageView) helper.getView(R.id.mission_image);
        // Hidden by default and shown further down only when the task has an image URL, so a
        // reused row does not keep an earlier task's image.
        missionImage.setVisibility(View.GONE);
        View nextView = helper.getView(R.id.next_view);
        boolean hasNext = false;
        // The next check-in line appears only outside the today tab, and only when there is a next
        // day or at least one missed check-in.
        if (!BoolEnum.isTrue(getPresenter().getTask_dk_today())) {
            if (Pub.isStringNotEmpty(item.getTask_dk_nextday()) || Pub.GetInt(item.getMiss_dk_count()) > 0) {
                hasNext = true;
            }
        }
        nextView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        TextView nextTime = (TextView) helper.getView(R.id.next_time);
        nextTime.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        String text = "";
        if (Pub.isStringNotEmpty(item.getTask_dk_nextday())) {
            text = String.format("下次打卡：%s", item.getTask_dk_nextday());
        }
        String count = "";
        String count1 = "";
        // Builds three parts for setMidRedText. With next day X and a missed count of 2, the parts
        // are "下次打卡：X（缺卡次数", "2" and "次）". With no next day they are "缺卡次数", "2" and "次".
        if (Pub.GetInt(item.getMiss_dk_count()) > 0) {
            if (Pub.isStringEmpty(text)) {
                text = "缺卡次数";
                count = "次";
            } else {
                text += "（缺卡次数";
                count = "次）";
            }
            count1 = item.getMiss_dk_count();
        }

        // This is the same view as nextTime, cast to WxTextView to reach setMidRedText.
        WxTextView nextText = (WxTextView) helper.getView(R.id.next_time);
        nextText.setMidRedText(text, count1, count);

        TextView missionTimer = (TextView) helper.getView(R.id.mission_timer);
        // Shown only when a config string exists, while the text is set either way.
        missionTimer.setVisibility(Pub.isStringNotEmpty(item.getTask_dk_config_str()) ? View.VISIBLE : View.GONE);
        String task_dk_config_str = item.getTask_dk_config_str();
        missionTimer.setText(String.format("打卡时间：%s", task_dk_config_str));

        if (Pub.isStringNotEmpty(item.getTask_image())) {
            GlideHelps.showImage(item.getTask_image(), (ImageView) helper.getView(R.id.mission_image));
            missionImage.setVisibility(View.VISIBLE);
        }

        TextView missionName = (TextView) helper.getView(R.id.mission_name);
        missionName.setText(Pub.isStringNotEmpty(item.getTask_title()) ? item.getTask_title() : "");

        TextView missionStatus = (TextView) helper.getView(R.id.mission_status);
        // The action button is visible only when isSelf finds that the current customer is the
        // share_customer_id passed in.
        missionStatus.setVisibility(getPresenter().isSelf() ? View.VISIBLE : View.GONE);
        String text1 = "";
        // In the today tab the label is 详情 when the task is finished or already checked in today,
        // and 去打卡 otherwise. Every other tab shows 打卡记录.
        if (BoolEnum.isTrue(getPresenter().getTask_dk_today())) {
            if (BoolEnum.isTrue(item.getCustomer_task_status()) || BoolEnum.isTrue(item.getIs_dk_today())) {
                text1 = "详情";
            } else {
                text1 = "去打卡";
            }
        } else {
            text1 = "打卡记录";
        }

        missionStatus.setText(text1);

        // The today tab uses white text on one yellow background, and the other tabs use yellow
        // text on a second background.
        missionStatus.setTextColor(BoolEnum.isTrue(getPresenter().getTask_dk_today()) ? Pub.FONT_COLOR_WHITE : Pub.FONT_COLOR_YELLOW3);
        missionStatus.setBackgroundResource(BoolEnum.isTrue(getPresenter().getTask_dk_today()) ? R.drawable.bg_has_big_solid_yellow1 : R.drawable.bg_has_big_solid_yellow2);
        missionStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch checks the same fields as the label, so a row labelled 详情 opens the
                // result page.
                if (BoolEnum.isTrue(getPresenter().getTask_dk_today())) {
                    if (BoolEnum.isTrue(item.getCustomer_task_status()) || BoolEnum.isTrue(item.getIs_dk_today())) {
//                        已经打卡--->打卡详情页
                        addFragment(MissionResultPresenter.newInstance(item.getTask_idea_id(), getPresenter().getLearnId()));
                    } else {
//                            没打卡-->打卡
                        AddClockInPresenter.showPunchCard(getContext(), item.getTask_title(), item.getLearn_circle_task_id(), getPresenter().getLearnId());

                    }
                } else {
                    // Outside the today tab, the button opens the check-in record web page, with
                    // the task id and learn id filled into H5WebUrl.PUNCH_CARD_RECORD.
                    BaseX5WebViewActivity.showHalfUrl(getContext(), String.format(String.format(H5WebUrl.PUNCH_CARD_RECORD, item.getLearn_circle_task_id(), getPresenter().getLearnId())));
                }
            }
        });

        (helper.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//               任务详情
                Bundle bundle = new Bundle();
                // Tapping anywhere on the row opens the task detail with the learn id and task id,
                // whatever the tab or isSelf.
                bundle.putString("learn_id", getPresenter().getLearnId());
                bundle.putString("learn_circle_task_id", item.getLearn_circle_task_id());
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), MissionDetailFragment.class, bundle);
            }
        });

    }

    @Override
    public void event(int msgId, String msg) {
        super.event(msgId, msg);
        // A circle refresh and a successful check-in both reload the list using whatever filters
        // the presenter holds.
        switch (msgId) {
            case WxAction.ABOUT_LEARN_CIRCLE_REFRESH:
            case WxAction.CIRCLE_DK_SUCCESS:
                onRefresh();
                break;
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
