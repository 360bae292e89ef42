/*
 * Connects the activity's ten view fields to their layout ids, and clears them again on unbind.
 * findRequiredViewAsType fails when an id is missing from the layout or has a different view type,
 * so these ids and classes must match activity_add_child_agency.
 */
package com.dorrera.jiheuniversity.vp.agency.child.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class AddChildAgencyActivity_ViewBinding implements Unbinder {
    private AddChildAgencyActivity target;

    /**
     * With no root view given, lookups start from the window's decor view, which covers the whole
     * content layout.
     */
    public AddChildAgencyActivity_ViewBinding(AddChildAgencyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddChildAgencyActivity_ViewBinding(AddChildAgencyActivity target, View source) {
        this.target = target;

        // Each field name string is used only in the error message when the lookup fails.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
        target.etChildMobile = Utils.findRequiredViewAsType(source, R.id.et_child_mobile, "field 'etChildMobile'", EditText.class);
        target.etRole = Utils.findRequiredViewAsType(source, R.id.et_role, "field 'etRole'", EditText.class);
        target.tvChooseRole = Utils.findRequiredViewAsType(source, R.id.tv_choose_role, "field 'tvChooseRole'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
        target.tvMoneyAlert = Utils.findRequiredViewAsType(source, R.id.tv_money_alert, "field 'tvMoneyAlert'", TextView.class);
        target.tvMobileAlert = Utils.findRequiredViewAsType(source, R.id.tv_mobile_alert, "field 'tvMobileAlert'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    }

    @Override
    public void unbind() {
        AddChildAgencyActivity target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the views lets the activity drop its references to them once unbound.
        target.tvNickname = null;
        target.tvContacts = null;
        target.etChildMobile = null;
        target.etRole = null;
        target.tvChooseRole = null;
        target.etMoney = null;
        target.tvStop = null;
        target.tvMoneyAlert = null;
        target.tvMobileAlert = null;
        target.tvEdit = null;
    }
}
