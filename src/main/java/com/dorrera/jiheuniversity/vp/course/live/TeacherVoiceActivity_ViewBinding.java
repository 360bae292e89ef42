/*
 * Binds TeacherVoiceActivity's extra voice-input views on top of everything the
 * VoiceBroadcastActivity binding sets up, and tears both layers down again. The constructor first
 * lets the superclass bind all of its views and its thirteen onClick listeners. It then finds six
 * more views and routes clicks on two of them to voiceClick. unbind clears this layer's fields and
 * listeners before handing over to the superclass, and may run only once.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxTextView;

public class TeacherVoiceActivity_ViewBinding extends VoiceBroadcastActivity_ViewBinding {
  private TeacherVoiceActivity target;

  private View view7f09030c;

  private View view7f09030a;

  /**
   * The window's decor view is the lookup root, so the activity's content view must already be set
   * or the required-view lookups throw.
   */
  public TeacherVoiceActivity_ViewBinding(TeacherVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherVoiceActivity_ViewBinding(final TeacherVoiceActivity target, View source) {
    // The superclass runs first and attaches an onClick listener to im_keyboard_voice_retry. The
    // listener set below on the same view replaces it, so in this activity a retry click reaches
    // voiceClick, not onClick.
    super(target, source);

    this.target = target;

    View view;
    target.voiceTip = Utils.findRequiredViewAsType(source, R.id.im_keyboard_voice_tip, "field 'voiceTip'", WxTextView.class);
    view = Utils.findRequiredView(source, R.id.im_keyboard_voice_retry, "field 'voiceRetry' and method 'voiceClick'");
    target.voiceRetry = view;
    view7f09030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_keyboard_voice_begin, "field 'voiceImage' and method 'voiceClick'");
    target.voiceImage = Utils.castView(view, R.id.im_keyboard_voice_begin, "field 'voiceImage'", ImageView.class);
    view7f09030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceClick(p0);
      }
    });
    target.teacherVoiceLayout = Utils.findRequiredViewAsType(source, R.id.im_keyboard_voice_layout, "field 'teacherVoiceLayout'", LinearLayout.class);
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.im_keyboard_edit_layout, "field 'textLayout'", LinearLayout.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.im_keyboard_pic_layout, "field 'picLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherVoiceActivity target = this.target;
    // This layer's target is a separate private field from the superclass one, so nulling it here
    // does not trip the superclass check when super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceTip = null;
    target.voiceRetry = null;
    target.voiceImage = null;
    target.teacherVoiceLayout = null;
    target.textLayout = null;
    target.picLayout = null;

    view7f09030c.setOnClickListener(null);
    view7f09030c = null;
    view7f09030a.setOnClickListener(null);
    view7f09030a = null;

    // Runs last, after this layer's listener on the retry view is gone; the superclass then clears
    // the same view through its own field.
    super.unbind();
  }
}
