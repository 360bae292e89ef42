/*
 * Shows an agency's direct-card statistics in two tabs, available and used. Each tab is a list
 * fragment built from codeType and the CardStatsModel passed in under "model". A refresh asks the
 * presenter for getCardInfo, and setData hands each new model to the tab fragments. A JSON event
 * carrying GET_CARD_MODEL_SUCCESS also replaces the held model. The right title button opens the
 * direct-card record screen.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.CardDetailPresenter;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.CardDetailView;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.UsedCardFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use.CanUseFragment;
import com.dorrera.jiheuniversity.vp.agency.child.direct_card.ChildDirectCardActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.StudyUsedCardFragment;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use.StudyCanUseFragment;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.used.StudyUsedExpFragment;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.LiveDataBus;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 代理卡片表详情
 */
public class CardDetailActivity extends WxActivtiy<CardStatsModel,CardDetailView, CardDetailPresenter> implements CardDetailView {

    protected WxViewPager mWxViewPager;
    protected CanUseFragment canUsefragment;
    protected UsedCardFragment usedCardFragment;
    protected StudyCanUseFragment studyCanUseFragment;
    protected StudyUsedCardFragment studyUsedCardFragment;

    protected FrameLayout flBottom;
    protected TextView wTvExperienceCard;
    protected TextView tvAll;
    protected CardStatsModel incomeDetail;

    /**
     * Passed to the presenter at the start of init, before the views and fragments are set up.
     */
    protected boolean isStudyManager;
    protected boolean isChildAgency;
    /**
     * Card code type given to both tab fragments when init builds them.
     */
    protected String codeType="1";

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Model supplied by the caller; it seeds both tab fragments when init creates them.
        incomeDetail = (CardStatsModel) getParams("model");
    }

    @Override
    protected void init() {
        super.init();
        mTitleLayout.getIvLeft().setImageResource(R.drawable.ic_back_fc_ac_xh);
        getPresenter().setIsStudyMaster(isStudyManager);
        mTitleLayout.setBackgroundResource(R.drawable.bg_gradient_income);
        mTitleLayout.setWhiteStyle();

        tvAll = findViewById(R.id.tv_all);
        flBottom = findViewById(R.id.fl_bottom_layout);
        wTvExperienceCard = findViewById(R.id.wtv_experience_card);
        mWxViewPager = findViewById(R.id.wx_view_pager);

        // The fragments must exist before the pager adapter is built, because getFragments reads
        // these two fields.
        canUsefragment = CanUseFragment.getInstance(codeType,incomeDetail);
        usedCardFragment = UsedCardFragment.getInstance(codeType,incomeDetail);

        mWxViewPager.setAdapter(new WxViewPagerAdapter(getFragmentManagerDelegate().fragmentManager,getFragments()),getLabels());

        // Any post on "REFRESH_DIRECT_NUMBER" reloads the card statistics, with this activity as
        // the observer's lifecycle owner.
        LiveDataBus.viscous("REFRESH_DIRECT_NUMBER",Object.class,this,new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                onRefresh();
            }
        });

        setRightText();
    }

    protected void setRightText() {
        mTitleLayout.setViewsVisible(17);
        mTitleLayout.getTvRightComplete().setVisibility(View.VISIBLE);
        mTitleLayout.getTvRightComplete().setText("直推卡记录");
    }

    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        // Opens the direct-card record screen and passes it isChildAgency.
        ChildDirectCardActivity.show(getContext(), isChildAgency);
    }

    @Override
    public CardDetailPresenter createPresenter() {
        return new CardDetailPresenter();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Asks the presenter for fresh card statistics after the base refresh.
        getPresenter().getCardInfo();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card_detail;
    }

    @Override
    public String setAppTitle() {
        return null;
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }


    private List<String> getLabels() {
        return Arrays.asList("可使用", "已使用");
    }

    /**
     * The order must match getLabels: the available tab comes first and the used tab second.
     */
    protected List<? extends Fragment> getFragments() {
        return Arrays.asList(new WxListQuickFragment[]{canUsefragment, usedCardFragment});
    }

    @Override
    public void event(int what, String json) {
        super.event(what, json);
        if (what == WxAction.GET_CARD_MODEL_SUCCESS) {
            // Replaces the held model from the event JSON. The tab fragments are not updated here;
            // only setData pushes a model to them.
            incomeDetail = new Gson().fromJson(json, CardStatsModel.class);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventGet(Event event) {
        // Sticky EventBus subscription delivered on the posting thread. Only events with id
        // event_notify_has_json are handled; their Integer action and JSON String are routed
        // through event.
        if (event._id == R.id.event_notify_has_json) {
            int what = event.getParam(Integer.class);
            String json = event.getParam(String.class);
            event(what, json);
        }
    }

    @Override
    public void setData(CardStatsModel cardStatsModel) {
        super.setData(cardStatsModel);
        if (cardStatsModel != null) {
            incomeDetail = cardStatsModel;

            // Each fragment pair is updated only when both of its fragments are non-null. This
            // class creates the can-use and used pair in init but never creates the study pair.
            if (canUsefragment != null && usedCardFragment != null) {
                canUsefragment.setIncomeDetail(cardStatsModel);
                usedCardFragment.setIncomeDetail(cardStatsModel);

            }

            if (studyCanUseFragment != null && studyUsedCardFragment != null) {
                studyCanUseFragment.setIncomeDetail(cardStatsModel);
                studyUsedCardFragment.setIncomeDetail(cardStatsModel);
            }

        }
    }

    protected StudyUsedExpFragment studyUsedExpFragment;
}
