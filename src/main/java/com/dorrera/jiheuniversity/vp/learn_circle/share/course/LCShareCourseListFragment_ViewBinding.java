/*
 * Links the course list fragment's fields to views in its layout and sends taps on share_world
 * through a debouncing listener to the fragment's onClick. Every lookup requires its view, so a
 * layout missing one of these ids fails during construction. The share_world view is also kept in
 * view2131298066 so that unbind can remove its listener. unbind clears every field and that
 * reference, and throws if it is called a second time.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;

public class LCShareCourseListFragment_ViewBinding implements Unbinder {
  private LCShareCourseListFragment target;

  private View view2131298066;

  public LCShareCourseListFragment_ViewBinding(final LCShareCourseListFragment target,
      View source) {
    this.target = target;

    View view;
    target.publishRecycleView = Utils.findRequiredViewAsType(source, R.id.publish_recycle_view, "field 'publishRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.share_world, "field 'share_world' and method 'onClick'");
    target.share_world = Utils.castView(view, R.id.share_world, "field 'share_world'", ImageView.class);
    view2131298066 = view;
    // DebouncingOnClickListener ignores a tap that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.oneUserView = Utils.findRequiredViewAsType(source, R.id.one_user_view, "field 'oneUserView'", LinearLayout.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", RatioCornerImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
  }

  @Override
  public void unbind() {
    LCShareCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishRecycleView = null;
    target.share_world = null;
    target.oneUserView = null;
    target.mUserHead = null;
    target.userName = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    view2131298066.setOnClickListener(null);
    view2131298066 = null;
  }
}
