/*
 * Butter Knife binding for StudyMasterUpdateDetailActivity. The constructor looks up the four
 * annotated views in the given root, which is the window's decor view by default, and assigns them
 * to the activity's fields. findRequiredView calls fail with the quoted field description when an
 * id is missing from the layout. unbind nulls the fields and may run only once, because a second
 * call finds target already null and throws.
 */
package com.dorrera.jiheuniversity.vp.study_master.update_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class StudyMasterUpdateDetailActivity_ViewBinding implements Unbinder {
  private StudyMasterUpdateDetailActivity target;

  @UiThread
  public StudyMasterUpdateDetailActivity_ViewBinding(StudyMasterUpdateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyMasterUpdateDetailActivity_ViewBinding(StudyMasterUpdateDetailActivity target,
      View source) {
    this.target = target;

    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyMasterUpdateDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle1 = null;
    target.viewLine = null;
    target.tvTitle2 = null;
    target.layoutContent = null;
  }
}
