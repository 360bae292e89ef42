/*
 * Connects DocumentListFragment's bound fields to views in the given layout and sends taps on the
 * share button, debounced, to the fragment's onClick. unbind clears those fields and that
 * listener, and can run only once.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.document;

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

public class DocumentListFragment_ViewBinding implements Unbinder {
  private DocumentListFragment target;

  /**
   * Keeps the share button so unbind can remove its click listener.
   */
  private View view7f08019a;

  public DocumentListFragment_ViewBinding(final DocumentListFragment target, View source) {
    this.target = target;

    View view;
    target.publishRecycleView = Utils.findRequiredViewAsType(source, R.id.publish_recycle_view, "field 'publishRecycleView'", RecyclerView.class);
    // Butter Knife's findRequiredView throws when the layout lacks the id, so every bound view
    // must exist.
    view = Utils.findRequiredView(source, R.id.share_world, "field 'share_world' and method 'onClick'");
    target.share_world = Utils.castView(view, R.id.share_world, "field 'share_world'", ImageView.class);
    view7f08019a = view;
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
    DocumentListFragment target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishRecycleView = null;
    target.share_world = null;
    target.oneUserView = null;
    target.mUserHead = null;
    target.userName = null;

    // Removing the listener stops a late tap from calling the fragment after unbinding.
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
  }
}
