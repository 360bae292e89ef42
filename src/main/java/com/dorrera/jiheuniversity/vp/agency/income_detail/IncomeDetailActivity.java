/*
 * Screen showing three income amounts above two tabs of records, pending and settled. The amounts
 * first come from the IncomeDetail passed to show. A withdrawal-success event calls onRefresh,
 * which asks IncomeDetailPresenter for fresh data; that data returns through setInfoData.
 * IncomeDetail values posted on the GET_INCOME_DETAIL_SUCCESS bus key also go to setInfoData, so
 * every update passes through one method.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.agency.income_detail.item.IncomeItemFragment;
import com.dorrera.jiheuniversity.vp.agency.income_detail.wait_balance.WaitBalanceFragment;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.LiveDataBus;

import java.util.Arrays;
import java.util.List;

public class IncomeDetailActivity extends WxActivtiy<Object, IncomeDetailView, IncomeDetailPresenter> implements IncomeDetailView {
    private IncomeDetail incomeDetail;
    private TextView tvAll;
    private TextView tvCanWithdraw;
    private TextView tvWaitBalance;
    private IncomeItemFragment incomeInstance;
    private WaitBalanceFragment waitBalanceFragment;

    /**
     * The IncomeDetail travels as an Intent extra under "model", the same key getParamsFromBundle
     * reads.
     */
    public static void show(Context context, IncomeDetail incomeDetail) {
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        intent.putExtra("model", incomeDetail);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // May be null if the extra was absent; setInfoData then leaves the amounts as laid out.
        incomeDetail = (IncomeDetail) getParams("model");
    }

    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int type) {
        super.event(type);
        // Only the withdrawal-success action reloads the data; every type still goes to the base
        // handler first.
        if (type == WxAction.WITHDRAW_SUCCESS_DETAIL) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getIncomeData();
    }

    @Override
    public IncomeDetailPresenter createPresenter() {
        return new IncomeDetailPresenter();
    }

    @Override
    protected void init() {
        super.init();
        mTitleLayout.getIvLeft().setImageResource(R.drawable.ic_back_fc_ac_xh);
        mTitleLayout.getTitleTv().setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mTitleLayout.getTvRightComplete().setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mTitleLayout.setBackgroundResource(R.drawable.bg_gradient_income);
        tvAll = findViewById(R.id.tv_all);
        tvCanWithdraw = findViewById(R.id.tv_can_withdraw);
        tvWaitBalance = findViewById(R.id.tv_wait_balance);
        WxViewPager wxViewPager = findViewById(R.id.wx_view_pager);
        // Fragments and labels are matched by position, so getFragments and getLabels must list
        // them in the same order.
        wxViewPager.setAdapter(new WxViewPagerAdapter(getFragmentManagerDelegate().fragmentManager, getFragments()), getLabels());
        // Fills the amounts from the launch data before any network reply arrives.
        setInfoData(incomeDetail);
        // Registered with this activity as owner; each IncomeDetail posted under this key updates
        // the amounts.
        LiveDataBus.noViscous("GET_INCOME_DETAIL_SUCCESS", IncomeDetail.class, this, new Observer<IncomeDetail>() {
            @Override
            public void onChanged(IncomeDetail incomeDetail) {
                setInfoData(incomeDetail);
            }
        });

    }

    @Override
    public void setInfoData(IncomeDetail incomeDetail) {
        // Null data is ignored, so an empty reply keeps the amounts already shown.
        if (incomeDetail != null) {
            this.incomeDetail = incomeDetail;
            tvAll.setText(Pub.getYuanFormat(this.incomeDetail.getAgent_fee()));
            tvCanWithdraw.setText(Pub.getYuanFormat(this.incomeDetail.getAgent_settled_fee()));
            tvWaitBalance.setText(Pub.getYuanFormat(this.incomeDetail.getAgent_freeze_fee()));
        }
    }

    @Override
    public String setAppTitle() {
        return "收益明细";
    }

    @Override
    public String setRightTitleText() {
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }

    @Override
    public int setViewInVisible() {
        return 16;
    }

    private List<String> getLabels() {
        return Arrays.asList("待结算", "已结算");
    }

    /**
     * Stores the two pages in fields and returns them in tab order: pending first, then settled.
     */
    private List<? extends Fragment> getFragments() {
        waitBalanceFragment = WaitBalanceFragment.getInstance();
        incomeInstance = IncomeItemFragment.getIncomeInstance();
        return Arrays.asList(waitBalanceFragment, incomeInstance);
    }
}
