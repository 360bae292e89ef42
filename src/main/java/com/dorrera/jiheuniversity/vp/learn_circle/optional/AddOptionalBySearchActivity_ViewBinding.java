/*
 * ButterKnife binding for the search screen: the constructor looks up each bound view by id under
 * a root view and assigns it to the activity's field, and unbind() clears those fields again. The
 * single-argument constructor uses the window's decor view as root, so the content layout must
 * already be set.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.optional;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class AddOptionalBySearchActivity_ViewBinding implements Unbinder {
  private AddOptionalBySearchActivity target;

  public AddOptionalBySearchActivity_ViewBinding(AddOptionalBySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddOptionalBySearchActivity_ViewBinding(AddOptionalBySearchActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type; the message names
    // the field.
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.iv_clear_text, "field 'mIvClearText'", ImageView.class);
    target.recycle_courses = Utils.findRequiredViewAsType(source, R.id.recycle_courses, "field 'recycle_courses'", RecyclerView.class);
    target.layout_reslut = Utils.findRequiredViewAsType(source, R.id.layout_reslut, "field 'layout_reslut'", FrameLayout.class);
    // layout_empty is declared as a plain View, so no type check is made.
    target.layout_empty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
  }

  @Override
  public void unbind() {
    AddOptionalBySearchActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSearch = null;
    target.mEditSearch = null;
    target.mTvSearch = null;
    target.mIvClearText = null;
    target.recycle_courses = null;
    target.layout_reslut = null;
    target.layout_empty = null;
  }
}
