/*
 * Wires the view fields of a SearchLCFragment to views found under a root view, and clears them
 * again on unbind. The constructor looks up each view by id and unbind nulls the same fields, so
 * the two lists must be kept in step when a field is added or removed.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class SearchLCFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as cleared.
   */
  private SearchLCFragment target;

  public SearchLCFragment_ViewBinding(SearchLCFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view has another class; the
    // quoted field name is used in that error.
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.iv_clear_text, "field 'mIvClearText'", ImageView.class);
    target.layout_reslut = Utils.findRequiredViewAsType(source, R.id.layout_reslut, "field 'layout_reslut'", FrameLayout.class);
    // layout_empty is looked up as a plain View, so no class check applies to it.
    target.layout_empty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
  }

  @Override
  public void unbind() {
    SearchLCFragment target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind reaches the
    // check above.
    this.target = null;

    target.flSearch = null;
    target.mEditSearch = null;
    target.mTvSearch = null;
    target.mIvClearText = null;
    target.layout_reslut = null;
    target.layout_empty = null;
  }
}
