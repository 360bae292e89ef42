/*
 * Connects MoreActionFragment to its inflated layout. The constructor looks up each view by id,
 * stores eight of them in the fragment's fields, and attaches a click listener to twelve views
 * that forwards to the fragment's onClick. The clickable views are also kept in this object's own
 * fields so that unbind can remove their listeners. unbind then clears both sets of references and
 * detaches this object from the fragment, after which it cannot be used again.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class MoreActionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private MoreActionFragment target;

  /**
   * These view references are kept only so that unbind can remove their listeners.
   */
  private View viewExitStudyCircle;

  private View viewCustomsStatistics;

  private View viewRequiredLearningStatistics;

  private View viewTaskCompletionStatistics;

  private View viewCustomsClearanceManagement;

  private View viewTaskManagement;

  private View viewCompulsoryManagement;

  private View viewOfficialActivityManagement;

  private View viewMembershipManagement;

  private View viewShareCourseManagement;

  private View viewCircleInformationSetting;

  private View viewInvitedMembers;

  /**
   * findRequiredView throws when an id is missing from source, using the quoted description to
   * name the field or method. Every listed id must therefore exist in the layout.
   */
  public MoreActionFragment_ViewBinding(final MoreActionFragment target, View source) {
    this.target = target;

    View view;
    target.statistics = Utils.findRequiredViewAsType(source, R.id.statistics, "field 'statistics'", TextView.class);
    target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.statistics_layout, "field 'statisticsLayout'", LinearLayout.class);
    target.managementFunction = Utils.findRequiredViewAsType(source, R.id.management_function, "field 'managementFunction'", TextView.class);
    target.managementFunctionLayout = Utils.findRequiredViewAsType(source, R.id.management_function_layout, "field 'managementFunctionLayout'", LinearLayout.class);
    target.managementFunctionView = Utils.findRequiredViewAsType(source, R.id.management_function_view, "field 'managementFunctionView'", LinearLayout.class);
    // exit_study_circle is both a field and a click target, so it is looked up once, then cast
    // into the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.exit_study_circle, "field 'exit_study_circle' and method 'onClick'");
    target.exit_study_circle = Utils.castView(view, R.id.exit_study_circle, "field 'exit_study_circle'", TextView.class);
    viewExitStudyCircle = view;
    // DebouncingOnClickListener drops extra clicks that arrive right after one that has already
    // been handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.redCircle = Utils.findRequiredViewAsType(source, R.id.red_circle, "field 'redCircle'", TextView.class);
    target.shareCourseRed = Utils.findRequiredViewAsType(source, R.id.share_course_red_circle, "field 'shareCourseRed'", TextView.class);
    // The remaining click targets have no field in the fragment. Only the listener is attached,
    // and the view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.customs_statistics, "method 'onClick'");
    viewCustomsStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.required_learning_statistics, "method 'onClick'");
    viewRequiredLearningStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_completion_statistics, "method 'onClick'");
    viewTaskCompletionStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customs_clearance_management, "method 'onClick'");
    viewCustomsClearanceManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_management, "method 'onClick'");
    viewTaskManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.compulsory_management, "method 'onClick'");
    viewCompulsoryManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_activity_management, "method 'onClick'");
    viewOfficialActivityManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This button and the ones after it route through the same onClick, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.membership_management, "method 'onClick'");
    viewMembershipManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_course_management, "method 'onClick'");
    viewShareCourseManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_information_setting, "method 'onClick'");
    viewCircleInformationSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last click target. The setup order has no effect, since each view gets its own
    // listener.
    view = Utils.findRequiredView(source, R.id.invited_members, "method 'onClick'");
    viewInvitedMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run at most once per binding object.
   */
  @Override
  public void unbind() {
    MoreActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    // Nulling the fragment's fields drops its references to views that are being destroyed.
    target.statistics = null;
    target.statisticsLayout = null;
    target.managementFunction = null;
    target.managementFunctionLayout = null;
    target.managementFunctionView = null;
    target.exit_study_circle = null;
    target.redCircle = null;
    target.shareCourseRed = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped;
    // otherwise the view would keep the fragment reachable.
    viewExitStudyCircle.setOnClickListener(null);
    viewExitStudyCircle = null;
    viewCustomsStatistics.setOnClickListener(null);
    viewCustomsStatistics = null;
    viewRequiredLearningStatistics.setOnClickListener(null);
    viewRequiredLearningStatistics = null;
    viewTaskCompletionStatistics.setOnClickListener(null);
    viewTaskCompletionStatistics = null;
    viewCustomsClearanceManagement.setOnClickListener(null);
    viewCustomsClearanceManagement = null;
    viewTaskManagement.setOnClickListener(null);
    viewTaskManagement = null;
    viewCompulsoryManagement.setOnClickListener(null);
    viewCompulsoryManagement = null;
    viewOfficialActivityManagement.setOnClickListener(null);
    viewOfficialActivityManagement = null;
    viewMembershipManagement.setOnClickListener(null);
    viewMembershipManagement = null;
    viewShareCourseManagement.setOnClickListener(null);
    viewShareCourseManagement = null;
    viewCircleInformationSetting.setOnClickListener(null);
    viewCircleInformationSetting = null;
    viewInvitedMembers.setOnClickListener(null);
    viewInvitedMembers = null;
  }
}
