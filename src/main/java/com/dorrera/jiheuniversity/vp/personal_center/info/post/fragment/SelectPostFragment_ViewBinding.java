/*
 * Binds SelectPostFragment's views with ButterKnife. The constructor finds both RecyclerViews and
 * the out_size view in the source view, assigns the lists to the fragment's fields, and sends
 * debounced clicks to close. unbind clears those fields and removes the click listener, and a
 * second call throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class SelectPostFragment_ViewBinding implements Unbinder {
  private SelectPostFragment target;

  /**
   * Kept so unbind can remove the listener from the same out_size view it was attached to.
   */
  private View view7f0905bb;

  public SelectPostFragment_ViewBinding(final SelectPostFragment target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycleView'", RecyclerView.class);
    target.secondRecycle = Utils.findRequiredViewAsType(source, R.id.second_recycle, "field 'secondRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.out_size, "method 'close'");
    view7f0905bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPostFragment target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.secondRecycle = null;

    view7f0905bb.setOnClickListener(null);
    view7f0905bb = null;
  }
}
