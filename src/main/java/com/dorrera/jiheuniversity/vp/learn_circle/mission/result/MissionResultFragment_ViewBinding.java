/*
 * Connects MissionResultFragment's layout to its fields and its click handler. The constructor
 * looks up six views by id and casts each to its field type. It also routes clicks on edit,
 * comment_layout and iv_like_layout to target.onClick through debouncing listeners. The clickable
 * views are kept in fields so unbind can remove their listeners and clear the fragment's
 * references.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.raltevia.common.view.WxTextView;

public class MissionResultFragment_ViewBinding implements Unbinder {
  private MissionResultFragment target;

  /**
   * Each of these three fields holds one clickable view, so unbind can remove its listener later.
   */
  private View view7f0901fa;

  private View view7f090169;

  private View view7f0903a7;

  public MissionResultFragment_ViewBinding(final MissionResultFragment target, View source) {
    this.target = target;

    View view;
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", RatioCornerImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    // edit is both a bound field and a click source, so it is found once and then cast. A missing
    // id fails inside findRequiredView with the quoted description.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", WxTextView.class);
    view7f0901fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like_layout, "method 'onClick'");
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MissionResultFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userName = null;
    target.timer = null;
    target.edit = null;
    target.likeImage = null;
    target.likeCount = null;

    // The listeners are removed so these views stop calling into the fragment after unbind.
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
  }
}
