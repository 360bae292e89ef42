/*
 * Shows the agency center screen: a header with the user's avatar, nickname, role and creation
 * date, above a pager of tabs whose set depends on the agency type. show() derives a child-agency
 * flag from a status string, getParamsFromBundle() reads that flag back, and init() builds the
 * header views and the tab pager from it. onRefresh() asks AgencyCenterPresenter for the user
 * record, which comes back through setData() to fill the header. getFragments() and
 * getMoreLabels() must stay in step, because the adapter pairs each fragment with the label at the
 * same position.
 */
package com.dorrera.jiheuniversity.vp.agency;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.personal_center.AgencyUserModel;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalPositionView;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxNoScrollViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildAgencyFragment;
import com.dorrera.jiheuniversity.vp.agency.card.my_card.MyCardFragment;
import com.dorrera.jiheuniversity.vp.agency.income.MyIncomeFragment;
import com.dorrera.jiheuniversity.vp.agency.lower_agency.LowerAgencyFragment;
import com.dorrera.jiheuniversity.vp.agency.other.AgencyCenterFragment;
import com.dorrera.jiheuniversity.vp.agency.view.AgencyIdentityView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.raltevia.core.tools.DateUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 代理中心
 */
public class AgencyCenterActivity extends WxActivtiy<Object, AgencyCenterView, AgencyCenterPresenter> implements AgencyCenterView {
    private ImageView ivUser;
    private ConstraintLayout llBg;
    private TextView tvName;
    private TextView tvCreateTime;
    private LinearLayout llOption;
    private AgencyIdentityView mViewAgencyIdentity;
    protected PersonalPositionView mViewPosition;
    private WxNoScrollViewPager mWxViewPager;
    /**
     * When true, onRefresh() fetches from the study-master endpoint and the pager gets the
     * three-tab set. Nothing in this class sets it, so it stays false unless changed from a
     * subclass or the same package.
     */
    protected boolean isStudyMaster = false;

    /**
     * Only the status "10" opens the screen as a child agency; any other value, null included,
     * opens it as a lower agency. Only the derived flag goes into the Intent, not the status
     * itself.
     */
    public static void show(Context context, String status) {
        Intent intent = new Intent(context, AgencyCenterActivity.class);
        if (TextUtils.equals(status, "10")) {
            intent.putExtra("isChildAgency", true);
        } else {
            intent.putExtra("isChildAgency", false);
        }
        context.startActivity(intent);
    }

    private String status;
    /**
     * Starts as true but is overwritten in getParamsFromBundle() with the launch extra.
     */
    private boolean isChildAgency = true; // true：子代理；false：下级代理

