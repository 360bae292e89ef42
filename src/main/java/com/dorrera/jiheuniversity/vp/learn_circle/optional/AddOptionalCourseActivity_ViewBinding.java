/*
 * Finds the activity's views by id and fills its fields, failing fast when a required view is
 * absent or has the wrong type. The search box and the college-selector layout both route their
 * taps to onCLick through debouncing listeners, which ignore taps that come too close together.
 * unbind clears the fields and detaches the listeners. It throws IllegalStateException if called a
 * second time, because the first call has already cleared target.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.optional;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class AddOptionalCourseActivity_ViewBinding implements Unbinder {
  private AddOptionalCourseActivity target;

  private View flSearchView;
  private View layoutShowCollegesView;

  public AddOptionalCourseActivity_ViewBinding(AddOptionalCourseActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddOptionalCourseActivity_ViewBinding(final AddOptionalCourseActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onCLick'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    // The view is kept so that unbind can detach its listener later.
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.recycle_courses = Utils.findRequiredViewAsType(source, R.id.recycle_courses, "field 'recycle_courses'", RecyclerView.class);
    target.tv_select_college = Utils.findRequiredViewAsType(source, R.id.tv_select_college, "field 'tv_select_college'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_show_colleges, "method 'onCLick'");
    layoutShowCollegesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddOptionalCourseActivity target = this.target;
    // target becomes null after the first unbind, so this check turns a second call into an
    // explicit error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSearch = null;
    target.recycle_courses = null;
    target.tv_select_college = null;

    flSearchView.setOnClickListener(null);
    flSearchView = null;
    layoutShowCollegesView.setOnClickListener(null);
    layoutShowCollegesView = null;
  }
}
