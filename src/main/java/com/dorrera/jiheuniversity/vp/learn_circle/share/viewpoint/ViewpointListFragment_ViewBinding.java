/*
 * Connects the fragment's right_icon view to its mRightIcon field and to onClick() through a
 * debouncing listener, and undoes both in unbind().
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ViewpointListFragment_ViewBinding implements Unbinder {
  private ViewpointListFragment target;

  private View view7f09068a;

  public ViewpointListFragment_ViewBinding(final ViewpointListFragment target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout has no right_icon view.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'mRightIcon' and method 'onClick'");
    target.mRightIcon = Utils.castView(view, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    view7f09068a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViewpointListFragment target = this.target;
    // A second unbind() call throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightIcon = null;

    // Removing the listener stops a late click from calling into an unbound fragment.
    view7f09068a.setOnClickListener(null);
    view7f09068a = null;
  }
}
