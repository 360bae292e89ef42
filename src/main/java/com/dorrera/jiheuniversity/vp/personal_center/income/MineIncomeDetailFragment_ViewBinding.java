/*
 * Connects MineIncomeDetailFragment's annotated fields and its onClick method to views inside the
 * given root, and undoes that connection in unbind. The constructor looks up each view by id and
 * assigns it to the matching fragment field. For the five clickable rows, it keeps the row view
 * and attaches a debouncing listener that forwards to target.onClick. unbind nulls the fragment
 * fields and detaches those listeners, and it can succeed only once.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class MineIncomeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. It also acts as the marker that bindings are still live.
   */
  private MineIncomeDetailFragment target;

  /**
   * These rows are held here so unbind can remove their listeners. Four of them have no field on
   * the fragment.
   */
  private View agencyBenefitsLayoutView;
  private View learnCircleIncomeLayoutView;
  private View liveRoomIncomeLayoutView;
  private View withdrawalsRecordLayoutView;
  private View purchaseHistoryLayoutView;

  public MineIncomeDetailFragment_ViewBinding(final MineIncomeDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. A layout
    // missing any bound view fails at construction.
    target.revenueSourceView = Utils.findRequiredViewAsType(source, R.id.revenue_source_view, "field 'revenueSourceView'", LinearLayout.class);
    // This row is both a fragment field and a click target, so it is found once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.agency_benefits_layout, "field 'agencyBenefitsLayout' and method 'onClick'");
    target.agencyBenefitsLayout = Utils.castView(view, R.id.agency_benefits_layout, "field 'agencyBenefitsLayout'", LinearLayout.class);
    agencyBenefitsLayoutView = view;
    // The debouncing listener drops clicks that come in quick succession and forwards the rest to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agencyBenefits = Utils.findRequiredViewAsType(source, R.id.agency_benefits, "field 'agencyBenefits'", TextView.class);
    target.agencyView = Utils.findRequiredView(source, R.id.agency_view, "field 'agencyView'");
    target.learnCircleIncome = Utils.findRequiredViewAsType(source, R.id.learn_circle_income, "field 'learnCircleIncome'", TextView.class);
    target.liveRoomIncome = Utils.findRequiredViewAsType(source, R.id.live_room_income, "field 'liveRoomIncome'", TextView.class);
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'hintView'", LinearLayout.class);
    target.hintStr = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hintStr'", TextView.class);
    target.expendLayout = Utils.findRequiredViewAsType(source, R.id.expend_layout, "field 'expendLayout'", LinearLayout.class);
    target.withdrawalsRecord = Utils.findRequiredViewAsType(source, R.id.withdrawals_record, "field 'withdrawalsRecord'", TextView.class);
    target.purchaseHistory = Utils.findRequiredViewAsType(source, R.id.purchase_history, "field 'purchaseHistory'", TextView.class);
    // These rows are click targets only, so nothing is assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.learn_circle_income_layout, "method 'onClick'");
    learnCircleIncomeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_room_income_layout, "method 'onClick'");
    liveRoomIncomeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawals_record_layout, "method 'onClick'");
    withdrawalsRecordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_history_layout, "method 'onClick'");
    purchaseHistoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineIncomeDetailFragment target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding the view tree.
    target.revenueSourceView = null;
    target.agencyBenefitsLayout = null;
    target.agencyBenefits = null;
    target.agencyView = null;
    target.learnCircleIncome = null;
    target.liveRoomIncome = null;
    target.hintView = null;
    target.hintStr = null;
    target.expendLayout = null;
    target.withdrawalsRecord = null;
    target.purchaseHistory = null;

    // Detaching listeners removes the rows' references back to the fragment.
    agencyBenefitsLayoutView.setOnClickListener(null);
    agencyBenefitsLayoutView = null;
    learnCircleIncomeLayoutView.setOnClickListener(null);
    learnCircleIncomeLayoutView = null;
    liveRoomIncomeLayoutView.setOnClickListener(null);
    liveRoomIncomeLayoutView = null;
    withdrawalsRecordLayoutView.setOnClickListener(null);
    withdrawalsRecordLayoutView = null;
    purchaseHistoryLayoutView.setOnClickListener(null);
    purchaseHistoryLayoutView = null;
  }
}
