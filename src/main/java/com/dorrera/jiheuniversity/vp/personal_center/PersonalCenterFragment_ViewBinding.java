/*
 * Connects three views in the fragment's layout to the fragment's one onClick handler and undoes
 * the connection on unbind. The constructor finds each view by id, keeps it in a field and gives
 * it a debounced listener that forwards to target.onClick. unbind clears the target and detaches
 * every listener, and a second call throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.personal_center;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  private PersonalCenterFragment target;

  private View view2131755434;

  private View view2131755435;

  private View view2131755436;

  /**
   * The three views share one handler, so target.onClick must tell them apart by the view it
   * receives.
   */
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.my_studio, "method 'onClick'");
    view2131755434 = view;
    // DebouncingOnClickListener drops clicks that come too soon after one it has just handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_live_room, "method 'onClick'");
    view2131755435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_mine_cache, "method 'onClick'");
    view2131755436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners hold the fragment through the captured target, so removing them lets
    // the fragment be freed after unbind.
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
    view2131755435.setOnClickListener(null);
    view2131755435 = null;
    view2131755436.setOnClickListener(null);
    view2131755436 = null;
  }
}
