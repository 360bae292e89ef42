/*
 * Connects SuggestActivity's five @BindView fields to their views. The one-argument constructor
 * searches the activity's window decor view, and findRequiredViewAsType fails when a view is
 * absent or has the wrong type. unbind nulls the fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.personal_center.suggest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.RecycleViewCoverImage;
import com.raltevia.common.view.WxEditText;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  public SuggestActivity_ViewBinding(SuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestActivity_ViewBinding(SuggestActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.wxEditText = Utils.findRequiredViewAsType(source, R.id.wx_et_content, "field 'wxEditText'", WxEditText.class);
    target.tvImageCount = Utils.findRequiredViewAsType(source, R.id.tv_image_count, "field 'tvImageCount'", TextView.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
    target.mRecycleViewCoverImage = Utils.findRequiredViewAsType(source, R.id.recycle_view_image, "field 'mRecycleViewCoverImage'", RecycleViewCoverImage.class);
  }

  @Override
  public void unbind() {
    SuggestActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.wxEditText = null;
    target.tvImageCount = null;
    target.tvContentCount = null;
    target.mRecycleViewCoverImage = null;
  }
}
