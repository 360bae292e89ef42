/*
 * Shows the user's income totals above a two-tab pager of income sources and spending. onRefresh
 * asks the presenter for income, and setIncomeDetail receives the result. It stores the result,
 * rebuilds the pager with two MineIncomeDetailFragment pages sharing that detail, selects the tab
 * given by the table argument, and fills the totals. A WITHDRAW_SUCCESS_AGENT event triggers a
 * reload. The apply button opens the withdrawal screen only once a detail has arrived.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.agency.withdraw.WithdrawActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe：我的收益
 */

public class MineIncomeFragment extends WxFragment<IncomeDetail, MineIncomeView, MineIncomePresenter> implements MineIncomeView {
    @BindView(R.id.income_view_pager)
    WxViewPager mWxViewPager;
    @BindView(R.id.total_fee)
    TextView mTotalFree;
    @BindView(R.id.freeze_fee)
    TextView mFreezeFee;
    @BindView(R.id.withdraw_fee)
    TextView mWithdrawFee;
    @BindView(R.id.expenditures_money)
    TextView mExpendituresMoney;

    /**
     * The tab order must match getFragments: index 0 is the income page and index 1 the spending
     * page.
     */
    private String[] labels = new String[]{"收益来源", "支出"};
    /**
     * Index of the tab to select whenever the pager is rebuilt.
     */
    private int table = 0;
    private IncomeDetail mDetail;

    @Override
    public MineIncomePresenter createPresenter() {
        return new MineIncomePresenter();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int code) {
        super.event(code);
        // Reloads after a successful withdrawal so the balances reflect it.
        if (code == WxAction.WITHDRAW_SUCCESS_AGENT) {
            getPresenter().getMineIncome();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_income;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        table = getParamsInt("table");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        mWxViewPager.setMagicTextSize(16);
        mWxViewPager.setSelectColor(Pub.FONT_COLOR_YELLOW1);
    }

    @OnClick(R.id.rl_apply)
    void onClick(View v) {
        // mDetail stays null until the first load, so a tap before that does nothing.
        if (mDetail != null)
            WithdrawActivity.show(getContext(), mDetail);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getMineIncome();
    }

    @Override
    public void setIncomeDetail(IncomeDetail detail) {
        this.mDetail = detail;
        // A new adapter is built on every call, even for a null detail. In that case both pages
        // are created with no model and their setDate returns early.
        mWxViewPager.setAdapter(new WxViewPagerAdapter(getChildFragmentManager(), getFragments(detail)), Arrays.asList(labels), table);
        if (detail != null) {
            // The four totals come from total, freeze, use and used fee. use_fee fills the
            // withdrawable field and used_fee fills the expenditure field.
            mTotalFree.setText(String.format("¥%s", Pub.getFenToYuan(detail.getTotal_fee())));
            mFreezeFee.setText(String.format("¥%s", Pub.getFenToYuan(detail.getFreeze_fee())));
            mWithdrawFee.setText(String.format("¥%s", Pub.getFenToYuan(detail.getUse_fee())));
            mExpendituresMoney.setText(String.format("¥%s", Pub.getFenToYuan(detail.getUsed_fee())));
        }
    }

    private List<Fragment> getFragments(IncomeDetail detail) {
        List<Fragment> fragments = new ArrayList<>();
        // The income page comes first so it lines up with labels[0].
        fragments.add(MineIncomeDetailFragment.newInstance(detail, true));
        fragments.add(MineIncomeDetailFragment.newInstance(detail, false));
        return fragments;
    }

    @Override
    public String setAppTitle() {
        return "我的收益";
    }
}
