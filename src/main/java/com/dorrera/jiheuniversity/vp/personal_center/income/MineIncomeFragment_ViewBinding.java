/*
 * Wires MineIncomeFragment's views to its fields and routes taps on the with_draw view to the
 * fragment's onClick, using ButterKnife's binding helpers. The constructor must run after the
 * layout is inflated, because each required lookup throws if its id is missing from source. unbind
 * reverses every assignment and may be called only once.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;

public class MineIncomeFragment_ViewBinding implements Unbinder {
  private MineIncomeFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View withDrawView;

  @UiThread
  public MineIncomeFragment_ViewBinding(final MineIncomeFragment target, View source) {
    this.target = target;

    target.mTotalFree = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'mTotalFree'", TextView.class);
    target.mFreezeFee = Utils.findRequiredViewAsType(source, R.id.freeze_fee, "field 'mFreezeFee'", TextView.class);
    target.mWithdrawFee = Utils.findRequiredViewAsType(source, R.id.withdraw_fee, "field 'mWithdrawFee'", TextView.class);
    target.mExpendituresMoney = Utils.findRequiredViewAsType(source, R.id.expenditures_money, "field 'mExpendituresMoney'", TextView.class);
    target.mWxViewPager = Utils.findRequiredViewAsType(source, R.id.income_view_pager, "field 'mWxViewPager'", WxViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.with_draw, "method 'onClick'");
    withDrawView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps before they reach
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineIncomeFragment target = this.target;
    // Clearing target before the fields makes a second call throw here rather than null out the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalFree = null;
    target.mFreezeFee = null;
    target.mWithdrawFee = null;
    target.mExpendituresMoney = null;
    target.mWxViewPager = null;

    withDrawView.setOnClickListener(null);
    withDrawView = null;
  }
}
