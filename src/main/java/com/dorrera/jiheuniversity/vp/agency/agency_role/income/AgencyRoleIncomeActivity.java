/*
 * Shows one agent's accumulated income as a header total above a paged list of income records.
 * show() puts agentId and income into the launch intent, getParamsFromBundle reads income, and
 * execHeadView binds the header's total view and title bar. init uses both income and tvAll, so
 * those two steps must already have run when it does. The presenter reads agentId and loads the
 * pages, and doConvert renders each record.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role.income;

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

/**
 * Description:累计收益值
 */
public class AgencyRoleIncomeActivity extends WxListQuickActivity<ClassmateModel, AgencyRoleIncomeView, AgencyRoleIncomePresenter>
        implements AgencyRoleIncomeView {
    private String income;
    private TextView tvAll;

    /**
     * agentId is only read by the presenter for its request, while income is the total shown in
     * the header, passed as a string and converted with getFenToYuan in init.
     */
    public static void show(Context context, String agentId, String income) {
        Intent intent = new Intent(context, AgencyRoleIncomeActivity.class);
        intent.putExtra("agentId", agentId);
        intent.putExtra("income", income);
        context.startActivity(intent);
    }

    /**
     * Load-more is enabled and pull-to-refresh disabled, so new pages arrive only by scrolling to
     * the end of the list.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setAppTitle("累计收益值")
                .setHeadViewId(R.layout.head_agency_role_income)
                .setLayoutResId(R.layout.recycler_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_agency_role_income)
                .setLoadEnable(true)
                .setRefreshEnable(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void init() {
        super.init();
        isUserTitleLayout = false;
        String tempValue = Pub.getFenToYuan(income);
        // A null or empty conversion result shows "0.00" instead of a blank header.
        tempValue = TextUtils.isEmpty(tempValue) ? "0.00" : tempValue;
        tvAll.setText(tempValue);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        income = getParamsString("income");
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        tvAll = (TextView) findHeadViewById(R.id.tv_all);
        // The title bar comes from the header layout, so it scrolls with the list and gets the
        // back action, white style and gradient background here.
        mTitleLayout = (TitleLayout) findHeadViewById(R.id.common_title);
        mTitleLayout.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnLeftMenuClick();
            }
        });
        mTitleLayout.getIvLeft().setImageResource(R.drawable.ic_back_fc_ac_xh);
        mTitleLayout.setBackgroundResource(R.drawable.bg_gradient_income);
        mTitleLayout.setAppTitle("累计收益值");
        mTitleLayout.setWhiteStyle();
    }

    @Override
    public AgencyRoleIncomePresenter createPresenter() {
        return new AgencyRoleIncomePresenter();
    }

    /**
     * Left empty, because the header total is set once in init from the intent extra.
     */
    @Override
    public void setTotal(String total) {
    }

    @Override
    protected void doConvert(BaseViewHolder helper, ClassmateModel item, int position) {
        helper.<TextView>getView(R.id.tv_classify).setVisibility(View.GONE);
        // The "+" prefix is always added, so a missing or empty amount falls back to "0" and shows
        // "+0".
        helper.<TextView>getView(R.id.tv_money).setText("+" + Pub.getDefaultString("0", Pub.getFenToYuan(item.getMoney())));
        helper.<TextView>getView(R.id.wtv_title).setText(item.getAction_type_txt());
        // A missing creation time shows as an empty string.
        helper.<TextView>getView(R.id.tv_info).setText(Pub.getDefaultString("", item.getCreated_at()));
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }
}
