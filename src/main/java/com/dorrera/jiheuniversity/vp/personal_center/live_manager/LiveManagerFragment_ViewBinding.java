/*
 * Binds LiveManagerFragment's mViewPager to the wx_view_pager view on construction and clears it
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;

public class LiveManagerFragment_ViewBinding implements Unbinder {
  private LiveManagerFragment target;

  public LiveManagerFragment_ViewBinding(LiveManagerFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wx_view_pager, "field 'mViewPager'", WxViewPager.class);
  }

  @Override
  public void unbind() {
    LiveManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
