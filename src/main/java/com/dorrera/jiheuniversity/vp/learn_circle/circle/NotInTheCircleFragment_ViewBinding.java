/*
 * Connects each annotated view field of NotInTheCircleFragment to its view in the inflated layout,
 * and routes taps on the hint text to the fragment's oncLick. The constructor looks every view up
 * by id through Butter Knife's required-view helpers, which fail when a view is missing or has the
 * wrong type. unbind nulls each field and detaches the click listener, and the first unbind marks
 * the binding as cleared.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.circle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.learn_circle.share.CircleOfFriendsView;
import com.raltevia.common.view.WxButton;

public class NotInTheCircleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already released.
   */
  private NotInTheCircleFragment target;

  /**
   * The hint view is kept here so that unbind can detach the click listener it set.
   */
  private View view7f0902ec;

  public NotInTheCircleFragment_ViewBinding(final NotInTheCircleFragment target, View source) {
    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.backeImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backeImage'", FrameLayout.class);
    target.scrollName = Utils.findRequiredViewAsType(source, R.id.scroll_name, "field 'scrollName'", TextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.mCreate = Utils.findRequiredViewAsType(source, R.id.create, "field 'mCreate'", TextView.class);
    target.mStudyLayout = Utils.findRequiredViewAsType(source, R.id.study_layout, "field 'mStudyLayout'", LinearLayout.class);
    target.mStudyUserHead = Utils.findRequiredViewAsType(source, R.id.study_user_head, "field 'mStudyUserHead'", FrameLayout.class);
    target.mStudyNum = Utils.findRequiredViewAsType(source, R.id.study_num, "field 'mStudyNum'", TextView.class);
    target.goThroughCustoms = Utils.findRequiredViewAsType(source, R.id.go_through_customs, "field 'goThroughCustoms'", TextView.class);
    target.punchTheClock = Utils.findRequiredViewAsType(source, R.id.punch_the_clock, "field 'punchTheClock'", TextView.class);
    target.mViewpoint = Utils.findRequiredViewAsType(source, R.id.viewpoint, "field 'mViewpoint'", TextView.class);
    target.shareDocument = Utils.findRequiredViewAsType(source, R.id.share_document, "field 'shareDocument'", TextView.class);
    target.mTaskText = Utils.findRequiredViewAsType(source, R.id.task_view_Text, "field 'mTaskText'", TextView.class);
    // The divider lines are bound as plain View, so no cast is needed for them.
    target.mTaskLine = Utils.findRequiredView(source, R.id.task_view_line, "field 'mTaskLine'");
    target.mTaskView = Utils.findRequiredViewAsType(source, R.id.task_view, "field 'mTaskView'", CircleOfFriendsView.class);
    target.mPointText = Utils.findRequiredViewAsType(source, R.id.point_view_Text, "field 'mPointText'", TextView.class);
    target.mPointLine = Utils.findRequiredView(source, R.id.point_view_line, "field 'mPointLine'");
    target.mPointView = Utils.findRequiredViewAsType(source, R.id.point_view, "field 'mPointView'", CircleOfFriendsView.class);
    target.mDocumentText = Utils.findRequiredViewAsType(source, R.id.document_view_text, "field 'mDocumentText'", TextView.class);
    target.mDocumentLine = Utils.findRequiredView(source, R.id.document_view_line, "field 'mDocumentLine'");
    target.mDocumentView = Utils.findRequiredViewAsType(source, R.id.document_view, "field 'mDocumentView'", CircleOfFriendsView.class);
    target.mJoinCircle = Utils.findRequiredViewAsType(source, R.id.join_circle, "field 'mJoinCircle'", WxButton.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mEndTimer = Utils.findRequiredViewAsType(source, R.id.end_timer, "field 'mEndTimer'", TextView.class);
    // One lookup serves both the hintStr field and the click handler, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.hint_str, "field 'hintStr' and method 'oncLick'");
    target.hintStr = Utils.castView(view, R.id.hint_str, "field 'hintStr'", TextView.class);
    view7f0902ec = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap triggers only one join request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotInTheCircleFragment target = this.target;
    // A second unbind throws instead of silently running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even while the remaining steps
    // run.
    this.target = null;

    target.mAppBarLayout = null;
    target.backeImage = null;
    target.scrollName = null;
    target.userHead = null;
    target.mCreate = null;
    target.mStudyLayout = null;
    target.mStudyUserHead = null;
    target.mStudyNum = null;
    target.goThroughCustoms = null;
    target.punchTheClock = null;
    target.mViewpoint = null;
    target.shareDocument = null;
    target.mTaskText = null;
    target.mTaskLine = null;
    target.mTaskView = null;
    target.mPointText = null;
    target.mPointLine = null;
    target.mPointView = null;
    target.mDocumentText = null;
    target.mDocumentLine = null;
    target.mDocumentView = null;
    target.mJoinCircle = null;
    target.buttonLayout = null;
    target.mMoney = null;
    target.mEndTimer = null;
    target.hintStr = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    view7f0902ec.setOnClickListener(null);
    view7f0902ec = null;
  }
}
