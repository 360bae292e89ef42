/*
 * Binds the views of the course-creation screen to fields of an AddSingleCourseActivity and sends
 * their taps to its single onClick handler, using ButterKnife's runtime helpers. The constructor
 * looks up each view by resource id under a root view and casts it to the field's declared type.
 * For fourteen of these views it also installs a debouncing click listener that forwards to
 * target.onClick. It keeps its own references to those fourteen views so that unbind can detach
 * the listeners later. unbind may run only once, and it clears all twenty-two fields it filled on
 * the activity.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.ViewCheckBox;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxEditText;

public class AddSingleCourseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private AddSingleCourseActivity target;

  /**
   * This and the following View fields hold the clickable views only so that unbind can remove
   * their listeners. Nothing else reads them.
   */
  private View ivImageView;

  private View unlimitedView;

  private View learnCircleView;

  private View selectCircleView;

  private View voiceBroadcastView;

  private View liveRoomView;

  private View freeView;

  private View chargeView;

  private View encryptionView;

  private View startTimeView;

  private View endTimeView;

  private View editCourseDescriptionView;

  private View sureButtonView;

  private View addDescView;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, or the required-view lookups throw.
   */
  public AddSingleCourseActivity_ViewBinding(AddSingleCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls target.onClick.
   */
  public AddSingleCourseActivity_ViewBinding(final AddSingleCourseActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view through its lookup, cast and listener setup.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted description names the field in that error message.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", EditText.class);
    // A clickable view is first found untyped. The same reference is then cast into the field and
    // also kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", RatioCornerImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap produces one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen clickable views forward to this same onClick method, so the passed view is
        // the only thing that tells the handler which control was tapped.
        target.onClick(v);
      }
    });
    // Views with no click handler are bound in one step and get no stored reference, because there
    // is no listener to clear.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.unlimited, "field 'mUnlimited' and method 'onClick'");
    target.mUnlimited = Utils.castView(view, R.id.unlimited, "field 'mUnlimited'", ViewCheckBox.class);
    unlimitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.learn_circle, "field 'learnCircle' and method 'onClick'");
    target.learnCircle = Utils.castView(view, R.id.learn_circle, "field 'learnCircle'", ViewCheckBox.class);
    learnCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_learn_circle, "field 'selectCircle' and method 'onClick'");
    target.selectCircle = Utils.castView(view, R.id.select_learn_circle, "field 'selectCircle'", TextView.class);
    selectCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectCircleName = Utils.findRequiredViewAsType(source, R.id.select_circle_name, "field 'selectCircleName'", ViewLearnCircleName.class);
    target.courseTypeLayout = Utils.findRequiredViewAsType(source, R.id.course_type_layout, "field 'courseTypeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.voice_broadcast, "field 'voiceBroadcast' and method 'onClick'");
    target.voiceBroadcast = Utils.castView(view, R.id.voice_broadcast, "field 'voiceBroadcast'", ViewCheckBox.class);
    voiceBroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_room, "field 'liveRoom' and method 'onClick'");
    target.liveRoom = Utils.castView(view, R.id.live_room, "field 'liveRoom'", ViewCheckBox.class);
    liveRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.free, "field 'mFree' and method 'onClick'");
    target.mFree = Utils.castView(view, R.id.free, "field 'mFree'", ViewCheckBox.class);
    freeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge, "field 'mCharge' and method 'onClick'");
    target.mCharge = Utils.castView(view, R.id.charge, "field 'mCharge'", ViewCheckBox.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.encryption, "field 'mEncryption' and method 'onClick'");
    target.mEncryption = Utils.castView(view, R.id.encryption, "field 'mEncryption'", ViewCheckBox.class);
    encryptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'coursePrice'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", WxEditText.class);
    view = Utils.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onClick'");
    target.mStartTime = Utils.castView(view, R.id.start_time, "field 'mStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'mEndTime' and method 'onClick'");
    target.mEndTime = Utils.castView(view, R.id.end_time, "field 'mEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_course_description, "field 'editCourseDescription' and method 'onClick'");
    target.editCourseDescription = Utils.castView(view, R.id.edit_course_description, "field 'editCourseDescription'", TextView.class);
    editCourseDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a click listener, so this binding does not route taps on the list through
    // onClick.
    target.courseDescription = Utils.findRequiredViewAsType(source, R.id.course_description, "field 'courseDescription'", RecyclerView.class);
    // castView throws with the field name if the view at this id is not a WxButton.
    view = Utils.findRequiredView(source, R.id.sure_button, "field 'sureButton' and method 'onClick'");
    target.sureButton = Utils.castView(view, R.id.sure_button, "field 'sureButton'", WxButton.class);
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_desc, "field 'addDesc' and method 'onClick'");
    target.addDesc = Utils.castView(view, R.id.add_desc, "field 'addDesc'", LinearLayout.class);
    addDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the binding. It clears the target reference, nulls every field it bound on the
   * activity, then detaches the click listeners.
   */
  @Override
  public void unbind() {
    AddSingleCourseActivity target = this.target;
    // A second call finds target already null and throws, so callers must invoke unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard trips on a repeat call even if a later step here
    // throws.
    this.target = null;

    // From here on the activity's view fields are null, so later activity code that touches them
    // will throw NullPointerException.
    target.courseName = null;
    target.ivImage = null;
    target.tvProgress = null;
    target.teacherName = null;
    target.mUnlimited = null;
    target.learnCircle = null;
    target.selectCircle = null;
    target.selectCircleName = null;
    target.courseTypeLayout = null;
    target.voiceBroadcast = null;
    target.liveRoom = null;
    target.mFree = null;
    target.mCharge = null;
    target.mEncryption = null;
    target.coursePrice = null;
    target.mPassword = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.editCourseDescription = null;
    target.courseDescription = null;
    target.sureButton = null;
    target.addDesc = null;

    // Each listener is removed before the view reference is dropped. This breaks the path from the
    // view back to the activity through the target captured by the listener.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    unlimitedView.setOnClickListener(null);
    unlimitedView = null;
    learnCircleView.setOnClickListener(null);
    learnCircleView = null;
    selectCircleView.setOnClickListener(null);
    selectCircleView = null;
    voiceBroadcastView.setOnClickListener(null);
    voiceBroadcastView = null;
    liveRoomView.setOnClickListener(null);
    liveRoomView = null;
    freeView.setOnClickListener(null);
    freeView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    encryptionView.setOnClickListener(null);
    encryptionView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    editCourseDescriptionView.setOnClickListener(null);
    editCourseDescriptionView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    addDescView.setOnClickListener(null);
    addDescView = null;
  }
}
