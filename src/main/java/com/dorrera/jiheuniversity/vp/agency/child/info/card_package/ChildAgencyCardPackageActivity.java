/*
 * Shows one child agency's card package as two pager tabs, "used" and "usable", each a fragment
 * built for the agentId passed to show(). Two toggle buttons switch both fragments between code
 * type "1" and code type "2" and refresh them. Tab labels start with zero counts; setTotalUsed
 * later replaces them with real counts and shows their sum. A LiveDataBus event named
 * REFRESH_DIRECT_NUMBER triggers onRefresh.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.card_package;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.child_card.ChildCanUseFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.child_card.direct_card.ChildUsedFragment;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.LiveDataBus;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ChildAgencyCardPackageActivity extends WxActivtiy<CardStatsModel, ChildAgencyCardPackageView, ChildAgencyCardPackagePresenter> implements ChildAgencyCardPackageView {
    /**
     * Only the initial code type handed to the fragments. The toggle clicks set the type on the
     * fragments directly and leave this field unchanged.
     */
    protected String codeType =  "1";

    protected boolean isChildAgency ;
    protected ChildCanUseFragment childCanUseExpFragment;
    protected ChildUsedFragment childUsedFragment;
    protected TextView tvAll;
    protected TextView wTvExperienceCard;
    protected FrameLayout flBottom;
    protected TextView tvChangeRole;
    private String agentId;
    private CommonNavigator commonNavigator;

    /**
     * The "agentId" extra key must match the key read in getParamsFromBundle.
     */
    public static void show(Context context, String agentId) {
        Intent intent = new Intent(context, ChildAgencyCardPackageActivity.class);
        intent.putExtra("agentId", agentId);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // This is null when the activity was started without the extra.
        agentId = (String) getParams("agentId");
    }

    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.tv_choose_direct)
    TextView tvChooseDirect;
    @BindView(R.id.tv_choose_experience)
    TextView tvChooseExperience;
    private WxViewPager mWxViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_child_agency_card_detail;
    }

    @Override
    protected void init() {
        super.init();

        mTitleLayout.getIvLeft().setImageResource(R.drawable.ic_back_fc_ac_xh);
        mTitleLayout.setBackgroundResource(R.drawable.bg_gradient_income);
        mTitleLayout.setWhiteStyle();

        // Marks "direct" as selected at start, matching the initial codeType "1".
        tvChooseDirect.setSelected(true);
        // The fragments are created further down in init, before any click can arrive, so the
        // lambdas never see them null.
        tvChooseDirect.setOnClickListener(view -> {
            childCanUseExpFragment.setCodeType("1");
            childUsedFragment.setCodeType("1");

            childCanUseExpFragment.onRefresh();
            childUsedFragment.onRefresh();

            tvChooseExperience.setSelected(false);
            tvChooseDirect.setSelected(true);
        });
        tvChooseExperience.setOnClickListener(view -> {
            childCanUseExpFragment.setCodeType("2");
            childUsedFragment.setCodeType("2");

            childCanUseExpFragment.onRefresh();
            childUsedFragment.onRefresh();


            tvChooseExperience.setSelected(true);
            tvChooseDirect.setSelected(false);

        });



        tvAll = findViewById(R.id.tv_all);
        tvChangeRole = findViewById(R.id.tv_change_role);
        flBottom = findViewById(R.id.fl_bottom_layout);
        wTvExperienceCard = findViewById(R.id.wtv_experience_card);

        mWxViewPager = findViewById(R.id.wx_view_pager);

        // Both fragments receive agentId, so getParamsFromBundle must have run before this point.
        childCanUseExpFragment = ChildCanUseFragment.getInstance(codeType, agentId);
        childUsedFragment = ChildUsedFragment.getInstance(codeType, agentId);


        commonNavigator = mWxViewPager.getCommonNavigator();
        // The fragment order (used, usable) must match the label order from getLabels, or tab
        // titles would sit over the wrong pages.
        mWxViewPager.setAdapter(new WxViewPagerAdapter(getFragmentManagerDelegate().fragmentManager, getFragments()), getLabels());




        // Whenever this event is posted, the screen reruns its refresh. The activity is passed as
        // the lifecycle owner.
        LiveDataBus.viscous("REFRESH_DIRECT_NUMBER", Object.class, this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                ChildAgencyCardPackageActivity.this.onRefresh();
            }
        });
    }

    @Override
    public ChildAgencyCardPackagePresenter createPresenter() {
        return new ChildAgencyCardPackagePresenter();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }


    /**
     * The %s is filled with a count: the label "used(%s)" becomes, for example, "used(3)".
     */
    private String labels1 = "已使用(%s)";
    private String labels2 = "可使用(%s)";
    List<String> labels;

    private List<String> getLabels() {
        // The initial labels show 0 for both tabs until real counts arrive.
        labels = Arrays.asList(new String[]{String.format(labels1, 0), String.format(labels2, 0)});
        return labels;
    }

    protected List<? extends Fragment> getFragments() {
        return Arrays.asList(childUsedFragment, childCanUseExpFragment);
    }

    /**
     * Example: used "3" and totalCanUse "5" parse to 3 + 5, so tvAll shows "8". The labels receive
     * the raw strings, giving "used(3)" and "usable(5)".
     */
    public void setTotalUsed(String used, String totalCanUse) {
        int total = Pub.GetInt(used) + Pub.GetInt(totalCanUse);
        tvAll.setText(String.valueOf(total));
        List<String> labels = Arrays.asList(new String[]{String.format(labels1, used), String.format(labels2, totalCanUse)});
        mWxViewPager.setLabels(labels);
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }
    @Override
    public String setAppTitle() {
        // Returns no title; the title bar is styled directly in init.
        return null;
    }
}
