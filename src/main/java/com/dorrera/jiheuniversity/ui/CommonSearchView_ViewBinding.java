/*
 * Links CommonSearchView's three view fields to views found by id under a source view. Clicks on
 * the clear icon and the search button are routed to target.onClick through debouncing listeners.
 * unbind undoes all of this.
 */
package com.dorrera.jiheuniversity.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class CommonSearchView_ViewBinding implements Unbinder {
  private CommonSearchView target;

  /**
   * The clear icon view, kept so unbind can detach its click listener.
   */
  private View view2131297161;

  /**
   * The search button view, kept so unbind can detach its click listener.
   */
  private View view2131298592;

  @UiThread
  public CommonSearchView_ViewBinding(CommonSearchView target) {
    // Uses the target itself as the root for looking up views.
    this(target, target);
  }

  @UiThread
  public CommonSearchView_ViewBinding(final CommonSearchView target, View source) {
    this.target = target;

    View view;
    // A required lookup that fails with a message naming the field if the id is missing from the
    // layout.
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'mIvClearText' and method 'onClick'");
    target.mIvClearText = Utils.castView(view, R.id.iv_clear_text, "field 'mIvClearText'", ImageView.class);
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    view2131298592 = view;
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
    CommonSearchView target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditSearch = null;
    target.mIvClearText = null;
    target.mTvSearch = null;

    view2131297161.setOnClickListener(null);
    view2131297161 = null;
    view2131298592.setOnClickListener(null);
    view2131298592 = null;
  }
}
