/*
 * Connects LoginActivity to its layout by looking up each bound view by id from the given root,
 * casting it to the field's type and assigning it into the activity's fields. Seven views get a
 * DebouncingOnClickListener that forwards to target.onClick. The views that have listeners are
 * kept in fields here so unbind can detach them. After unbind, the activity's bound fields are
 * null and the binding cannot be used again.
 */
package com.dorrera.jiheuniversity.vp.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.WxSendCodeTextView;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View llRootView;

  private View getValidCodeView;

  private View wtvLoginView;

  private View llWechatView;

  private View wtvMessageView;

  private View layoutAgreementView;

  private View layoutPrivacyView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the field when the id is missing
    // from the layout or the view has the wrong type.
    target.telInput = Utils.findRequiredViewAsType(source, R.id.input_tel, "field 'telInput'", WxEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onClick'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    llRootView = view;
    // The debouncing listener suppresses extra clicks in quick succession, in addition to the
    // Pub.isFastDoubleClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'passwordInput'", WxEditText.class);
    view = Utils.findRequiredView(source, R.id.get_valid_code, "field 'getValidCode' and method 'onClick'");
    target.getValidCode = Utils.castView(view, R.id.get_valid_code, "field 'getValidCode'", WxSendCodeTextView.class);
    getValidCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordLayout = Utils.findRequiredView(source, R.id.please_input_password_layout, "field 'passwordLayout'");
    target.passwordIv = Utils.findRequiredViewAsType(source, R.id.password_iv, "field 'passwordIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wtv_login, "field 'wtvLogin' and method 'onClick'");
    target.wtvLogin = Utils.castView(view, R.id.wtv_login, "field 'wtvLogin'", WxTextView.class);
    wtvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'mLLWechat' and method 'onClick'");
    target.mLLWechat = Utils.castView(view, R.id.ll_wechat, "field 'mLLWechat'", LinearLayout.class);
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteId = Utils.findRequiredViewAsType(source, R.id.invite_id, "field 'inviteId'", WxEditText.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", LinearLayout.class);
    target.inviteView = Utils.findRequiredView(source, R.id.invite_view, "field 'inviteView'");
    target.hintErrorMsg = Utils.findRequiredViewAsType(source, R.id.hint_error_msg, "field 'hintErrorMsg'", WxTextView.class);
    // wtv_message, layout_agreement and layout_privacy have no field on the activity; only their
    // click listeners are attached, and they are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.wtv_message, "method 'onClick'");
    wtvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_agreement, "method 'onClick'");
    layoutAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onClick'");
    layoutPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first means a second call hits this check and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telInput = null;
    target.llRoot = null;
    target.passwordInput = null;
    target.getValidCode = null;
    target.passwordLayout = null;
    target.passwordIv = null;
    target.wtvLogin = null;
    target.mLLWechat = null;
    target.inviteId = null;
    target.inviteLayout = null;
    target.inviteView = null;
    target.hintErrorMsg = null;

    // Detaching each listener releases its reference to the activity before the stored view is
    // dropped.
    llRootView.setOnClickListener(null);
    llRootView = null;
    getValidCodeView.setOnClickListener(null);
    getValidCodeView = null;
    wtvLoginView.setOnClickListener(null);
    wtvLoginView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    wtvMessageView.setOnClickListener(null);
    wtvMessageView = null;
    layoutAgreementView.setOnClickListener(null);
    layoutAgreementView = null;
    layoutPrivacyView.setOnClickListener(null);
    layoutPrivacyView = null;
  }
}
