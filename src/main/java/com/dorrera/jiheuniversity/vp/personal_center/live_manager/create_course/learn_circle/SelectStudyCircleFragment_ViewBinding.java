/*
 * Binds the pager, the strip and the confirm button of SelectStudyCircleFragment from its layout
 * and routes confirm clicks to its onClick. unbind nulls the three fields, detaches the click
 * listener and clears the target. After that, a second unbind throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.learn_circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.raltevia.common.view.WxButton;

public class SelectStudyCircleFragment_ViewBinding implements Unbinder {
  private SelectStudyCircleFragment target;

  private View bottomButtonView;

  public SelectStudyCircleFragment_ViewBinding(final SelectStudyCircleFragment target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wx_view_pager, "field 'mViewPager'", WxViewPager.class);
    target.bottomRecycle = Utils.findRequiredViewAsType(source, R.id.bottom_recycler, "field 'bottomRecycle'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler. The view is kept in bottomButtonView
    // so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'mWxButton' and method 'onClick'");
    target.mWxButton = Utils.castView(view, R.id.bottom_button, "field 'mWxButton'", WxButton.class);
    bottomButtonView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelectStudyCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.bottomRecycle = null;
    target.mWxButton = null;

    // Removing the listener stops the button from calling the fragment after unbind.
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
