/*
 * Binds the fragment's web view field to the view with id webview and clears that field on unbind.
 * The target reference is the state that lets unbind run only once.
 */
package com.dorrera.jiheuniversity.vp.course.materials.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.h5.SimpleWebView;

public class MaterialsDetailFragment_ViewBinding implements Unbinder {
  private MaterialsDetailFragment target;

  public MaterialsDetailFragment_ViewBinding(MaterialsDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is missing or the view is
    // of another type.
    target.mSimpleWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mSimpleWebView'", SimpleWebView.class);
  }

  @Override
  public void unbind() {
    MaterialsDetailFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleWebView = null;
  }
}
