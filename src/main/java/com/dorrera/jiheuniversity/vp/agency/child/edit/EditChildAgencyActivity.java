/*
 * Edits an existing child agent, or completes adding an invited one, using one form of phone,
 * nickname, role and share amount. The extra supplied decides the mode: ChildBean for editing,
 * InviteChileBean for adding. Choosing a role asks the presenter for the role list, and the
 * presenter answers through setRoleCount. Saving validates the form, then hands it to the
 * presenter's save or add call. In add mode onRefresh fetches fresh invite details, which come
 * back through setInviteInfo and refill the form.
 */
package com.dorrera.jiheuniversity.vp.agency.child.edit;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.EditTextTool;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildRoleBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_role.ChildAgencyRoleDialogFragment;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxButton;

/**
 * 编辑子代理
 */
public class EditChildAgencyActivity extends WxActivtiy<Object, EditChildAgencyView, EditChildAgencyPresenter> implements EditChildAgencyView {

    @BindView(R.id.tv_choose_role)
    TextView tvChooseRole;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.et_role)
    EditText etRole;
    @BindView(R.id.btn_save)
    WxButton btnSave;
    @BindView(R.id.et_money)
    EditText etMoney;
    /**
     * Set only in edit mode; when present, save goes to saveChildAgency.
     */
    private ChildBean childBean;
    /**
     * Set in add mode, and replaced by the server copy in setInviteInfo.
     */
    private InviteChileBean inviteChileBean;

    /**
     * 编辑代理
     */
    public static void show(Context context, ChildBean bean) {
        Intent intent = new Intent(context, EditChildAgencyActivity.class);
        intent.putExtra("model", bean);
        context.startActivity(intent);
    }

    /**
     * 添加代理
     */
    public static void show(Context context, InviteChileBean bean) {
        Intent intent = new Intent(context, EditChildAgencyActivity.class);
        intent.putExtra("inviteChileBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Each key is read on its own, so either field may be null. A launch with neither extra
        // leaves the form empty, and save then does nothing.
        childBean = (ChildBean) getParams("model");
        inviteChileBean = (InviteChileBean) getParams("inviteChileBean");
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        if (inviteChileBean != null) {//请求邀请的信息
            getPresenter().getInviteInfo(inviteChileBean);
        }
    }

    @Override
    protected void init() {
        super.init();
        if (childBean != null) {
            tvPhone.setText(childBean.getMobile());
            tvNickName.setText(childBean.getNickname());
            etRole.setText(childBean.getRole_name());
            // The stored shared_money goes through Pub.getFenToYuan and Pub.getStringTwoZero
            // before display. Save sends the amount back through Pub.getYuanToFenNoDis in the
            // presenter.
            etMoney.setText(Pub.getStringTwoZero(Pub.getFenToYuan(childBean.getShared_money())));
        }
        // Runs after the edit-mode fill, so if both beans were present the invite values would
        // overwrite the fields.
        setInviteUI();
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit with the field, the new text and 2; the other listener
                // methods do no work.
                EditTextTool.textChange(etMoney, s, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvChooseRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is not opened here; it opens in setRoleCount once the presenter has
                // counted the enabled roles.
                getPresenter().getRoleList();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first failure shows a toast and stops: empty
                // role, then empty amount, then an amount that parses to zero after
                // Pub.getStringTwoZero.
                if (TextUtils.isEmpty(etRole.getText().toString().trim())) {
                    ToastTool.showShort("角色不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                    ToastTool.showShort("分成金额不能为空");
                    return;
                }
                if (Pub.GetDouble(Pub.getStringTwoZero(etMoney.getText().toString().trim())) == 0) {
                    ToastTool.showShort("分成金额不能为0");
                    return;
                }
                // Edit mode wins when childBean is set. Add mode also needs a non-empty agent_id;
                // otherwise the click does nothing.
                if (childBean != null) {
                    getPresenter().saveChildAgency(childBean, tvPhone.getText().toString().trim(), etRole.getText().toString().trim(), etMoney.getText().toString().trim());
                } else if (inviteChileBean != null&&!TextUtils.isEmpty(inviteChileBean.getAgent_id())) {
                    getPresenter().addChildAgency(inviteChileBean, tvPhone.getText().toString().trim(), etRole.getText().toString().trim(), etMoney.getText().toString().trim());
                }
            }
        });
    }

    /**
     * 设置邀请过来的ui
     */
    private void setInviteUI() {
        if (inviteChileBean != null) {
            tvPhone.setText(inviteChileBean.getMobile());
            tvNickName.setText(inviteChileBean.getNickname());
            etRole.setText(inviteChileBean.getRole_name());
            etMoney.setText(Pub.getStringTwoZero(Pub.getFenToYuan(inviteChileBean.getShared_money())));
        }
    }

    @Override
    public void setRoleCount(int count) {
        // With zero enabled roles a toast is shown instead of an empty picker.
        if (count < 1) {
            ToastTool.showShort("您未有角色记录");
        } else {
            // The listener is attached after show. A selection replaces both the role text and the
            // amount with the role's values, overwriting any amount typed earlier.
            ChildAgencyRoleDialogFragment dialogFragment = ChildAgencyRoleDialogFragment.getInstance(1);
            dialogFragment.show(getSupportFragmentManager(), "ChildAgencyRoleDialogFragment");
            dialogFragment.setOnSelectListener(new ChildAgencyRoleDialogFragment.OnSelectListener() {
                @Override
                public void onSelect(ChildRoleBean roleBean) {
                    etRole.setText(roleBean.getRole_name());
                    String money = Pub.getStringTwoZero(Pub.getFenToYuan(roleBean.getShared_money()));
                    etMoney.setText(money);
                }
            });

        }

    }

    @Override
    public void setInviteInfo(InviteChileBean bean) {
        // A null result leaves the current bean and the form unchanged.
        if (bean != null) {
            inviteChileBean = bean;
            setInviteUI();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_child_agency;
    }

    @Override
    public String setAppTitle() {
        return "编辑子代理";
    }

    @Override
    public EditChildAgencyPresenter createPresenter() {
        return new EditChildAgencyPresenter();
    }


}
