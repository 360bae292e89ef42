/*
 * Shows a refreshable list of records loaded through WaitBalancePresenter, with an option view in
 * its header. Choosing an option stores its online_type in the presenter and reloads. Rows use the
 * same layout and binding as the income list: action text, creation time, plus-signed money and a
 * settlement label chosen by action type. Tapping a row opens InComeDetailFragment for that
 * record.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail.wait_balance;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.ui.agency.InComeOptionView;
import com.dorrera.jiheuniversity.vp.agency.income_detail.InComeDetailFragment;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;

public class WaitBalanceFragment extends WxListQuickFragment<IncomeModel, WaitBalanceView, WaitBalancePresenter> implements WaitBalanceView {
    private byte type;
    private InComeOptionView mViewAgencyOption;

    /**
     * Factory storing type 1 under "type"; getParamsFromBundle copies it into the field.
     */
    public static WaitBalanceFragment getInstance() {
        WaitBalanceFragment fragment = new WaitBalanceFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("type", (byte) 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setRefreshEnable(true)
                .setUseWrapEmptyView(true)
                .setHeadViewId(R.layout.head_block)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_agency_income);
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        // The head_block layout set in initWxQuickParams must hold view_income_option, or this
        // lookup returns null and the next calls fail.
        mViewAgencyOption = mHeadView.findViewById(R.id.view_income_option);
        mViewAgencyOption.setAgencyData();
        mViewAgencyOption.setOnOptionListener((pos, online_type) -> {
            // Storing the value before onRefresh lets the reloaded request's setMap use the new
            // online_type.
            getPresenter().setOnline_type(online_type + "");
            onRefresh();
        });
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        if (getArguments() != null) {
            // With no arguments, type stays 0.
            type = getArguments().getByte("type");
        }
    }

    @Override
    protected void doConvert(BaseViewHolder baseViewHolder, final IncomeModel model, int i) {
        LinearLayout item_ll = baseViewHolder.getView(R.id.item_ll);
        TextView tv_number = baseViewHolder.getView(R.id.tv_number);
        TextView tv_time = baseViewHolder.getView(R.id.tv_time);
        TextView tv_type = baseViewHolder.getView(R.id.tv_type);
        final int actionType = Pub.parseInt(model.getAction_type());
        // Action types 151, 152 or 153 are labelled offline settlement; anything else, for example
        // 154, is labelled online.
        if (actionType == 151
                || actionType == 152
                || actionType == 153) {
            tv_type.setText("线下结算");
        } else {
            tv_type.setText("线上结算");
        }
        TextView tv_amount = baseViewHolder.getView(R.id.tv_amount);

        tv_number.setText(model.getAction_type_txt());

        tv_time.setText(model.getCreated_at());

        // The plus sign and the yellow1 color are applied to every amount.
        tv_amount.setText(String.format("+%s", Pub.getYuanFormat(model.getMoney())));
        tv_amount.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow1));

        item_ll.setOnClickListener(v -> {
            // Each tap creates a new detail dialog for the bound record.
            InComeDetailFragment.newInstance(model).show(getHoldingActivity().getSupportFragmentManager(), "InComeDetailFragment");
        });
    }

    @Override
    public WaitBalancePresenter createPresenter() {
        return new WaitBalancePresenter();
    }
}
