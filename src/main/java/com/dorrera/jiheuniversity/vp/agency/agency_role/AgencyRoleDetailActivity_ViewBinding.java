/*
 * Binds AgencyRoleDetailActivity's annotated fields to views and its onClick() to five views, and
 * undoes that in unbind(). The constructor looks up each view by id in the given root, and the
 * Utils lookups fail if a view is missing or has the wrong type. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat taps, to target.onClick(). The click views
 * are kept in fields so that unbind() can remove their listeners. unbind() works once; a second
 * call throws.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class AgencyRoleDetailActivity_ViewBinding implements Unbinder {
    private AgencyRoleDetailActivity target;

    private View viewTransfer;
    private View viewChildPackage;
    private View viewCountRecord;
    private View viewCardHistory;
    private View viewStudentHistory;

    /**
     * The one-argument form binds against the activity window's whole decor view.
     */
    public AgencyRoleDetailActivity_ViewBinding(AgencyRoleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup message names the field or method, so a missing or mistyped view reports which
     * binding failed.
     */
    public AgencyRoleDetailActivity_ViewBinding(final AgencyRoleDetailActivity target, View source) {
        this.target = target;

        target.llIncomeInfo = Utils.findRequiredViewAsType(source, R.id.ll_income_info, "field 'llIncomeInfo'", LinearLayout.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvCurrentState = Utils.findRequiredViewAsType(source, R.id.tv_current_state, "field 'tvCurrentState'", TextView.class);
        target.tvClassmate = Utils.findRequiredViewAsType(source, R.id.tv_child_package, "field 'tvClassmate'", TextView.class);
        // tvTransfer is both a field and a click target, so the view is found once, kept in
        // viewTransfer, and then cast for the field.
        viewTransfer = Utils.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer' and method 'onClick'");
        target.tvTransfer = Utils.castView(viewTransfer, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
        viewTransfer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvStudentHistory = Utils.findRequiredViewAsType(source, R.id.tv_student_history, "field 'tvStudentHistory'", TextView.class);
        target.tvIncomeHistory = Utils.findRequiredViewAsType(source, R.id.tv_income_history, "field 'tvIncomeHistory'", TextView.class);
        // The four row containers get only the click listener and have no field in the activity;
        // each tap is forwarded to target.onClick(), which tells them apart by id.
        viewChildPackage = Utils.findRequiredView(source, R.id.ll_child_package, "method 'onClick'");
        viewChildPackage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        viewCountRecord = Utils.findRequiredView(source, R.id.ll_count_record, "method 'onClick'");
        viewCountRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        viewCardHistory = Utils.findRequiredView(source, R.id.ll_card_history, "method 'onClick'");
        viewCardHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        viewStudentHistory = Utils.findRequiredView(source, R.id.ll_student_history, "method 'onClick'");
        viewStudentHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears target first so that a repeated call throws IllegalStateException, then nulls each
     * bound field and removes the listeners, which capture the activity, so the views no longer
     * reference it.
     */
    @Override
    public void unbind() {
        AgencyRoleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llIncomeInfo = null;
        target.ivUser = null;
        target.tvPhone = null;
        target.tvNickname = null;
        target.tvRole = null;
        target.tvMoney = null;
        target.tvCurrentState = null;
        target.tvClassmate = null;
        target.tvTransfer = null;
        target.tvStudentHistory = null;
        target.tvIncomeHistory = null;

        viewTransfer.setOnClickListener(null);
        viewTransfer = null;
        viewChildPackage.setOnClickListener(null);
        viewChildPackage = null;
        viewCountRecord.setOnClickListener(null);
        viewCountRecord = null;
        viewCardHistory.setOnClickListener(null);
        viewCardHistory = null;
        viewStudentHistory.setOnClickListener(null);
        viewStudentHistory = null;
    }
}
