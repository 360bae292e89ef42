/*
 * Shows income totals and an income chart for either a study master or an agent, as chosen by the
 * fragment arguments. getParamsFromBundle reads both flags and gives them to the presenter.
 * onRefresh asks the presenter to load, and results come back through setData and setChartList.
 * setData also publishes the detail on LiveDataBus and keeps it for the income detail screen. A
 * successful agent withdrawal reloads the data.
 */
package com.dorrera.jiheuniversity.vp.agency.income;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.personal_center.IncomeChartModel;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.ui.agency.AgencyTableView;
import com.dorrera.jiheuniversity.vp.agency.income_detail.IncomeDetailActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.LiveDataBus;

import java.util.List;

public class MyIncomeFragment extends WxFragment<Object, MyIncomeView, MyIncomePresenter> implements MyIncomeView {
    private boolean isStudyMaster, isChildAgency;

    /**
     * Both flags go into the arguments and are read back in getParamsFromBundle.
     */
    public static MyIncomeFragment getInstance(boolean isStudyMaster, boolean isChildAgency) {
        MyIncomeFragment fragment = new MyIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isStudyMaster", isStudyMaster);
        bundle.putBoolean("isChildAgency", isChildAgency);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        isStudyMaster = getParamsBoolean("isStudyMaster");
        isChildAgency = getParamsBoolean("isChildAgency");
        // The presenter must get the flags before getIncomeData runs, because it picks its
        // endpoints from isStudyMaster.
        getPresenter().setIsStudyMaster(isStudyMaster, isChildAgency);
    }

    @Override
    public MyIncomePresenter createPresenter() {
        return new MyIncomePresenter();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getIncomeData();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int eventCode) {
        super.event(eventCode);
        // Reloads after an agent withdrawal so the balances show the new amounts.
        if (eventCode == WxAction.WITHDRAW_SUCCESS_AGENT) {
            onRefresh();
        }
    }

    private TextView tvTotalFee;
    private TextView tvWaitBalance;
    private TextView tvCanWithdraw;
    private TextView tvChildAlert;
    private AgencyTableView mViewChart;
    /**
     * Holds the last detail received. It stays null until the first successful load, so a tap on
     * income detail before then passes null.
     */
    IncomeDetail incomeDetail;

    @Override
    protected void init(View view) {
        super.init(view);
        TextView tvIncomeDetail = view.findViewById(R.id.tv_income_detail);
        tvChildAlert = view.findViewById(R.id.tv_child_alert);
        tvTotalFee = view.findViewById(R.id.tv_total_fee);
        tvCanWithdraw = view.findViewById(R.id.tv_can_withdraw);
        tvWaitBalance = view.findViewById(R.id.tv_wait_balance);
        mViewChart = view.findViewById(R.id.view_agency_chart);
        tvIncomeDetail.setOnClickListener(view1 -> {
            IncomeDetailActivity.show(getContext(), incomeDetail);
        });
        // INVISIBLE, not GONE, keeps the alert's layout space when it is hidden.
        if (isChildAgency) {
            tvChildAlert.setVisibility(View.VISIBLE);
        } else {
            tvChildAlert.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_income;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        // A null payload skips all updates, so earlier values stay on screen.
        IncomeDetail incomeDetail = (IncomeDetail) data;
        if (incomeDetail != null) {
            // Publishes the detail under the "GET_INCOME_DETAIL_SUCCESS" key for any observers of
            // that channel.
            LiveDataBus.get().with("GET_INCOME_DETAIL_SUCCESS").setValue(incomeDetail);
            this.incomeDetail = incomeDetail;
            // Study masters read total_fee, freeze_fee and settled_fee. Agents read the
            // agent_-prefixed fields. In both cases the values fill the total, waiting and
            // withdrawable views in the same order.
            if (isStudyMaster) {
                tvTotalFee.setText(Pub.getYuanFormat(incomeDetail.getTotal_fee()));
                tvWaitBalance.setText(Pub.getYuanFormat(incomeDetail.getFreeze_fee()));
                tvCanWithdraw.setText(Pub.getYuanFormat(incomeDetail.getSettled_fee()));
            } else {
                tvTotalFee.setText(Pub.getYuanFormat(incomeDetail.getAgent_fee()));
                tvWaitBalance.setText(Pub.getYuanFormat(incomeDetail.getAgent_freeze_fee()));
                tvCanWithdraw.setText(Pub.getYuanFormat(incomeDetail.getAgent_settled_fee()));
            }
        }
    }

    @Override
    public void setChartList(List<IncomeChartModel> list) {
        // Any exception from the chart is printed and swallowed, so bad chart data does not end
        // the screen.
        try {
            mViewChart.setList(list);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
