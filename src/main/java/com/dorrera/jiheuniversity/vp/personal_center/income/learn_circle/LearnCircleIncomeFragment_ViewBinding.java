/*
 * Binds LearnCircleIncomeFragment's @BindView fields to views in the inflated layout through
 * ButterKnife's helpers, and clears them again on unbind. Every lookup is required, so a layout
 * missing any of the seven ids fails in the constructor. No listeners are attached, so unbinding
 * only nulls fields.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;

public class LearnCircleIncomeFragment_ViewBinding implements Unbinder {
  private LearnCircleIncomeFragment target;

  @UiThread
  public LearnCircleIncomeFragment_ViewBinding(LearnCircleIncomeFragment target, View source) {
    this.target = target;

    target.circleIncome = Utils.findRequiredViewAsType(source, R.id.circle_income, "field 'circleIncome'", TextView.class);
    target.circleFreezeFee = Utils.findRequiredViewAsType(source, R.id.circle_freeze_fee, "field 'circleFreezeFee'", TextView.class);
    target.circleSettledFee = Utils.findRequiredViewAsType(source, R.id.circle_settled_fee, "field 'circleSettledFee'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.circle_view_pager, "field 'mViewPager'", WxViewPager.class);
    target.liveUnliquidatedFeeLayout = Utils.findRequiredViewAsType(source, R.id.live_unliquidated_fee_layout, "field 'liveUnliquidatedFeeLayout'", LinearLayout.class);
    target.liveUnliquidatedFee = Utils.findRequiredViewAsType(source, R.id.live_unliquidated_fee, "field 'liveUnliquidatedFee'", TextView.class);
    // Looked up as a plain View, so no type check is made for this field.
    target.liveUnliquidatedFeeView = Utils.findRequiredView(source, R.id.live_unliquidated_fee_view, "field 'liveUnliquidatedFeeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnCircleIncomeFragment target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from holding these views once its view hierarchy is
    // gone.
    target.circleIncome = null;
    target.circleFreezeFee = null;
    target.circleSettledFee = null;
    target.mViewPager = null;
    target.liveUnliquidatedFeeLayout = null;
    target.liveUnliquidatedFee = null;
    target.liveUnliquidatedFeeView = null;
  }
}
