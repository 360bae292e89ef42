/*
 * Wires a ZoomableActivity to its views: it finds the pager, bottom bar, page counter and share
 * icon and stores them in the activity's fields. Taps on the share and save views go to the
 * activity's onClick through debounced listeners. A required view that is missing makes
 * construction fail, and unbind reverses every binding.
 */
package com.dorrera.jiheuniversity.vp.common.showbigimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ZoomableActivity_ViewBinding implements Unbinder {
  private ZoomableActivity target;

  /**
   * Kept only so unbind can detach the share icon's click listener.
   */
  private View view7f09070e;

  /**
   * Kept only so unbind can detach the save view's click listener.
   */
  private View view7f0906b6;

  public ZoomableActivity_ViewBinding(ZoomableActivity target) {
    // The window's decor view is the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ZoomableActivity_ViewBinding(final ZoomableActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.pageNum = Utils.findRequiredViewAsType(source, R.id.page_num, "field 'pageNum'", TextView.class);
    // This one lookup both fills shareIcon and takes the click handler, so the view is fetched
    // untyped first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'onClick'");
    target.shareIcon = Utils.castView(view, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    view7f09070e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_image, "method 'onClick'");
    view7f0906b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ZoomableActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.llBottom = null;
    target.pageNum = null;
    target.shareIcon = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    view7f09070e.setOnClickListener(null);
    view7f09070e = null;
    view7f0906b6.setOnClickListener(null);
    view7f0906b6 = null;
  }
}
