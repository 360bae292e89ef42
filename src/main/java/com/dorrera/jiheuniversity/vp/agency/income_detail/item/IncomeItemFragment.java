/*
 * Displays a pull-to-refresh list of income records with an option view in its header. Picking an
 * option passes its online_type to IncomeItemPresenter and reloads the list, so the next request
 * carries the new value. doConvert fills each row with the record's action text, creation time,
 * plus-signed money and a settlement label chosen by action type. Tapping a row opens
 * InComeDetailFragment for that record.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail.item;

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

public class IncomeItemFragment extends WxListQuickFragment<IncomeModel, IncomeItemView, IncomeItemPresenter> implements IncomeItemView {
    private byte type;
    private InComeOptionView mViewAgencyOption;

    /**
     * Factory that stores type 1 under the "type" key, which getParamsFromBundle later copies into
     * the field.
     */
    public static IncomeItemFragment getIncomeInstance() {
        IncomeItemFragment fragment = new IncomeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("type", (byte) 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        // The head layout set in initWxQuickParams must contain view_income_option, or this lookup
        // yields null and the following calls fail.
        mViewAgencyOption = mHeadView.findViewById(R.id.view_income_option);
        mViewAgencyOption.setAgencyData();
        mViewAgencyOption.setOnOptionListener((pos, online_type) -> {
            // The value is stored before onRefresh, so the refreshed request's setMap already
            // sends the new online_type.
            getPresenter().setOnline_type(online_type + "");
            onRefresh();
        });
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
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        if (getArguments() != null) {
            // Without arguments, type keeps its default of 0.
            type = getArguments().getByte("type");
        }
    }

    @Override
    public IncomeItemPresenter createPresenter() {
        return new IncomeItemPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder baseViewHolder, final IncomeModel model, int i) {
        LinearLayout item_ll = baseViewHolder.getView(R.id.item_ll);
        TextView tv_number = baseViewHolder.getView(R.id.tv_number);
        TextView tv_time = baseViewHolder.getView(R.id.tv_time);
        TextView tv_type = baseViewHolder.getView(R.id.tv_type);
        final int actionType = Pub.parseInt(model.getAction_type());
        // Action types 151, 152 and 153 get the offline settlement label; any other value, such as
        // 150, gets the online one.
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

        // Every amount gets a leading plus and the yellow1 color, whatever the record holds.
        tv_amount.setText(String.format("+%s", Pub.getYuanFormat(model.getMoney())));
        tv_amount.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow1));

        item_ll.setOnClickListener(v -> {
            // Each tap builds a new detail dialog for the record bound to this row.
            InComeDetailFragment.newInstance(model).show(getHoldingActivity().getSupportFragmentManager(), "InComeDetailFragment");
        });
    }
}
