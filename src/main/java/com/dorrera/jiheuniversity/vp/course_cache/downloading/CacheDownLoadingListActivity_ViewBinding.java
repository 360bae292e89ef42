/*
 * Fills CacheDownLoadingListActivity's view fields from a root view and routes clicks on its three
 * clickable views to the activity's onClick. unbind later clears the fields and removes the
 * listeners. The one-argument constructor uses the activity window's decor view as the root. Every
 * lookup is a required one, so a layout missing any of these ids fails while the binding is being
 * built. The listeners are DebouncingOnClickListener instances, which drop a rapid repeat click.
 */
package com.dorrera.jiheuniversity.vp.course_cache.downloading;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.CacheInfoView;

public class CacheDownLoadingListActivity_ViewBinding implements Unbinder {
  private CacheDownLoadingListActivity target;

  /**
   * These three references exist so unbind can detach the click listeners after the target's
   * fields have been nulled.
   */
  private View llCacheAll2View;
  private View tvAllView;
  private View tvManageView;

  public CacheDownLoadingListActivity_ViewBinding(CacheDownLoadingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CacheDownLoadingListActivity_ViewBinding(final CacheDownLoadingListActivity target,
      View source) {
    this.target = target;

    View view;
    target.llCacheAll = Utils.findRequiredViewAsType(source, R.id.ll_cache_all, "field 'llCacheAll'", LinearLayout.class);
    // Each clickable view is looked up once as a plain View, which both fills the typed field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_cache_all2, "field 'llCacheAll2' and method 'onClick'");
    target.llCacheAll2 = Utils.castView(view, R.id.ll_cache_all2, "field 'llCacheAll2'", LinearLayout.class);
    llCacheAll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCacheStatus = Utils.findRequiredViewAsType(source, R.id.iv_cache_status, "field 'ivCacheStatus'", ImageView.class);
    target.tvCacheStatus = Utils.findRequiredViewAsType(source, R.id.tv_cache_status, "field 'tvCacheStatus'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cache_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_cache_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_manage, "field 'tvDelete'", TextView.class);
    tvManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cacheInfoView = Utils.findRequiredViewAsType(source, R.id.view_cache_info, "field 'cacheInfoView'", CacheInfoView.class);
  }

  /**
   * Works only once: a second call finds target null and throws IllegalStateException. It nulls
   * every bound field and detaches the three listeners, so the views no longer call into the
   * activity.
   */
  @Override
  public void unbind() {
    CacheDownLoadingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCacheAll = null;
    target.llCacheAll2 = null;
    target.ivCacheStatus = null;
    target.tvCacheStatus = null;
    target.llBottom = null;
    target.llStop = null;
    target.tvAll = null;
    target.tvDelete = null;
    target.cacheInfoView = null;

    llCacheAll2View.setOnClickListener(null);
    llCacheAll2View = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvManageView.setOnClickListener(null);
    tvManageView = null;
  }
}
