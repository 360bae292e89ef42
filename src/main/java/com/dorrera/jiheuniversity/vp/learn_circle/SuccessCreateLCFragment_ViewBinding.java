/*
 * Connects SuccessCreateLCFragment to its layout. The constructor looks up five views in source,
 * stores four of them in the fragment's TextView fields and routes clicks on all five to
 * target.onClick through debounced listeners. Each clickable view is also kept in a field of its
 * own so that unbind can detach its listener later. unbind clears the fragment fields and
 * listeners, and calling it a second time throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class SuccessCreateLCFragment_ViewBinding implements Unbinder {
  private SuccessCreateLCFragment target;

  /**
   * Keeps the tv_invite view for unbind; the next four fields do the same, in order, for
   * tv_add_pass, tv_create_work, tv_add_compulsory and tv_go_learn_circle.
   */
  private View view2131298486;

  private View view2131298320;

  private View view2131298426;

  private View view2131298318;

  private View view2131298463;

  @UiThread
  public SuccessCreateLCFragment_ViewBinding(final SuccessCreateLCFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tv_invite' and method 'onClick'");
    target.tv_invite = Utils.castView(view, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    view2131298486 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is handled, so
    // a fast double tap does not open two dialogs or pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pass, "field 'tv_add_pass' and method 'onClick'");
    target.tv_add_pass = Utils.castView(view, R.id.tv_add_pass, "field 'tv_add_pass'", TextView.class);
    view2131298320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_work, "field 'tv_create_work' and method 'onClick'");
    target.tv_create_work = Utils.castView(view, R.id.tv_create_work, "field 'tv_create_work'", TextView.class);
    view2131298426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_compulsory, "field 'tv_add_compulsory' and method 'onClick'");
    target.tv_add_compulsory = Utils.castView(view, R.id.tv_add_compulsory, "field 'tv_add_compulsory'", TextView.class);
    view2131298318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tv_go_learn_circle has no fragment field; this listener is its only binding.
    view = Utils.findRequiredView(source, R.id.tv_go_learn_circle, "method 'onClick'");
    view2131298463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessCreateLCFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any repeated call fail at the check above.
    this.target = null;

    target.tv_invite = null;
    target.tv_add_pass = null;
    target.tv_create_work = null;
    target.tv_add_compulsory = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    view2131298486.setOnClickListener(null);
    view2131298486 = null;
    view2131298320.setOnClickListener(null);
    view2131298320 = null;
    view2131298426.setOnClickListener(null);
    view2131298426 = null;
    view2131298318.setOnClickListener(null);
    view2131298318 = null;
    view2131298463.setOnClickListener(null);
    view2131298463 = null;
  }
}
