/*
 * Connects OrderPayFragment's @BindView fields and @OnClick methods to the views in its layout.
 * The constructor looks up each view by id, assigns it to the fragment and wires the pay button
 * and the cancel_order view to pay() and cancelOrder(). unbind() reverses this and may be called
 * only once.
 */
package com.dorrera.jiheuniversity.vp.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxTextView;

public class OrderPayFragment_ViewBinding implements Unbinder {
  private OrderPayFragment target;

  /**
   * Kept so that unbind can detach the pay button's click listener; the next field does the same
   * for the cancel_order view.
   */
  private View view7f090294;

  private View view7f09010f;

  public OrderPayFragment_ViewBinding(final OrderPayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type,
    // so a layout change that breaks a binding fails here.
    target.mCheckboxWxpay = Utils.findRequiredViewAsType(source, R.id.checkbox_wxpay, "field 'mCheckboxWxpay'", WxCheckBox.class);
    target.mCheckboxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'mCheckboxAlipay'", WxCheckBox.class);
    target.mCheckboxBalance = Utils.findRequiredViewAsType(source, R.id.checkbox_balance, "field 'mCheckboxBalance'", WxCheckBox.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_pay_layout_button, "field 'fragment_pay_layout_button' and method 'pay'");
    target.fragment_pay_layout_button = Utils.castView(view, R.id.fragment_pay_layout_button, "field 'fragment_pay_layout_button'", WxButton.class);
    view7f090294 = view;
    // The debouncing listener drops a second click arriving in the same frame, on top of pay's own
    // disabling of the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", WxTextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_order, "method 'cancelOrder'");
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOrder(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPayFragment target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckboxWxpay = null;
    target.mCheckboxAlipay = null;
    target.mCheckboxBalance = null;
    target.tv_balance = null;
    target.fragment_pay_layout_button = null;
    target.tv_price = null;

    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
  }
}
