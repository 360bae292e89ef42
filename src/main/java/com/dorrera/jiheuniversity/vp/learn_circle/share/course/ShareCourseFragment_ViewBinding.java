/*
 * Looks up the required fl_search view as a FrameLayout and stores it in the fragment's flSearch.
 * unbind clears that field and the target, and throws IllegalStateException on a second call.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ShareCourseFragment_ViewBinding implements Unbinder {
  private ShareCourseFragment target;

  public ShareCourseFragment_ViewBinding(ShareCourseFragment target, View source) {
    this.target = target;

    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShareCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSearch = null;
  }
}
