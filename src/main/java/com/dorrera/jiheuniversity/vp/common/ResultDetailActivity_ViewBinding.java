/*
 * Connects the six annotated view fields of ResultDetailActivity to views, and clears them again.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. Typed fields are found with findRequiredViewAsType and the plain View
 * line with findRequiredView; both throw when an id is missing.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ResultDetailActivity_ViewBinding implements Unbinder {
  private ResultDetailActivity target;

  public ResultDetailActivity_ViewBinding(ResultDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultDetailActivity_ViewBinding(ResultDetailActivity target, View source) {
    this.target = target;

    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    // viewLine is declared as a plain View, so no type check is made on it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tipsContent = Utils.findRequiredViewAsType(source, R.id.tips_content, "field 'tipsContent'", LinearLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultDetailActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle1 = null;
    target.viewLine = null;
    target.tvTitle2 = null;
    target.layoutContent = null;
    target.tipsContent = null;
    target.tipsTv = null;
  }
}
