/*
 * Binds the six annotated views of EditChildAgencyActivity by id and clears them again on unbind,
 * following the ButterKnife Unbinder contract.
 */
package com.dorrera.jiheuniversity.vp.agency.child.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxButton;

public class EditChildAgencyActivity_ViewBinding implements Unbinder {
  private EditChildAgencyActivity target;

  public EditChildAgencyActivity_ViewBinding(EditChildAgencyActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditChildAgencyActivity_ViewBinding(EditChildAgencyActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes ButterKnife throw
    // with the field named in the message.
    target.tvChooseRole = Utils.findRequiredViewAsType(source, R.id.tv_choose_role, "field 'tvChooseRole'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.etRole = Utils.findRequiredViewAsType(source, R.id.et_role, "field 'etRole'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", WxButton.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
  }

  @Override
  public void unbind() {
    EditChildAgencyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first. After unbind the activity's
    // view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseRole = null;
    target.tvPhone = null;
    target.tvNickName = null;
    target.etRole = null;
    target.btnSave = null;
    target.etMoney = null;
  }
}
