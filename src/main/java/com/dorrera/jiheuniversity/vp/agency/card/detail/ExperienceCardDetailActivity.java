/*
 * Shows the experience-card screen on top of CardDetailActivity in one of three modes set by the
 * launching Intent: own agency, child agency, or study manager. getParamsFromBundle() reads the
 * flags. init() uses them to choose the right-title text and whether the bottom apply button
 * appears, and getFragments() builds the can-use and used tabs for that mode. setTotalUsed() and
 * setAllCount() are public hooks that relabel the two tabs and rewrite the header count.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use.experience.CanUseExperienceFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.used.experience.UsedExperienceFragment;
import com.dorrera.jiheuniversity.vp.agency.request_record.RequestExperienceRecordActivity;
import com.dorrera.jiheuniversity.vp.dialog.request_card.RequestCardDialogFragment;
import com.dorrera.jiheuniversity.vp.study_master.receiver_card.StudyReceiveCardActivity;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use.experience.StudyCanUseExpFragment;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.used.StudyUsedExpFragment;
import com.raltevia.common.base.Pub;

import java.util.Arrays;
import java.util.List;

public class ExperienceCardDetailActivity extends CardDetailActivity {
    /**
     * Tab label templates; setTotalUsed() fills each %s with a count.
     */
    private String labels1 = "可使用(%s)";
    private String labels2 = "已使用(%s)";
    private CanUseExperienceFragment canUseExperienceFragment;
    private UsedExperienceFragment usedExperienceFragment;
    private StudyCanUseExpFragment studyCanUseExpFragment;
    private String selectedPid;

    @Override
    public void OnRightMenuClick() {
        // Study managers open their received-card record, and every other mode opens the
        // experience request record.
        if (isStudyManager) {
            StudyReceiveCardActivity.show(getContext());
        } else {
            RequestExperienceRecordActivity.show(getContext());
        }
    }

    public static void show(Context context, CardStatsModel model, boolean isChildAgency) {
        Intent intent = new Intent(context, ExperienceCardDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("isChildAgency", isChildAgency);
        context.startActivity(intent);
    }

    public static void showStudyManager(Context context, CardStatsModel model) {
        Intent intent = new Intent(context, ExperienceCardDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("isStudyManager", true);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        isChildAgency = getParamsBoolean("isChildAgency");
        isStudyManager = getParamsBoolean("isStudyManager");
    }

    @Override
    protected void init() {
        // Assigned before super.init() runs, so any use of codeType during the parent's setup
        // already sees "2".
        codeType = "2";
        super.init();
        // Right title: own agency shows "体验卡记录", study manager shows "获赠记录", and child agency
        // hides it.
        if (!isChildAgency && !isStudyManager) {
            mTitleLayout.setViewsVisible(17);
            mTitleLayout.getTvRightComplete().setVisibility(View.VISIBLE);
            mTitleLayout.getTvRightComplete().setText("体验卡记录");
        } else {
            if (isStudyManager) {
                mTitleLayout.setViewsVisible(17);
                mTitleLayout.getTvRightComplete().setVisibility(View.VISIBLE);
                mTitleLayout.getTvRightComplete().setText("获赠记录");
            } else {
                mTitleLayout.setViewsVisible(16);
                mTitleLayout.getTvRightComplete().setVisibility(View.GONE);
            }
        }

        // The bottom apply button, which opens RequestCardDialogFragment, appears only when the
        // screen is neither a child agency nor a study manager; every other case hides the bottom
        // area.
        if (!isChildAgency) {
            if (!isStudyManager) {
                flBottom.setVisibility(View.VISIBLE);
                wTvExperienceCard.setVisibility(View.VISIBLE);
                wTvExperienceCard.setText("申请体验卡");
                wTvExperienceCard.setOnClickListener(v -> {
                    RequestCardDialogFragment.getInstance().show(getSupportFragmentManager(), "RequestCardDialogFragment");
                });
            } else {
                flBottom.setVisibility(View.GONE);
                wTvExperienceCard.setVisibility(View.GONE);
            }
        } else {
            flBottom.setVisibility(View.GONE);
            wTvExperienceCard.setVisibility(View.GONE);
        }

        if (incomeDetail != null) {
            tvAll.setText(incomeDetail.getTrial_count());
        }

    }

    @Override
    public void setData(CardStatsModel model) {
        super.setData(model);
        // In study-manager mode the header keeps whatever the parent's setData() wrote; other
        // modes reset it to the trial count.
        if (!isStudyManager) {
            if (incomeDetail != null) {
                tvAll.setText(incomeDetail.getTrial_count());
            }
        }
    }

    @Override
    public String setAppTitle() {
        return "我的体验卡";
    }

    @Override
    public String setRightTitleText() {
        return "申请记录";
    }

    @Override
    protected List<? extends Fragment> getFragments() {
        // The study branch stores its used tab in the inherited studyUsedExpFragment field; in
        // both branches the can-use tab comes first.
        if (!isStudyManager) {
            canUseExperienceFragment = CanUseExperienceFragment.getInstance(codeType, incomeDetail);
            usedExperienceFragment = UsedExperienceFragment.getInstance(codeType, incomeDetail);
            return Arrays.asList(canUseExperienceFragment, usedExperienceFragment);
        } else {
            studyCanUseExpFragment = StudyCanUseExpFragment.getStudyInstance(codeType, incomeDetail);
            studyUsedExpFragment = StudyUsedExpFragment.getStudyInstance(codeType, incomeDetail);
            return Arrays.asList(studyCanUseExpFragment, studyUsedExpFragment);
        }

    }

    /**
     * Note the argument order: the second argument fills the first label. For example,
     * setTotalUsed("5", "3") gives "可使用(3)" and "已使用(5)".
     */
    public void setTotalUsed(String totalUsed, String totalUse) {
        List<String> list = Arrays.asList(String.format(labels1, totalUse),
                String.format(labels2, totalUsed));
        mWxViewPager.setLabels(list);
    }

    public void setAllCount(String totalUsed, String totalUse) {
        // Adds both counts as integers via Pub.GetInt; for example, "5" and "3" show "8".
        tvAll.setText(String.valueOf(Pub.GetInt(totalUse) + Pub.GetInt(totalUsed)));
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

}
