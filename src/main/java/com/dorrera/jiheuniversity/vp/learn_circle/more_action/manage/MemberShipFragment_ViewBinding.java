/*
 * Binds MemberShipFragment's pager field to the wx_view_pager view in the given root, throwing if
 * that view is missing, and nulls the field in unbind, which fails if called a second time.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;

public class MemberShipFragment_ViewBinding implements Unbinder {
  private MemberShipFragment target;

  @UiThread
  public MemberShipFragment_ViewBinding(MemberShipFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wx_view_pager, "field 'mViewPager'", WxViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberShipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
