/*
 * Binds TabLearnCircleFragment's search box, indicator and pager from source. Clicks on fl_search
 * and tv_add_learn_circle go to target.onCLick through debounced listeners. Both clickable views
 * are kept in fields so that unbind can remove their listeners. unbind clears the fragment's three
 * view fields, and calling it again throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabLearnCircleFragment_ViewBinding implements Unbinder {
  private TabLearnCircleFragment target;

  /**
   * The fl_search view, which is also stored as flSearch.
   */
  private View view2131296894;

  /**
   * tv_add_learn_circle has no fragment field, so this is its only reference.
   */
  private View view2131298319;

  @UiThread
  public TabLearnCircleFragment_ViewBinding(final TabLearnCircleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onCLick'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLick(clicked);
      }
    });
    // The indicator and pager have no click handlers and are looked up and cast in one step.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_add_learn_circle, "method 'onCLick'");
    view2131298319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabLearnCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSearch = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131298319.setOnClickListener(null);
    view2131298319 = null;
  }
}
