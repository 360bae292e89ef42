/*
 * Connects TrendsListFragment to its layout for ButterKnife. The constructor finds five views by
 * id and assigns them to the fragment's fields, failing if any is missing. It also puts debouncing
 * click listeners on hint_str, rank_layout and hot_course_layout that all call onClick. unbind
 * clears those fields and listeners and may run only once.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.trends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxButton;

public class TrendsListFragment_ViewBinding implements Unbinder {
  private TrendsListFragment target;

  /**
   * The three clicked views are kept only so unbind can remove their listeners.
   */
  private View view7f0902ec;

  private View view7f090639;

  private View view7f0902f7;

  public TrendsListFragment_ViewBinding(final TrendsListFragment target, View source) {
    this.target = target;

    View view;
    target.joinCircle = Utils.findRequiredViewAsType(source, R.id.join_circle, "field 'joinCircle'", WxButton.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.endTimer = Utils.findRequiredViewAsType(source, R.id.end_timer, "field 'endTimer'", TextView.class);
    // hint_str is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.hint_str, "field 'hintStr' and method 'onClick'");
    target.hintStr = Utils.castView(view, R.id.hint_str, "field 'hintStr'", TextView.class);
    view7f0902ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_layout, "method 'onClick'");
    view7f090639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_course_layout, "method 'onClick'");
    view7f0902f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrendsListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinCircle = null;
    target.buttonLayout = null;
    target.money = null;
    target.endTimer = null;
    target.hintStr = null;

    view7f0902ec.setOnClickListener(null);
    view7f0902ec = null;
    view7f090639.setOnClickListener(null);
    view7f090639 = null;
    view7f0902f7.setOnClickListener(null);
    view7f0902f7 = null;
  }
}
