/*
 * Wires the activity's annotated view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and each lookup fails with an
 * error naming the field if the id is missing or the view has the wrong type.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class LecturerHistoryIncomeActivity_ViewBinding implements Unbinder {
  private LecturerHistoryIncomeActivity target;

  public LecturerHistoryIncomeActivity_ViewBinding(LecturerHistoryIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LecturerHistoryIncomeActivity_ViewBinding(LecturerHistoryIncomeActivity target,
      View source) {
    this.target = target;

    target.frameLayoutContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayoutContainer'", FrameLayout.class);
    target.llChooseDate = Utils.findRequiredViewAsType(source, R.id.ll_choose_date, "field 'llChooseDate'", LinearLayout.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvChooseDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvChooseDate'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
  }

  @Override
  public void unbind() {
    LecturerHistoryIncomeActivity target = this.target;
    // A second unbind throws, since target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references once unbinding is done.
    target.frameLayoutContainer = null;
    target.llChooseDate = null;
    target.tvAllMoney = null;
    target.tvChooseDate = null;
    target.tv1 = null;
    target.tv2 = null;
  }
}
