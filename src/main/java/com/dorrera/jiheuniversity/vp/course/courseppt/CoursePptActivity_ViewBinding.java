/*
 * Binds CoursePptActivity's layout with Butterknife. It looks up the button layout and the hint
 * text into the activity's fields. Taps on the upload and description views go through debouncing
 * listeners to the activity's single onClick. Both views are kept in fields so that unbind can
 * remove their listeners.
 */
package com.dorrera.jiheuniversity.vp.course.courseppt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class CoursePptActivity_ViewBinding implements Unbinder {
  private CoursePptActivity target;

  private View view7f0909b5;

  private View view7f0901cb;

  public CoursePptActivity_ViewBinding(CoursePptActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CoursePptActivity_ViewBinding(final CoursePptActivity target, View source) {
    this.target = target;

    View view;
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'hintView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.up_load_ppt, "method 'onClick'");
    view7f0909b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.description, "method 'onClick'");
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursePptActivity target = this.target;
    // A second call to unbind fails here, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonLayout = null;
    target.hintView = null;

    view7f0909b5.setOnClickListener(null);
    view7f0909b5 = null;
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
  }
}
