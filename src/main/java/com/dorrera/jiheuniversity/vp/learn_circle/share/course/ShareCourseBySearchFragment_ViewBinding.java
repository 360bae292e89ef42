/*
 * Connects the search fragment's four view fields to their views by id and releases them again.
 * The constructor looks each view up in the given root and casts it to the field's type, and every
 * one must be present. unbind nulls the fields and the stored target, and throws
 * IllegalStateException if it is called a second time.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ShareCourseBySearchFragment_ViewBinding implements Unbinder {
  private ShareCourseBySearchFragment target;

  public ShareCourseBySearchFragment_ViewBinding(ShareCourseBySearchFragment target,
      View source) {
    this.target = target;

    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.iv_clear_text, "field 'mIvClearText'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareCourseBySearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind reaches the exception above.
    this.target = null;

    target.flSearch = null;
    target.mEditSearch = null;
    target.mTvSearch = null;
    target.mIvClearText = null;
  }
}
