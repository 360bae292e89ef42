/*
 * Binds OfficeWebActivity's webView field to the view with id webview, taken from the decor view
 * when no source is passed. unbind nulls it and throws IllegalStateException on a second call. A
 * missing or wrongly typed view fails at binding time.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class OfficeWebActivity_ViewBinding implements Unbinder {
  private OfficeWebActivity target;

  public OfficeWebActivity_ViewBinding(OfficeWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfficeWebActivity_ViewBinding(OfficeWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    OfficeWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
