/*
 * Finds the three tab TextViews of MissionFragment in its layout, stores them in its fields, and
 * routes their clicks to MissionFragment.onClick. unbind reverses this. Each binding can be
 * unbound once only, because the first unbind clears target.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class MissionFragment_ViewBinding implements Unbinder {
  private MissionFragment target;

  private View missionIncompleteView;
  private View missionCompleteView;
  private View todayMissionView;

  public MissionFragment_ViewBinding(final MissionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout. The description names the
    // field and method for the error message.
    view = Utils.findRequiredView(source, R.id.mission_incomplete, "field 'missionIncomplete' and method 'onClick'");
    target.missionIncomplete = Utils.castView(view, R.id.mission_incomplete, "field 'missionIncomplete'", TextView.class);
    // Kept here so unbind can remove the listener after the fragment's field has been nulled.
    missionIncompleteView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_complete, "field 'missionComplete' and method 'onClick'");
    target.missionComplete = Utils.castView(view, R.id.mission_complete, "field 'missionComplete'", TextView.class);
    missionCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.today_mission, "field 'todayMission' and method 'onClick'");
    target.todayMission = Utils.castView(view, R.id.today_mission, "field 'todayMission'", TextView.class);
    todayMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MissionFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.missionIncomplete = null;
    target.missionComplete = null;
    target.todayMission = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    missionIncompleteView.setOnClickListener(null);
    missionIncompleteView = null;
    missionCompleteView.setOnClickListener(null);
    missionCompleteView = null;
    todayMissionView.setOnClickListener(null);
    todayMissionView = null;
  }
}
