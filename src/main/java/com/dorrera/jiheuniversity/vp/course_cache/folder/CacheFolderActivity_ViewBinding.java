/*
 * Butter Knife binding for CacheFolderActivity: it assigns the five annotated view fields from the
 * layout, routes taps on the select-all and delete views to the activity's onClick, and unbind
 * later clears all of them.
 */
package com.dorrera.jiheuniversity.vp.course_cache.folder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.CacheInfoView;

public class CacheFolderActivity_ViewBinding implements Unbinder {
  private CacheFolderActivity target;

  private View tvAllClickView;

  private View tvDeleteClickView;

  @UiThread
  public CacheFolderActivity_ViewBinding(CacheFolderActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheFolderActivity_ViewBinding(final CacheFolderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the text in quotes
    // names the field in that error.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cache_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_cache_all, "field 'tvAll'", TextView.class);
    tvAllClickView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_manage, "field 'tvDelete'", TextView.class);
    tvDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.cacheInfoView = Utils.findRequiredViewAsType(source, R.id.view_cache_info, "field 'cacheInfoView'", CacheInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheFolderActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottom = null;
    target.llStop = null;
    target.tvAll = null;
    target.tvDelete = null;
    target.cacheInfoView = null;

    // Listeners are removed so the views stop referring to the activity.
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;
  }
}
