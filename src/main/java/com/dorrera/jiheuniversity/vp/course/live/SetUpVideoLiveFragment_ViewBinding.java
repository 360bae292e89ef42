/*
 * Looks up eleven views in a fragment's inflated layout by resource id and stores each in a field
 * of that fragment; unbind later sets those fields back to null. All lookups happen in the
 * constructor, so the layout must hold every listed id with the expected widget type, or binding
 * fails before any field is usable. Unbind may run only once per binder.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.TitleLayout;

public class SetUpVideoLiveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. Null afterwards, which is how a repeated
   * unbind is detected.
   */
  private SetUpVideoLiveFragment target;

  /**
   * source is the root of the fragment's layout. Each lookup throws IllegalStateException if the
   * id is missing, and the quoted text names the field in that message. The AsType variants also
   * throw if the view is not the given class. vShupingRect and vHengpingRect are stored as plain
   * View, so any widget type fits them.
   */
  public SetUpVideoLiveFragment_ViewBinding(SetUpVideoLiveFragment target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TitleLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.vShupingRect = Utils.findRequiredView(source, R.id.v_shuping_rect, "field 'vShupingRect'");
    target.layoutShuping = Utils.findRequiredViewAsType(source, R.id.layout_shuping, "field 'layoutShuping'", LinearLayout.class);
    target.vHengpingRect = Utils.findRequiredView(source, R.id.v_hengping_rect, "field 'vHengpingRect'");
    target.layoutHengping = Utils.findRequiredViewAsType(source, R.id.layout_hengping, "field 'layoutHengping'", LinearLayout.class);
    target.radioY = Utils.findRequiredViewAsType(source, R.id.radio_Y, "field 'radioY'", RadioButton.class);
    target.radioN = Utils.findRequiredViewAsType(source, R.id.radio_N, "field 'radioN'", RadioButton.class);
    target.groupPayType = Utils.findRequiredViewAsType(source, R.id.group_pay_type, "field 'groupPayType'", RadioGroup.class);
    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_warm_prompt, "field 'tvWarmPrompt'", TextView.class);
    target.tvGoLiveRoom = Utils.findRequiredViewAsType(source, R.id.tv_go_live_room, "field 'tvGoLiveRoom'", TextView.class);
  }

  @Override
  public void unbind() {
    SetUpVideoLiveFragment target = this.target;
    // Fails loudly on a second call instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer keeps this view hierarchy reachable once the
    // binder is unbound.
    target.commonTitle = null;
    target.tvCourseName = null;
    target.vShupingRect = null;
    target.layoutShuping = null;
    target.vHengpingRect = null;
    target.layoutHengping = null;
    target.radioY = null;
    target.radioN = null;
    target.groupPayType = null;
    target.tvWarmPrompt = null;
    target.tvGoLiveRoom = null;
  }
}
