/*
 * Connects CollegeDetailActivity's buy_card view: it finds the view in the given root (the
 * window's decor view by default), assigns it to buyCard, and routes its clicks to onClick through
 * a debouncing listener. unbind undoes both the field and the listener.
 */
package com.dorrera.jiheuniversity.vp.home.college;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class CollegeDetailActivity_ViewBinding implements Unbinder {
  private CollegeDetailActivity target;

  private View view7f0900fd;

  public CollegeDetailActivity_ViewBinding(CollegeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollegeDetailActivity_ViewBinding(final CollegeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if buy_card is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.buy_card, "field 'buyCard' and method 'onClick'");
    target.buyCard = Utils.castView(view, R.id.buy_card, "field 'buyCard'", TextView.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollegeDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyCard = null;

    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
