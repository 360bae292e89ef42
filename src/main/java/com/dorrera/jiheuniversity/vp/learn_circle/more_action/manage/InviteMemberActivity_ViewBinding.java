/*
 * Connects InviteMemberActivity's annotated fields and its invite-button click to views in its
 * layout, and undoes that in unbind. The constructor looks up each id in the source view, casting
 * to the field's type and failing at once if a required view is absent. unbind clears the fields
 * and the click listener and may run only once.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.CommonEmptyView;

public class InviteMemberActivity_ViewBinding implements Unbinder {
  private InviteMemberActivity target;

  private View view7f0900c8;

  @UiThread
  public InviteMemberActivity_ViewBinding(InviteMemberActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteMemberActivity_ViewBinding(final InviteMemberActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gallery_vp, "field 'mViewPager'", ViewPager.class);
    target.wxQuickEmptyView = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'wxQuickEmptyView'", CommonEmptyView.class);
    target.inviteView = Utils.findRequiredViewAsType(source, R.id.invite_view, "field 'inviteView'", InviteMemberView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onClick'");
    // Kept so that unbind can detach the listener from the button later.
    view7f0900c8 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a burst of clicks reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMemberActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.mViewPager = null;
    target.wxQuickEmptyView = null;
    target.inviteView = null;

    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
  }
}
