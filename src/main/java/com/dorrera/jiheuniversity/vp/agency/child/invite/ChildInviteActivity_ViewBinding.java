/*
 * Binds and clears the activity's pager field. The one-argument constructor searches the window's
 * decor view. The two-argument constructor finds wx_view_pager under the given root and fails if
 * it is missing. unbind nulls the field.
 */
package com.dorrera.jiheuniversity.vp.agency.child.invite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;

public class ChildInviteActivity_ViewBinding implements Unbinder {
  private ChildInviteActivity target;

  @UiThread
  public ChildInviteActivity_ViewBinding(ChildInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildInviteActivity_ViewBinding(ChildInviteActivity target, View source) {
    this.target = target;

    target.mWxViewPager = Utils.findRequiredViewAsType(source, R.id.wx_view_pager, "field 'mWxViewPager'", WxViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildInviteActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWxViewPager = null;
  }
}
