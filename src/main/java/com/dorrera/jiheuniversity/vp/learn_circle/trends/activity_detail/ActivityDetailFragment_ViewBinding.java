/*
 * Connects the comment_layout view to ActivityDetailFragment.onClick through a debouncing click
 * listener and undoes that link in unbind. The constructor requires the view to exist in source,
 * and unbind may be called only once.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.trends.activity_detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ActivityDetailFragment_ViewBinding implements Unbinder {
  private ActivityDetailFragment target;

  private View commentLayoutView;

  public ActivityDetailFragment_ViewBinding(final ActivityDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityDetailFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the listener so the view no longer holds a reference to the fragment.
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
  }
}
