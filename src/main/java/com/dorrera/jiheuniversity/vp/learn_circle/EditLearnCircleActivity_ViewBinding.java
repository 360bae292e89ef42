/*
 * Binds two clickable layouts in EditLearnCircleActivity to its onClick through debouncing
 * listeners, and keeps both views so unbind can detach the listeners. No activity fields are set,
 * so unbind only clears the listeners and the target. A second unbind throws.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class EditLearnCircleActivity_ViewBinding implements Unbinder {
  private EditLearnCircleActivity target;

  private View layoutStep1View;

  private View layoutStep2View;

  public EditLearnCircleActivity_ViewBinding(EditLearnCircleActivity target) {
    // Searches the decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public EditLearnCircleActivity_ViewBinding(final EditLearnCircleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_step1, "method 'onClick'");
    layoutStep1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_step2, "method 'onClick'");
    layoutStep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditLearnCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    layoutStep1View.setOnClickListener(null);
    layoutStep1View = null;
    layoutStep2View.setOnClickListener(null);
    layoutStep2View = null;
  }
}
