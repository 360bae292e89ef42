/*
 * A ButterKnife binder for AddCourseDescFragment. The constructor finds three views by id and
 * assigns them to the fragment's fields, failing with the quoted field name if one is missing. It
 * also wires the view with id add_course_desc_layout_save to onViewClicked through a debouncing
 * click listener. unbind clears the fields and the listener, and may run only once.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.description;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.editor.RichTextEditor;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;

public class AddCourseDescFragment_ViewBinding implements Unbinder {
  private AddCourseDescFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View layoutSaveView;

  public AddCourseDescFragment_ViewBinding(final AddCourseDescFragment target, View source) {
    this.target = target;

    target.mNum = Utils.findRequiredViewAsType(source, R.id.add_course_desc_layout_num, "field 'mNum'", WxTextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.add_course_desc_layout_text, "field 'mText'", WxEditText.class);
    target.richTextEditor = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'richTextEditor'", RichTextEditor.class);
    layoutSaveView = Utils.findRequiredView(source, R.id.add_course_desc_layout_save, "method 'onViewClicked'");
    // The debouncing listener drops repeated taps that arrive in quick succession.
    layoutSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddCourseDescFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNum = null;
    target.mText = null;
    target.richTextEditor = null;

    layoutSaveView.setOnClickListener(null);
    layoutSaveView = null;
  }
}