    /**
     * Reads the launch extras; the tab set built in init() uses whatever isChildAgency holds at
     * that moment.
     */
    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        status = getParamsString("status");
        isChildAgency = getParamsBoolean("isChildAgency");
    }

    /**
     * Each refresh reloads the user record; the presenter picks the endpoint from isStudyMaster
     * and delivers the result to setData().
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getData(isStudyMaster);
    }

    @Override
    public AgencyCenterPresenter createPresenter() {
        return new AgencyCenterPresenter();
    }

    /**
     * Binds the header views by id, colours the title bar for the immersive layout, and picks
     * between the identity view and the option bar using the logged-in user's status.
     */
    @Override
    protected void init() {
        super.init();
        ivUser = (ImageView) findViewById(R.id.iv_user);
        llBg = (ConstraintLayout) findViewById(R.id.ll_bg);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCreateTime = (TextView) findViewById(R.id.tv_id);
        llOption = (LinearLayout) findViewById(R.id.ll_option);
        mViewPosition = (PersonalPositionView) findViewById(R.id.tv_personal_position);
        ImageView ivGetStudyMaster = (ImageView) findViewById(R.id.iv_get_study_master);
        mViewAgencyIdentity = (AgencyIdentityView) findViewById(R.id.view_agency_identity);
        mTitleLayout.getTitleTv().setTextColor(Color.WHITE);
        mTitleLayout.getIvLeft().setImageResource(R.drawable.ic_back_fc_ac_xh);
        // 有代理身份时显示身份视图，否则显示选项栏
        if (getPresenter().getIdentityVisible() == View.VISIBLE) {
            mViewAgencyIdentity.setVisibility(View.VISIBLE);
            llOption.setVisibility(View.GONE);
        } else {
            mViewAgencyIdentity.setVisibility(View.GONE);
            llOption.setVisibility(View.VISIBLE);
            // Only the option-bar case changes the header background; with the identity view the
            // layout's own background is kept.
            llBg.setBackgroundColor(Color.WHITE);
        }
        // Tapping the study-master image opens the invite guide page, whatever data has been
        // loaded.
        ivGetStudyMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.showInviteGuide(getContext());
            }
        });
        mWxViewPager = findViewById(R.id.wx_view_pager);
        // The adapter gets the fragment list and setAdapter() gets the label list; both are built
        // from the same flags, so their lengths and orders agree.
        WxViewPagerAdapter adapter = new WxViewPagerAdapter(getFragmentManagerDelegate().fragmentManager, getFragments());
        mWxViewPager.setAdapter(adapter, getMoreLabels());
    }


    /**
     * Data arrives from the presenter as Object and is cast to AgencyUserModel; null leaves the
     * header unchanged. A null or empty status_at is passed as an empty string to the formatter
     * with pattern yyyy-MM-dd and shown after the 创建时间 prefix.
     */
    @Override
    public void setData(Object data) {
        super.setData(data);
        if (data != null) {
            AgencyUserModel agencyCenterInfoModel = (AgencyUserModel) data;
            GlideHelps.showUserHeaderImage((agencyCenterInfoModel.getAvatar()), ivUser);
            tvName.setText((agencyCenterInfoModel.getNickname()));
            setRoleString(agencyCenterInfoModel);
            tvCreateTime.setText(String.format("创建时间:%s",
                    DateUtil.getFormatTimeString(TextUtils.isEmpty(agencyCenterInfoModel.getStatus_at()) ? "" : agencyCenterInfoModel.getStatus_at(), "yyyy-MM-dd")));
            mViewAgencyIdentity.setData(agencyCenterInfoModel);
        }
    }

    /**
     * Passes the model's role string to the position view; setData() calls it for every non-null
     * record, and it is protected so it can be overridden.
     */
    protected void setRoleString(AgencyUserModel agencyUserModel) {
        mViewPosition.setData(agencyUserModel.getRoleString());
    }

    /**
     * Chooses tabs by flag in priority order: study master, then child agency, then the current
     * user's status. The first two cases give the same three tabs. Example: a lower agency whose
     * status is "11" gets income, card pack, child agency and receipt code (four tabs); any other
     * status adds the lower-agency tab before the last, giving five.
     */
    protected List<? extends Fragment> getFragments() {
        if (isStudyMaster) {
            return Arrays.asList(new WxFragment[]{MyIncomeFragment.getInstance(isStudyMaster, isChildAgency),
                    MyCardFragment.getInstance(isStudyMaster, isChildAgency),
                    AgencyCenterFragment.getInstance()});
        }
        if (isChildAgency) {
            return Arrays.asList(new WxFragment[]{MyIncomeFragment.getInstance(isStudyMaster, isChildAgency),
                    MyCardFragment.getInstance(isStudyMaster, isChildAgency),
                    AgencyCenterFragment.getInstance()});
        }
        // The status comes from Config.getUser() when the tabs are built, not from the record that
        // setData() receives later.
        return TextUtils.equals("11", Config.getUser().getStatus()) ?
                Arrays.asList(new WxFragment[]{MyIncomeFragment.getInstance(isStudyMaster, isChildAgency),
                        MyCardFragment.getInstance(isStudyMaster, isChildAgency),
                        ChildAgencyFragment.getInstance(),
                        AgencyCenterFragment.getInstance()})
                :
                Arrays.asList(new WxFragment[]{MyIncomeFragment.getInstance(isStudyMaster, isChildAgency),
                        MyCardFragment.getInstance(isStudyMaster, isChildAgency),
                        ChildAgencyFragment.getInstance(),
                        LowerAgencyFragment.getInstance(),
                        AgencyCenterFragment.getInstance()});

    }

    /**
     * Returns labels in the same order and count as getFragments(); a tab added or removed there
     * needs the same change here, or labels and pages no longer line up.
     */
    private List<String> getMoreLabels() {
        if (isStudyMaster) {
            return Arrays.asList("我的收益", "我的卡包", "官方收款码");
        }
        if (isChildAgency) {
            return Arrays.asList("我的收益", "我的卡包", "官方收款码");
        }
        return TextUtils.equals("11", Config.getUser().getStatus()) ?
                Arrays.asList("我的收益", "我的卡包", "子代理", "官方收款码")
                :
                Arrays.asList("我的收益", "我的卡包", "子代理", "下级代理", "官方收款码");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agency_center;
    }

    /**
     * Returns true to enable immersive display; init() sets the white title text and back icon
     * used with it.
     */
    @Override
    public boolean isImmersionEnable() {
        return true;
    }

    @Override
    public String setAppTitle() {
        return "代理中心";
    }
}
