/*
 * Binds the hint text view of ICreateStudyCircleFragment from the inflated layout and clears it
 * again on unbind. The first unbind nulls the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.learn_circle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ICreateStudyCircleFragment_ViewBinding implements Unbinder {
  private ICreateStudyCircleFragment target;

  public ICreateStudyCircleFragment_ViewBinding(ICreateStudyCircleFragment target, View source) {
    this.target = target;

    // The lookup fails when hint_view is absent or is not a TextView.
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'hintView'", TextView.class);
  }

  @Override
  public void unbind() {
    ICreateStudyCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintView = null;
  }
}
