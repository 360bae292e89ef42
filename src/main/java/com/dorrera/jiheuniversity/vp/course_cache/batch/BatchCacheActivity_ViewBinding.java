/*
 * Binds the views of the batch-cache screen into fields of BatchCacheActivity, routes clicks on
 * the cache-all and manage views to the activity's onClick, and undoes all of it in unbind. The
 * constructor finds each required view by id under a source view, casts it into the target's
 * field, and keeps the two clickable views in private fields so unbind can detach their listeners
 * later. unbind may run only once: it clears the target reference first, so a second call throws.
 */
package com.dorrera.jiheuniversity.vp.course_cache.batch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.CacheInfoView;

public class BatchCacheActivity_ViewBinding implements Unbinder {
  private BatchCacheActivity target;

  private View view7f090832;

  private View view7f0908d7;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must exist somewhere in the
   * activity's content.
   */
  public BatchCacheActivity_ViewBinding(BatchCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchCacheActivity_ViewBinding(final BatchCacheActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as the tvCacheAll field and as a click source, so it is looked up
    // untyped and then cast, keeping the reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cache_all, "field 'tvCacheAll' and method 'onClick'");
    target.tvCacheAll = Utils.castView(view, R.id.tv_cache_all, "field 'tvCacheAll'", TextView.class);
    view7f090832 = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards the view to the
    // activity, which tells the two buttons apart by the view it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onClick'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    view7f0908d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumText = Utils.findRequiredViewAsType(source, R.id.tab_indicator_unread, "field 'tvNumText'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.cacheInfoView = Utils.findRequiredViewAsType(source, R.id.view_cache_info, "field 'cacheInfoView'", CacheInfoView.class);
  }

  @Override
  public void unbind() {
    BatchCacheActivity target = this.target;
    // Reading the target into a local and nulling the field before clearing anything makes a
    // repeated unbind fail fast instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCacheAll = null;
    target.llBottom = null;
    target.llStop = null;
    target.tvManage = null;
    target.tvNumText = null;
    target.constraintLayout = null;
    target.cacheInfoView = null;

    // Removing the listeners drops the anonymous listeners, and with them their hold on the
    // activity, before the view references are released.
    view7f090832.setOnClickListener(null);
    view7f090832 = null;
    view7f0908d7.setOnClickListener(null);
    view7f0908d7 = null;
  }
}
