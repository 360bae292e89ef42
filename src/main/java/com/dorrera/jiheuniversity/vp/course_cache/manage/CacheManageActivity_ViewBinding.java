/*
 * Binds CacheManageActivity's annotated view fields and routes clicks on the select-all and delete
 * buttons to its onClick. The constructor must run after the layout is set so the required lookups
 * find their views. unbind clears the fields and detaches both listeners, and a second unbind
 * throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.course_cache.manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.CacheInfoView;

public class CacheManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CacheManageActivity target;

  private View tvAllClickView;
  private View tvManageClickView;

  public CacheManageActivity_ViewBinding(CacheManageActivity target) {
    // Uses the window's decor view as the search root, so ids resolve anywhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CacheManageActivity_ViewBinding(final CacheManageActivity target, View source) {
    this.target = target;

    View view;
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cache_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_cache_all, "field 'tvAll'", TextView.class);
    tvAllClickView = view;
    // The debouncing wrapper drops clicks that arrive in quick succession before forwarding one to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_manage, "field 'tvDelete'", TextView.class);
    tvManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cacheInfoView = Utils.findRequiredViewAsType(source, R.id.view_cache_info, "field 'cacheInfoView'", CacheInfoView.class);
  }

  @Override
  public void unbind() {
    CacheManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottom = null;
    target.llStop = null;
    target.tvAll = null;
    target.tvDelete = null;
    target.cacheInfoView = null;

    // The clicked views are held apart from the target's fields so their listeners can still be
    // removed after those fields are nulled.
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    tvManageClickView.setOnClickListener(null);
    tvManageClickView = null;
  }
}
