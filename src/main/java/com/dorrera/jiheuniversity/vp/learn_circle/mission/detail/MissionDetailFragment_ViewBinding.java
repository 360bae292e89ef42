/*
 * Connects MissionDetailFragment to its layout. The constructor finds the button and the record
 * text view, stores them in the fragment's fields, and routes clicks on both to the fragment's
 * onClick through debouncing listeners. unbind reverses this once: it clears the fields and
 * listeners and drops the fragment reference.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.mission.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxButton;

public class MissionDetailFragment_ViewBinding implements Unbinder {
  private MissionDetailFragment target;

  /**
   * Kept so that unbind can remove the listener from the wx_button view, and view7f090625 does the
   * same for the record view.
   */
  private View view7f090a75;

  private View view7f090625;

  public MissionDetailFragment_ViewBinding(final MissionDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is not found in the source
    // view.
    view = Utils.findRequiredView(source, R.id.wx_button, "field 'mWxButton' and method 'onClick'");
    target.mWxButton = Utils.castView(view, R.id.wx_button, "field 'mWxButton'", WxButton.class);
    view7f090a75 = view;
    // Both listeners forward to the same onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.punch_card_record, "field 'punchCardRecord' and method 'onClick'");
    target.punchCardRecord = Utils.castView(view, R.id.punch_card_record, "field 'punchCardRecord'", TextView.class);
    view7f090625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MissionDetailFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWxButton = null;
    target.punchCardRecord = null;

    view7f090a75.setOnClickListener(null);
    view7f090a75 = null;
    view7f090625.setOnClickListener(null);
    view7f090625 = null;
  }
}
