/*
 * Binds the thirty view fields of a SubCollectFragment to views in its layout and releases them
 * later. The constructor looks up every field by id, and unbind sets the same fields back to null.
 * SubCollectFragment.showDetail depends on that nulling, because it stops when tvTitleTg is null.
 * Adding a bound field means adding both a lookup and a matching null assignment.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.PercentCircleChart;

public class SubCollectFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SubCollectFragment target;

  /**
   * source must contain every listed id. The first missing or mistyped view throws, and the fields
   * after it are left unset.
   */
  public SubCollectFragment_ViewBinding(SubCollectFragment target, View source) {
    this.target = target;

    // Each call checks that the id exists under source and that the view has the given class; the
    // quoted text names the field in the error.
    target.tvTitleTg = Utils.findRequiredViewAsType(source, R.id.tv_title_tg, "field 'tvTitleTg'", TextView.class);
    target.ivContentTg = Utils.findRequiredViewAsType(source, R.id.iv_content_tg, "field 'ivContentTg'", ImageView.class);
    target.layoutBgTg = Utils.findRequiredViewAsType(source, R.id.layout_bg_tg, "field 'layoutBgTg'", LinearLayout.class);
    target.layoutTg = Utils.findRequiredViewAsType(source, R.id.layout_tg, "field 'layoutTg'", FrameLayout.class);
    target.tvTitleRw = Utils.findRequiredViewAsType(source, R.id.tv_title_rw, "field 'tvTitleRw'", TextView.class);
    target.layoutBgRw = Utils.findRequiredViewAsType(source, R.id.layout_bg_rw, "field 'layoutBgRw'", LinearLayout.class);
    target.layoutRw = Utils.findRequiredViewAsType(source, R.id.layout_rw, "field 'layoutRw'", FrameLayout.class);
    target.tvTitleBx = Utils.findRequiredViewAsType(source, R.id.tv_title_bx, "field 'tvTitleBx'", TextView.class);
    target.layoutBgBx = Utils.findRequiredViewAsType(source, R.id.layout_bg_bx, "field 'layoutBgBx'", LinearLayout.class);
    target.layoutBx = Utils.findRequiredViewAsType(source, R.id.layout_bx, "field 'layoutBx'", FrameLayout.class);
    target.tvTitleZx = Utils.findRequiredViewAsType(source, R.id.tv_title_zx, "field 'tvTitleZx'", TextView.class);
    target.tvTotalZx = Utils.findRequiredViewAsType(source, R.id.tv_total_zx, "field 'tvTotalZx'", TextView.class);
    target.layoutBgZx = Utils.findRequiredViewAsType(source, R.id.layout_bg_zx, "field 'layoutBgZx'", LinearLayout.class);
    target.layoutZx = Utils.findRequiredViewAsType(source, R.id.layout_zx, "field 'layoutZx'", FrameLayout.class);
    target.tvTitleGx = Utils.findRequiredViewAsType(source, R.id.tv_title_gx, "field 'tvTitleGx'", TextView.class);
    target.tvGxIdeaNum = Utils.findRequiredViewAsType(source, R.id.tv_gx_idea_num, "field 'tvGxIdeaNum'", TextView.class);
    target.tvGxDocNum = Utils.findRequiredViewAsType(source, R.id.tv_gx_doc_num, "field 'tvGxDocNum'", TextView.class);
    target.layoutBgGx = Utils.findRequiredViewAsType(source, R.id.layout_bg_gx, "field 'layoutBgGx'", LinearLayout.class);
    target.layoutGx = Utils.findRequiredViewAsType(source, R.id.layout_gx, "field 'layoutGx'", FrameLayout.class);
    // showDetail writes text into the count and rank fields below, so each of them must be a
    // TextView.
    target.tv_rw_my_finished_num = Utils.findRequiredViewAsType(source, R.id.tv_rw_my_finished_num, "field 'tv_rw_my_finished_num'", TextView.class);
    target.tv_rw_my_unfinished_num = Utils.findRequiredViewAsType(source, R.id.tv_rw_my_unfinished_num, "field 'tv_rw_my_unfinished_num'", TextView.class);
    target.tv_bx_my_finished_num = Utils.findRequiredViewAsType(source, R.id.tv_bx_my_finished_num, "field 'tv_bx_my_finished_num'", TextView.class);
    target.tv_bx_my_unfinished_num = Utils.findRequiredViewAsType(source, R.id.tv_bx_my_unfinished_num, "field 'tv_bx_my_unfinished_num'", TextView.class);
    target.tv_rw_my_rank = Utils.findRequiredViewAsType(source, R.id.tv_rw_my_rank, "field 'tv_rw_my_rank'", TextView.class);
    target.tv_rw_total = Utils.findRequiredViewAsType(source, R.id.tv_rw_total, "field 'tv_rw_total'", TextView.class);
    target.tv_bx_my_rank = Utils.findRequiredViewAsType(source, R.id.tv_bx_my_rank, "field 'tv_bx_my_rank'", TextView.class);
    target.tv_bx_total = Utils.findRequiredViewAsType(source, R.id.tv_bx_total, "field 'tv_bx_total'", TextView.class);
    // Both charts must be PercentCircleChart views, because showDetail calls setPaintColor and
    // setPercent on them.
    target.chart_rw = Utils.findRequiredViewAsType(source, R.id.chart_rw, "field 'chart_rw'", PercentCircleChart.class);
    target.chart_bx = Utils.findRequiredViewAsType(source, R.id.chart_bx, "field 'chart_bx'", PercentCircleChart.class);
    // tv_gx_course_num is bound last here and cleared last in unbind, so both lists follow the
    // same order.
    target.tv_gx_course_num = Utils.findRequiredViewAsType(source, R.id.tv_gx_course_num, "field 'tv_gx_course_num'", TextView.class);
  }

  @Override
  public void unbind() {
    SubCollectFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before the fields are cleared, so the binding stops
    // holding the fragment.
    this.target = null;

    // Once tvTitleTg is null, showDetail returns early and skips any late update.
    target.tvTitleTg = null;
    target.ivContentTg = null;
    target.layoutBgTg = null;
    target.layoutTg = null;
    target.tvTitleRw = null;
    target.layoutBgRw = null;
    target.layoutRw = null;
    target.tvTitleBx = null;
    target.layoutBgBx = null;
    target.layoutBx = null;
    target.tvTitleZx = null;
    target.tvTotalZx = null;
    target.layoutBgZx = null;
    target.layoutZx = null;
    target.tvTitleGx = null;
    target.tvGxIdeaNum = null;
    target.tvGxDocNum = null;
    target.layoutBgGx = null;
    target.layoutGx = null;
    // Clearing these fields releases the fragment's hold on views of the old layout while the
    // fragment object itself stays alive.
    target.tv_rw_my_finished_num = null;
    target.tv_rw_my_unfinished_num = null;
    target.tv_bx_my_finished_num = null;
    target.tv_bx_my_unfinished_num = null;
    target.tv_rw_my_rank = null;
    target.tv_rw_total = null;
    target.tv_bx_my_rank = null;
    target.tv_bx_total = null;
    target.chart_rw = null;
    target.chart_bx = null;
    // After this line no bound field is set, so any code outside showDetail that uses one must
    // check for null first.
    target.tv_gx_course_num = null;
  }
}
