/*
 * Shows a refreshable list of withdrawal records built from WithdrawItemModel rows. Data comes
 * from WithdrawPresenter through the WithdrawView list callbacks. The list reloads when a
 * WITHDRAW_SUCCESS_LIST event arrives or when setPid is called. setPid hands the id to the
 * presenter, which sends it as the "pid" request parameter and then asks this view to refresh.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.personal_center.WithdrawItemModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;

public class WithdrawFragment extends WxListQuickFragment<WithdrawItemModel, WithdrawView, WithdrawPresenter> implements WithdrawView {

    @Deprecated
    public static WithdrawFragment getInstance(boolean isStudyMaster) {
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isStudyMaster", isStudyMaster);
        withdrawFragment.setArguments(bundle);
        return withdrawFragment;
    }

    @Override
    public void event(int eventType) {
        // The super call comes first so the base class still handles every event type; only the
        // withdraw-list event adds a reload here.
        super.event(eventType);
        // withdraw list update event
        if(eventType == WxAction.WITHDRAW_SUCCESS_LIST){
            onRefresh();
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    public String setAppTitle() {
        return "提现记录";
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder().setRefreshEnable(true)
                .setUseWrapEmptyView(true)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.item_agency_withdraw);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, WithdrawItemModel item, int position) {
        TextView tvNumber = helper.getView(R.id.tv_number);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvWithdraw = helper.getView(R.id.tv_amount);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvReason = helper.getView(R.id.tv_reason);
        tvReason.setText("备注");
        // The remark label shows only when both conditions hold: the status is "-1" or "-2", and
        // the remark is non-empty. For example, status "-1" with remark "x" is visible, status
        // "-1" with an empty remark is gone, and status "0" is always gone.
        tvReason.setVisibility(TextUtils.equals(item.getStatus(), "-1") || TextUtils.equals(item.getStatus(), "-2") ? (TextUtils.isEmpty(item.getRemark()) ? View.GONE : View.VISIBLE) : View.GONE);

        tvReason.setOnClickListener(v -> showDialog(new DialogModel(item.getRemark()).setTitle("").setSureText("我知道").setSureClickListen((dialog, which) -> {
            dialog.dismiss();
        }).setCancelable(true)));

        tvNumber.setText(item.getType_account());
        tvType.setText(item.getTypeAccountString());
        tvTime.setText(item.getCreated_at());
        // Prefixes the formatted withdraw_fee with a minus sign, so the amount reads as money
        // leaving the account.
        tvWithdraw.setText(String.format("-%s", Pub.getYuanFormat(item.getWithdraw_fee())));
        tvStatus.setText(item.getStatusString());
        // A color of 0 is treated as "no color", and the TextView keeps its current text color.
        if (item.getStatusColor(getContext()) != 0) {
            tvStatus.setTextColor(item.getStatusColor(getContext()));
        }
    }

    private String pid;

    /**
     * Keeps a local copy and forwards the id to the presenter, which stores it and triggers
     * onRefresh. The presenter must already exist when this is called.
     */
    public void setPid(String pid) {
        this.pid = pid;
        getPresenter().setPid(pid);
    }
}
