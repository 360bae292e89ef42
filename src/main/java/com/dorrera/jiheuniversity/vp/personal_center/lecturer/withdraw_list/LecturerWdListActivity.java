/*
 * Shows a lecturer's withdrawal history as a refreshable list, with a header that holds the total
 * amount. show() passes a starting total as the "money" extra. getParamsFromBundle reads it, and
 * init writes it into the header label that execHeadView looked up. When the presenter's request
 * returns, setHeadTotal replaces it with the server total passed through Pub.getFenToYuan.
 * doConvert fills each row, and a WITHDRAW_LECTURER_SUCCESS_LIST event reloads the list.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.withdraw_list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.personal_center.WithdrawItemModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;

public class LecturerWdListActivity extends WxListQuickActivity<WithdrawItemModel,LecturerWdListView,LecturerWdListPresenter> implements LecturerWdListView{

    /**
     * Header label for the total; assigned in execHeadView and written by both init and
     * setHeadTotal.
     */
    private TextView tvAllMoney;
    private String money;
    @Override
    public void event(int even) {
        super.event(even);
        // Only this action triggers a reload; every other event goes to the base class alone.
        if (even == WxAction.WITHDRAW_LECTURER_SUCCESS_LIST) {
            onRefresh();
        }
    }

    /**
     * Launch helper; the "money" key here must match the key read in getParamsFromBundle.
     */
    public static void show(Context context, String money) {
        Intent i = new Intent(context, LecturerWdListActivity.class);
        i.putExtra("money",money);
        context.startActivity(i);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // The header layout set here is where execHeadView finds tv_all_money, and the item layout
        // must contain every id that doConvert looks up.
        return new BaseQuickControl.Builder().setAppTitle("提现记录").setUseWrapEmptyView(true).setHeadViewId(R.layout.head_lecturer_with_draw).setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle_white).setItemResourceId(R.layout.item_lecturer_wd_list);
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public LecturerWdListPresenter createPresenter() {
        return new LecturerWdListPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, WithdrawItemModel item, int position) {
        TextView tvNumber = holder.getView(R.id.tv_number);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvAmount = holder.getView(R.id.tv_amount);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvReason = holder.getView(R.id.tv_reason);
        tvReason.setText("备注");
        // The remark link is shown only for status "-1" or "-2" with a non-empty remark. For
        // example, status "-1" with remark "" stays GONE, and status "1" stays GONE whatever its
        // remark.
        tvReason.setVisibility(TextUtils.equals(item.getStatus(),"-1")||TextUtils.equals(item.getStatus(),"-2")?(TextUtils.isEmpty(item.getRemark()) ? View.GONE:View.VISIBLE):View.GONE);
        // Clicking opens a cancelable dialog whose message is the row's remark and whose single
        // button only dismisses it.
        tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(new DialogModel(item.getRemark()).setTitle("").setSureText("我知道").setSureClickListen(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(true));
            }
        });
        tvNumber.setText(item.getType_account());
        tvType.setText(item.getLecturerTypeAccountString());
        // Visibility is set in both branches because row views are reused, so a row with an empty
        // created_at must not keep a previous row's time shown.
        if (TextUtils.isEmpty(item.getCreated_at())) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(item.getCreated_at());
        }
        // The fee is displayed as a deduction: the yuan-formatted value gets a leading "-".
        tvAmount.setText(String.format("-%s", Pub.getYuanFormat(item.getWithdraw_fee())));
        tvStatus.setText(item.getStatusString());
        // A color of 0 leaves the current text color in place.
        if (item.getStatusColor(getContext()) != 0) {
            tvStatus.setTextColor(item.getStatusColor(getContext()));
        }
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        money = getParamsString("money");
    }

    @Override
    protected void init() {
        super.init();
        // Shows the value passed to show() as it is, until setHeadTotal overwrites it; tvAllMoney
        // must already be assigned by execHeadView when this runs.
        tvAllMoney.setText("￥"+money);
        mEmptyLayout.getWxFirstTextView().setText("暂无提现记录");
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        tvAllMoney = (TextView) findHeadViewById(R.id.tv_all_money);

    }

    @Override
    public void setHeadTotal(String money) {
        // A null or empty total shows "￥0.00"; any other value goes through Pub.getFenToYuan
        // before the currency sign is added.
        tvAllMoney.setText("￥"+(TextUtils.isEmpty(money)?"0.00":Pub.getFenToYuan(money)));
    }
}
