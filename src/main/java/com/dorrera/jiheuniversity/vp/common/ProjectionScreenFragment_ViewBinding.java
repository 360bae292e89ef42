/*
 * Connects the three annotated view fields of ProjectionScreenFragment to views in an inflated
 * layout, and clears them again. The constructor looks up each id with findRequiredViewAsType,
 * which throws when a view is missing or of another type.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ProjectionScreenFragment_ViewBinding implements Unbinder {
  private ProjectionScreenFragment target;

  public ProjectionScreenFragment_ViewBinding(ProjectionScreenFragment target, View source) {
    this.target = target;

    target.recycle_devices = Utils.findRequiredViewAsType(source, R.id.recycle_devices, "field 'recycle_devices'", RecyclerView.class);
    target.layout_search_hint = Utils.findRequiredViewAsType(source, R.id.layout_search_hint, "field 'layout_search_hint'", LinearLayout.class);
    target.tv_result_hint = Utils.findRequiredViewAsType(source, R.id.tv_result_hint, "field 'tv_result_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectionScreenFragment target = this.target;
    // A second unbind call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_devices = null;
    target.layout_search_hint = null;
    target.tv_result_hint = null;
  }
}
