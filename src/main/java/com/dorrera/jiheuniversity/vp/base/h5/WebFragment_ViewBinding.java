/*
 * Binds the fragment's SimpleWebView by id from the given root and sets it to null in unbind;
 * calling unbind twice throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view of type SimpleWebView with this id.
    target.mSimpleWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mSimpleWebView'", SimpleWebView.class);
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleWebView = null;
  }
}
