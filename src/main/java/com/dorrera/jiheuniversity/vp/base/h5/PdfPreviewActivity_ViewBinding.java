/*
 * Binds PdfPreviewActivity's content frame and progress bar by id, either from the window's decor
 * view or from a given root view, and clears them again in unbind.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class PdfPreviewActivity_ViewBinding implements Unbinder {
  private PdfPreviewActivity target;

  public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target, View source) {
    this.target = target;

    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", FrameLayout.class);
    target.mViewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mViewProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PdfPreviewActivity target = this.target;
    // A second unbind throws; after unbind, the activity's null checks on these fields skip all
    // view work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContent = null;
    target.mViewProgress = null;
  }
}
