/*
 * Binds PCLoginActivity's login and cancel TextViews and routes their clicks to its onClick. The
 * constructor looks up each required view, stores it on the activity and keeps it here, so that
 * unbind can detach the listeners and clear the fields. unbind may run once; a second call throws.
 */
package com.dorrera.jiheuniversity.vp.personal_center.pc_login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class PCLoginActivity_ViewBinding implements Unbinder {
  private PCLoginActivity target;

  private View view2131297557;

  private View view2131296523;

  public PCLoginActivity_ViewBinding(PCLoginActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PCLoginActivity_ViewBinding(final PCLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_pc, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login_pc, "field 'login'", TextView.class);
    view2131297557 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PCLoginActivity target = this.target;
    // Because target is set to null first, any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login = null;
    target.cancel = null;

    view2131297557.setOnClickListener(null);
    view2131297557 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
  }
}
