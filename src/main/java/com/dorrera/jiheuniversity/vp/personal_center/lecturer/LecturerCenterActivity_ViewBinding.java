/*
 * Connects four clickable views of LecturerCenterActivity to its onClick, each through a
 * DebouncingOnClickListener, and keeps those views so unbind can detach them. The one-argument
 * constructor searches the activity window's decor view, so the layout must already be set.
 * findRequiredView fails when an id is missing from the searched hierarchy.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class LecturerCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private LecturerCenterActivity target;

  private View view2131296365;

  private View view2131298328;

  private View view2131297277;

  private View view2131297825;

  public LecturerCenterActivity_ViewBinding(LecturerCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LecturerCenterActivity_ViewBinding(final LecturerCenterActivity target, View source) {
    this.target = target;

    View view;
    // Both the label and the amount route to the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.all_money_hint, "method 'onClick'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_money, "method 'onClick'");
    view2131298328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.last_money_withdraw, "method 'onClick'");
    view2131297277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prospective_layout, "method 'onClick'");
    view2131297825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works once; a second call throws. Removing each listener drops the references they
    // hold to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131298328.setOnClickListener(null);
    view2131298328 = null;
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
    view2131297825.setOnClickListener(null);
    view2131297825 = null;
  }
}
