/*
 * Shows the details of one lower-level agency passed in as an HttpLowerAgency: contact, role,
 * income total and counts, plus links to its records. show() puts the model in the Intent,
 * getParamsFromBundle() reads it back and keeps its customer id, and init() fills the screen
 * through setInfo(). onRefresh() asks the presenter to reload the model, which returns through
 * setHeadDetail() and refills the same views. The title, several labels and the visibility of the
 * record rows come from AgencyRoleDetailPresenter helpers that take the model.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.personal_center.HttpLowerAgency;
import com.dorrera.jiheuniversity.vp.agency.agency_role.classmate.AgencyRoleClassmateActivity;
import com.dorrera.jiheuniversity.vp.agency.agency_role.income.AgencyRoleIncomeActivity;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.dorrera.jiheuniversity.vp.agency.child.info.send_card.dialog.ChildLowerAgencySendCardDialogFragmnet;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.Pub;

public class AgencyRoleDetailActivity extends WxActivtiy<Object, AgencyRoleDetailView, AgencyRoleDetailPresenter> implements AgencyRoleDetailView {
    @BindView(R.id.ll_income_info)
    LinearLayout llIncomeInfo;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_current_state)
    TextView tvCurrentState;
    @BindView(R.id.tv_child_package)
    TextView tvClassmate;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    @BindView(R.id.tv_student_history)
    TextView tvStudentHistory;
    @BindView(R.id.tv_income_history)
    TextView tvIncomeHistory;

    /**
     * Taken once from the launch model; setHeadDetail() does not change it, so every click uses
     * the original id.
     */
    private String customerId;
    /**
     * Starts as the launch extra and is replaced by setHeadDetail() after each reload. If it is
     * null, setInfo() and the model-dependent clicks do nothing.
     */
    private HttpLowerAgency model;


    public static void show(Context context, HttpLowerAgency model) {
        Intent intent = new Intent(context, AgencyRoleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    public void event(int event) {
        super.event(event);
    }

    /**
     * With no model there is nothing to query, so no request is sent.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (model != null) {
            getPresenter().getInfo(model);
        }
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        model = (HttpLowerAgency) getParams("model");
        if (model != null) {
            customerId = model.getCustomer_id();
        }
    }

    @Override
    public AgencyRoleDetailPresenter createPresenter() {
        return new AgencyRoleDetailPresenter();
    }


    /**
     * Routes taps from the four record rows and the transfer button. The class package, degree and
     * director rows open the classmate list with type "2", "1" and "0". The income record and
     * transfer need the model and do nothing without it. Transfer builds a ChildBean holding only
     * the customer id and passes it to the send-card dialog.
     */
    @OnClick({R.id.ll_child_package, R.id.ll_count_record, R.id.ll_card_history, R.id.ll_student_history, R.id.tv_transfer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_child_package:// 同学包
                AgencyRoleClassmateActivity.show(getContext(), customerId, "2");
                break;
            case R.id.ll_count_record:// 收益记录
                if (model != null) {
                    AgencyRoleIncomeActivity.show(getContext(), customerId, model.getAccount_sum());
                }
                break;
            case R.id.ll_card_history:// 学位
                AgencyRoleClassmateActivity.show(getContext(), customerId, "1");
                break;
            case R.id.ll_student_history:// 主任
                AgencyRoleClassmateActivity.show(getContext(), customerId, "0");
                break;
            case R.id.tv_transfer:// 转让
                if (model != null) {
                    ChildBean childBean = new ChildBean();
                    childBean.setCustomer_id(model.getCustomer_id());
                    ChildLowerAgencySendCardDialogFragmnet
                            .newInstance(childBean)
                            .show(getSupportFragmentManager(), "ChildLowerAgencySendCardDialogFragmnet");
                }
                break;
        }
    }


    @Override
    protected void init() {
        super.init();
        setInfo();
    }

    /**
     * Fills every header view from model and does nothing while model is null. An empty expand
     * count shows "0", an empty nickname shows "", and an empty account sum is converted as "0"
     * before the ￥ sign is added. tvMoney is written only when the name is non-empty, so otherwise
     * it keeps its earlier text.
     */
    void setInfo() {
        if (model != null) {
            findViewById(R.id.ll_card_history).setVisibility(getPresenter().getXueWeiTitle(model));
            findViewById(R.id.ll_student_history).setVisibility(getPresenter().getZhurenTitle(model));
            findViewById(R.id.ll_child_package).setVisibility(getPresenter().getTongXueTitle(model));
            tvClassmate.setText(TextUtils.isEmpty(model.getExpand_count()) ? "0" : model.getExpand_count());
            // The screen title is set here from the presenter, since setAppTitle() returns an
            // empty string.
            mTitleLayout.setAppTitle(getPresenter().getTitle(model));
            tvPhone.setText(model.getMobile());
            tvNickname.setText(TextUtils.isEmpty(model.getNickname()) ? "" : model.getNickname());
            tvRole.setText(getPresenter().getAccountStatus(model.getStatus()));
            if (!TextUtils.isEmpty(model.getName())) {
                tvMoney.setText(model.getName());
            }
            String incomeHistory = !TextUtils.isEmpty(model.getAccount_sum()) ? Pub.getFenToYuan(model.getAccount_sum()) : Pub.getFenToYuan("0");
            tvIncomeHistory.setText("￥" + incomeHistory);
            tvStudentHistory.setText(model.getZr_count());
            GlideHelps.showUserHeaderImage(!TextUtils.isEmpty(model.getAvatar()) ? model.getAvatar() : "", ivUser);
            tvCurrentState.setText(getPresenter().getSingleIncome(model));
        }
    }

    /**
     * Called by the presenter with the reloaded model. A null result still replaces the stored
     * model but leaves the views showing the previous data.
     */
    @Override
    public void setHeadDetail(HttpLowerAgency model) {
        this.model = model;
        if (model != null) {
            setInfo();
        }
    }

    /**
     * Returns true; event() itself only forwards to super.
     */
    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agency_role_detail;
    }

    @Override
    public String setAppTitle() {
        return "";
    }


}
