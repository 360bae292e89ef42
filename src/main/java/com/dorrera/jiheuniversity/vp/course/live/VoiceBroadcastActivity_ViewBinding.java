/*
 * Wires VoiceBroadcastActivity to its layout. The constructor looks up each required view by id
 * and stores most of them in fields on the activity. It also attaches debounced click listeners,
 * and every one of them forwards to the activity's single onClick method. Thirteen views get a
 * listener: five are also stored on the activity, while the other eight are kept only in this
 * object's private fields so unbind can detach them. unbind may run only once; it nulls the 34
 * activity fields, then clears and drops every listener.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.weight.PPtImageView;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;

public class VoiceBroadcastActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private VoiceBroadcastActivity target;

  /**
   * These thirteen private fields hold one view per attached click listener. They let unbind reach
   * views that are never stored on the activity.
   */
  private View view7f0905ef;

  private View view7f09043a;

  private View view7f09062d;

  private View view7f090717;

  private View view7f09037f;

  private View view7f0906ff;

  /**
   * Same view as the subclass binding's retry field. The subclass replaces the listener attached
   * here, and both unbind paths set it to null.
   */
  private View view7f09030c;

  private View view7f09030b;

  private View view7f090305;

  private View view7f090308;

  private View view7f090303;

  private View view7f0903c3;

  private View view7f0903c2;

  /**
   * Uses the decor view as the lookup root, so setContentView must already have run on the
   * activity.
   */
  public VoiceBroadcastActivity_ViewBinding(VoiceBroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceBroadcastActivity_ViewBinding(final VoiceBroadcastActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view has another type. A layout change therefore fails at binding
    // time, not as a later NullPointerException.
    target.mPromulgatorUserHead = Utils.findRequiredViewAsType(source, R.id.promulgator_user_head, "field 'mPromulgatorUserHead'", ImageView.class);
    target.mPromulgatorName = Utils.findRequiredViewAsType(source, R.id.promulgator_name, "field 'mPromulgatorName'", WxTextView.class);
    target.mStudyTimes = Utils.findRequiredViewAsType(source, R.id.study_times, "field 'mStudyTimes'", WxTextView.class);
    // A view that is both a field and a click target is found once untyped and then cast for the
    // field. The same instance is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.pick_up_layout, "field 'mPickUpLayout' and method 'onClick'");
    target.mPickUpLayout = Utils.castView(view, R.id.pick_up_layout, "field 'mPickUpLayout'", LinearLayout.class);
    view7f0905ef = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPickUpName = Utils.findRequiredViewAsType(source, R.id.pick_up_name, "field 'mPickUpName'", WxTextView.class);
    // bottom_button_layout, textLayout, voiceLayout and imLayout are bound as plain View with no
    // cast, so any view type with that id satisfies them.
    target.bottom_button_layout = Utils.findRequiredView(source, R.id.bottom_button_layout, "field 'bottom_button_layout'");
    target.mPPtLayout = Utils.findRequiredViewAsType(source, R.id.ppt_layout, "field 'mPPtLayout'", FrameLayout.class);
    target.mTvPPtNum = Utils.findRequiredViewAsType(source, R.id.tv_ppt_num, "field 'mTvPPtNum'", TextView.class);
    target.mPPtImageView = Utils.findRequiredViewAsType(source, R.id.ppt_image_view, "field 'mPPtImageView'", PPtImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_network_tip, "field 'mLayoutNetworkTip' and method 'onClick'");
    target.mLayoutNetworkTip = Utils.castView(view, R.id.layout_network_tip, "field 'mLayoutNetworkTip'", LinearLayout.class);
    view7f09043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_area_layout, "field 'question_area_layout' and method 'onClick'");
    target.question_area_layout = Utils.castView(view, R.id.question_area_layout, "field 'question_area_layout'", LinearLayout.class);
    view7f09062d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuestionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'mQuestionImage'", ImageView.class);
    target.mQuestionArea = Utils.findRequiredViewAsType(source, R.id.question_area, "field 'mQuestionArea'", WxTextView.class);
    target.mCommentRecycle = Utils.findRequiredViewAsType(source, R.id.comment_recycle, "field 'mCommentRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.show_comment_button, "field 'mShowCommentButton' and method 'onClick'");
    target.mShowCommentButton = Utils.castView(view, R.id.show_comment_button, "field 'mShowCommentButton'", ImageView.class);
    view7f090717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voiceTagTv = Utils.findRequiredViewAsType(source, R.id.im_keyboard_voice, "field 'voiceTagTv'", TextView.class);
    target.textTagTv = Utils.findRequiredViewAsType(source, R.id.im_keyboard_edit, "field 'textTagTv'", TextView.class);
    target.imgTagTv = Utils.findRequiredViewAsType(source, R.id.im_keyboard_pic, "field 'imgTagTv'", TextView.class);
    target.dataTagTv = Utils.findRequiredViewAsType(source, R.id.im_keyboard_data, "field 'dataTagTv'", TextView.class);
    target.imageVoice = Utils.findRequiredViewAsType(source, R.id.image_keyboard_voice, "field 'imageVoice'", ImageView.class);
    target.imageEdit = Utils.findRequiredViewAsType(source, R.id.image_keyboard_edit, "field 'imageEdit'", ImageView.class);
    target.imagePic = Utils.findRequiredViewAsType(source, R.id.image_keyboard_pic, "field 'imagePic'", ImageView.class);
    target.imageData = Utils.findRequiredViewAsType(source, R.id.image_keyboard_data, "field 'imageData'", ImageView.class);
    target.textLayout = Utils.findRequiredView(source, R.id.im_text_layout, "field 'textLayout'");
    target.voiceLayout = Utils.findRequiredView(source, R.id.im_voice_layout, "field 'voiceLayout'");
    target.mUploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'mUploadProgress'", ProgressBar.class);
    target.endingButton = Utils.findRequiredViewAsType(source, R.id.im_voice_layout_ending, "field 'endingButton'", WxButton.class);
    target.imLayout = Utils.findRequiredView(source, R.id.im_keyboard_layout, "field 'imLayout'");
    target.mCommentArea = Utils.findRequiredViewAsType(source, R.id.comment_area, "field 'mCommentArea'", WxEditText.class);
    target.mIvBackPlayVoice = Utils.findRequiredViewAsType(source, R.id.iv_back_play_voice, "field 'mIvBackPlayVoice'", ImageView.class);
    target.forbidLayout = Utils.findRequiredViewAsType(source, R.id.forbid_layout, "field 'forbidLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_barrage, "field 'mIvBarrage' and method 'onClick'");
    target.mIvBarrage = Utils.castView(view, R.id.iv_barrage, "field 'mIvBarrage'", ImageView.class);
    view7f09037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutAttendModel = Utils.findRequiredViewAsType(source, R.id.layout_attend_model, "field 'mLayoutAttendModel'", RelativeLayout.class);
    target.mLayoutListenModel = Utils.findRequiredViewAsType(source, R.id.layout_listen_model, "field 'mLayoutListenModel'", LinearLayout.class);
    // From here on, views only get a listener. The description says just "method 'onClick'"
    // because no activity field receives them.
    view = Utils.findRequiredView(source, R.id.send_message, "method 'onClick'");
    view7f0906ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The subclass binding later looks up this same id and sets its own listener, which replaces
    // this one in that activity.
    view = Utils.findRequiredView(source, R.id.im_keyboard_voice_retry, "method 'onClick'");
    view7f09030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The subclass also stores this view, and the edit and pic layouts below, as fields, but
    // leaves these onClick listeners in place.
    view = Utils.findRequiredView(source, R.id.im_keyboard_voice_layout, "method 'onClick'");
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_keyboard_edit_layout, "method 'onClick'");
    view7f090305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_keyboard_pic_layout, "method 'onClick'");
    view7f090308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_keyboard_data_layout, "method 'onClick'");
    view7f090303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // onClick receives the clicked view as its only argument, which is all it has to tell these
    // thirteen sources apart.
    view = Utils.findRequiredView(source, R.id.iv_scroll_top, "method 'onClick'");
    view7f0903c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scroll_bottom, "method 'onClick'");
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceBroadcastActivity target = this.target;
    // Checked before anything is cleared, so a second call throws without touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, activity code that reads the fields after unbind must cope with null.
    target.mPromulgatorUserHead = null;
    target.mPromulgatorName = null;
    target.mStudyTimes = null;
    target.mPickUpLayout = null;
    target.mPickUpName = null;
    target.bottom_button_layout = null;
    target.mPPtLayout = null;
    target.mTvPPtNum = null;
    target.mPPtImageView = null;
    target.mLayoutNetworkTip = null;
    target.question_area_layout = null;
    target.mQuestionImage = null;
    target.mQuestionArea = null;
    target.mCommentRecycle = null;
    target.mShowCommentButton = null;
    target.voiceTagTv = null;
    target.textTagTv = null;
    target.imgTagTv = null;
    target.dataTagTv = null;
    target.imageVoice = null;
    target.imageEdit = null;
    target.imagePic = null;
    target.imageData = null;
    target.textLayout = null;
    target.voiceLayout = null;
    target.mUploadProgress = null;
    target.endingButton = null;
    target.imLayout = null;
    target.mCommentArea = null;
    target.mIvBackPlayVoice = null;
    target.forbidLayout = null;
    target.mIvBarrage = null;
    target.mLayoutAttendModel = null;
    target.mLayoutListenModel = null;

    // Each anonymous listener captures the activity as target, so clearing it on the view stops
    // the view from keeping the activity reachable. Nulling the private field afterwards releases
    // the view itself.
    view7f0905ef.setOnClickListener(null);
    view7f0905ef = null;
    view7f09043a.setOnClickListener(null);
    view7f09043a = null;
    view7f09062d.setOnClickListener(null);
    view7f09062d = null;
    view7f090717.setOnClickListener(null);
    view7f090717 = null;
    view7f09037f.setOnClickListener(null);
    view7f09037f = null;
    view7f0906ff.setOnClickListener(null);
    view7f0906ff = null;
    view7f09030c.setOnClickListener(null);
    view7f09030c = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
    view7f090305.setOnClickListener(null);
    view7f090305 = null;
    view7f090308.setOnClickListener(null);
    view7f090308 = null;
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f0903c3.setOnClickListener(null);
    view7f0903c3 = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
  }
}
