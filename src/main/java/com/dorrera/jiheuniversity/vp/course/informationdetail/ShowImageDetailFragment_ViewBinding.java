/*
 * Binds the upload button of ShowImageDetailFragment. It finds the required wx_button view,
 * assigns it to upLoadImage and sends its taps through a debouncing listener to onClick. unbind
 * clears the field and the listener.
 */
package com.dorrera.jiheuniversity.vp.course.informationdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxButton;

public class ShowImageDetailFragment_ViewBinding implements Unbinder {
  private ShowImageDetailFragment target;

  private View wxButtonView;

  public ShowImageDetailFragment_ViewBinding(final ShowImageDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wx_button, "field 'upLoadImage' and method 'onClick'");
    target.upLoadImage = Utils.castView(view, R.id.wx_button, "field 'upLoadImage'", WxButton.class);
    wxButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowImageDetailFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upLoadImage = null;

    wxButtonView.setOnClickListener(null);
    wxButtonView = null;
  }
}
