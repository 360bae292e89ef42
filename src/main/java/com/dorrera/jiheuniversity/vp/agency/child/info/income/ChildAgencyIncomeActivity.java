/*
 * Shows one agent's income records in a list grouped under month headers, with the summed income
 * in a head view that also holds the title bar. Each refresh asks the presenter for the page and
 * separately for the total, which arrives in setTotal. execHeadView wires the head views and must
 * run before setTotal writes to tvAll.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.income;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.base.Pub;

public class ChildAgencyIncomeActivity extends WxListQuickActivity<ClassmateModel, ChildAgencyIncomeView, ChildAgencyIncomePresenter> implements ChildAgencyIncomeView {

    /**
     * The summed income label from the head layout stays null until execHeadView assigns it.
     */
    private TextView tvAll;


    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder().setAppTitle("收益记录")
                .setHeadViewId(R.layout.head_child_agency_income)
                .setLayoutResId(R.layout.recycler_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_child_agency_income)
                .setLoadEnable(true)
                .setRefreshEnable(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The list request from super does not update the sum, so the total is fetched with a
        // second request to the same endpoint.
        getPresenter().getTotal();
    }

    @Override
    protected void init() {
        super.init();
        isUserTitleLayout = false;
    }

    public static void show(Context mContext, String agentId) {
        Intent intent = new Intent(mContext, ChildAgencyIncomeActivity.class);
        intent.putExtra("agentId", agentId);
        mContext.startActivity(intent);
    }


    @Override
    protected void execHeadView() {
        super.execHeadView();
        tvAll = (TextView) findHeadViewById(R.id.tv_all);
        // mTitleLayout is pointed at the title bar inside the head layout, so later uses of
        // mTitleLayout act on that bar.
        mTitleLayout = (TitleLayout) findHeadViewById(R.id.common_title);
        mTitleLayout.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnLeftMenuClick();
            }
        });
        mTitleLayout.getTitleTv().setText("收益记录");
        mTitleLayout.getIvLeft().setImageResource(R.drawable.ic_back_fc_ac_xh);
        mTitleLayout.setBackgroundResource(R.drawable.bg_gradient_income);
        mTitleLayout.setWhiteStyle();
    }

    @Override
    public ChildAgencyIncomePresenter createPresenter() {
        return new ChildAgencyIncomePresenter();
    }


    @Override
    protected void doConvert(BaseViewHolder helper, ClassmateModel model, int position) {
        TextView tvClassify = helper.getView(R.id.tv_classify);

        // Month header ("yyyy-MM"), shown only when it differs from the previous item
        String classify = "";
        // At least seven characters are needed. For example, a created_at of the form "yyyy-MM-dd
        // ..." yields "yyyy-MM" and the label "yyyy年MM月". Shorter or empty values leave classify
        // empty, and the label reads just "月".
        if (!TextUtils.isEmpty(model.getCreated_at()) && model.getCreated_at().length() > 6)
            classify = model.getCreated_at().substring(0, 7);
        tvClassify.setText(classify.replace("-", "年") + "月");
        // The head view sits at position 0, so row p shows data index p-1 and its predecessor is
        // index p-2. Position 1 is the first record and always shows its header. Example: at
        // position 3, the row compares with getData().get(1).
        if (position == 1) {
            tvClassify.setVisibility(View.VISIBLE);
        } else {
            ClassmateModel lat_month = getData().get(position - 2);
            String lat_classify = "";
            if (!TextUtils.isEmpty(lat_month.getCreated_at()) && lat_month.getCreated_at().length() > 6)
                lat_classify = lat_month.getCreated_at().substring(0, 7);
            // Two adjacent records that both lack a month also compare equal, so the later one
            // hides its header.
            tvClassify.setVisibility(TextUtils.equals(classify, lat_classify) ? View.GONE : View.VISIBLE);
        }


        TextView wtvPhone = helper.getView(R.id.wtv_phone);
        TextView tvMoney = helper.getView(R.id.tv_money);
        wtvPhone.setText(model.getMobile());
        // The amount is converted from fen to yuan, defaulting to "0".
        tvMoney.setText("+￥" + Pub.getDefaultString("0", Pub.getFenToYuan(model.getMoney())));
        TextView wtvTitle = helper.getView(R.id.wtv_title);
        TextView tvStatus = helper.getView(R.id.tv_status);
        tvStatus.setVisibility(View.GONE);
        wtvTitle.setText(model.getAction_type_txt());

        helper.<TextView>getView(R.id.tv_info).setText(Pub.getDefaultString("", model.getCreated_at()));


    }


    @Override
    public void setTotal(String total) {
        // The server value is converted from fen to yuan before display.
        total = Pub.getFenToYuan(total);
        tvAll.setText("￥" + total);
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }
}
