/*
 * Fills the notice container and its open and close text views of BaseX5WebViewActivity from the
 * given source view, defaulting to the window's decor view. Each lookup is required, so a layout
 * lacking one of these ids or using a mismatched view type fails during binding.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class BaseX5WebViewActivity_ViewBinding implements Unbinder {
  private BaseX5WebViewActivity target;

  public BaseX5WebViewActivity_ViewBinding(BaseX5WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseX5WebViewActivity_ViewBinding(BaseX5WebViewActivity target, View source) {
    this.target = target;

    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseX5WebViewActivity target = this.target;
    // Clearing target first makes any repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNotice = null;
    target.tvOpen = null;
    target.tvClose = null;
  }
}
