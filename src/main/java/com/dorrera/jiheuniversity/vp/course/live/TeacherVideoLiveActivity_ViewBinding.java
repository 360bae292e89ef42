/*
 * Connects a live-streaming activity to its layout. It fills 34 view fields on the activity and
 * attaches click listeners to 14 views, and every listener forwards to the activity's single
 * onClick. The constructor does all lookups and wiring in one pass, so a missing id or a wrong
 * widget type stops it with an exception. The binder keeps its own reference to each clickable
 * view. This lets unbind still detach the listeners after it has nulled the activity's fields.
 * Unbind is allowed once; a second call throws.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.raltevia.common.view.WxTextView;

public class TeacherVideoLiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Null after unbind, and a second unbind checks this before touching
   * anything else.
   */
  private TeacherVideoLiveActivity target;

  /**
   * These 14 fields are kept apart from the activity's own fields so unbind can remove each click
   * listener. Two of them, the camera switcher and close-page views, exist only here and have no
   * matching activity field.
   */
  private View rtmproomMirrorClickView;
  private View rtmproomImModelShowClickView;
  private View tvLiveStartClickView;
  private View boxCreatePlaybackClickView;
  private View tvSendTextClickView;
  private View ivShareClickView;
  private View ivFinishLiveClickView;
  private View layoutFinishCourseDetailClickView;
  private View ivBackClickView;
  private View tvLiveToContinueClickView;
  private View tvLiveToFinishClickView;
  private View ivActionMeiyanClickView;
  private View rtmproomCameraSwitcherClickView;
  private View ivClosePageClickView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity window and not
   * only its content area.
   */
  public TeacherVideoLiveActivity_ViewBinding(TeacherVideoLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. Those listeners hold the
   * activity for as long as they stay attached to their views.
   */
  public TeacherVideoLiveActivity_ViewBinding(final TeacherVideoLiveActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views use a two-step lookup. findRequiredView returns the untyped view, which is
    // kept for the listener, and castView then checks the type for the activity field. The longer
    // description text shows up in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.rtmproom_mirror, "field 'rtmproom_mirror' and method 'onClick'");
    target.rtmproom_mirror = Utils.castView(view, R.id.rtmproom_mirror, "field 'rtmproom_mirror'", ImageView.class);
    rtmproomMirrorClickView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled. This limits fast double taps, for example a repeated start or finish
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All 14 listeners call the same method with the clicked view. The activity therefore has
        // to tell the sources apart from that argument alone.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtmproom_im_model_show, "field 'rtmproom_im_model_show' and method 'onClick'");
    target.rtmproom_im_model_show = Utils.castView(view, R.id.rtmproom_im_model_show, "field 'rtmproom_im_model_show'", ImageView.class);
    rtmproomImModelShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Display-only views like this get a field but no listener, so unbind only nulls them.
    target.tv_time_hint = Utils.findRequiredViewAsType(source, R.id.tv_time_hint, "field 'tv_time_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_start, "field 'tv_live_start' and method 'onClick'");
    target.tv_live_start = Utils.castView(view, R.id.tv_live_start, "field 'tv_live_start'", TextView.class);
    tvLiveStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_warm_prompt = Utils.findRequiredViewAsType(source, R.id.tv_warm_prompt, "field 'tv_warm_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.box_create_playback, "field 'box_create_playback' and method 'onClick'");
    // The cast fails here unless the layout declares this id as a WxCheckBox. Clicks on it go to
    // onClick like the plain views.
    target.box_create_playback = Utils.castView(view, R.id.box_create_playback, "field 'box_create_playback'", WxCheckBox.class);
    boxCreatePlaybackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_text, "field 'tv_send_text' and method 'onClick'");
    target.tv_send_text = Utils.castView(view, R.id.tv_send_text, "field 'tv_send_text'", TextView.class);
    tvSendTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Here and below, lookups follow the layout's own grouping and not any dependency between
    // them. Reordering them changes only which missing id is reported first.
    target.layout_wait_live = Utils.findRequiredViewAsType(source, R.id.layout_wait_live, "field 'layout_wait_live'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish_live, "field 'iv_finish_live' and method 'onClick'");
    target.iv_finish_live = Utils.castView(view, R.id.iv_finish_live, "field 'iv_finish_live'", ImageView.class);
    ivFinishLiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layout_toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layout_toolbar'", LinearLayout.class);
    target.layout_live_finish = Utils.findRequiredViewAsType(source, R.id.layout_live_finish, "field 'layout_live_finish'", LinearLayout.class);
    target.course_image = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'course_image'", ImageView.class);
    // The cast requires the library text view type WxTextView, so a plain TextView with this id
    // would fail binding.
    target.course_title = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'course_title'", WxTextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_student_num = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tv_student_num'", TextView.class);
    target.tv_finish_is_record = Utils.findRequiredViewAsType(source, R.id.tv_finish_is_record, "field 'tv_finish_is_record'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_finish_course_detail, "field 'layout_finish_course_detail' and method 'onClick'");
    target.layout_finish_course_detail = Utils.castView(view, R.id.layout_finish_course_detail, "field 'layout_finish_course_detail'", LinearLayout.class);
    layoutFinishCourseDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layout_living_tip = Utils.findRequiredViewAsType(source, R.id.layout_living_tip, "field 'layout_living_tip'", LinearLayout.class);
    // Kept as a plain View, so any widget type works for this id.
    target.v_red_circle = Utils.findRequiredView(source, R.id.v_red_circle, "field 'v_red_circle'");
    target.layout_load_progress = Utils.findRequiredViewAsType(source, R.id.layout_load_progress, "field 'layout_load_progress'", FrameLayout.class);
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.tv_listen_num = Utils.findRequiredViewAsType(source, R.id.tv_listen_num, "field 'tv_listen_num'", TextView.class);
    // The id and field spelling must match the layout exactly. A rename on one side only breaks
    // binding at runtime.
    target.tv_try_agin = Utils.findRequiredViewAsType(source, R.id.tv_try_agin, "field 'tv_try_agin'", TextView.class);
    target.tv_live_countdown = Utils.findRequiredViewAsType(source, R.id.tv_live_countdown, "field 'tv_live_countdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound without a listener, unlike the neighbouring continue and finish buttons.
    target.layout_is_record = Utils.findRequiredViewAsType(source, R.id.layout_is_record, "field 'layout_is_record'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_live_to_continue, "field 'tv_live_to_continue' and method 'onClick'");
    target.tv_live_to_continue = Utils.castView(view, R.id.tv_live_to_continue, "field 'tv_live_to_continue'", TextView.class);
    tvLiveToContinueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_to_finish, "field 'tv_live_to_finish' and method 'onClick'");
    target.tv_live_to_finish = Utils.castView(view, R.id.tv_live_to_finish, "field 'tv_live_to_finish'", TextView.class);
    tvLiveToFinishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound after the finish-screen views. Shown or hidden by the activity, not by this binder.
    target.layout_network = Utils.findRequiredViewAsType(source, R.id.layout_network, "field 'layout_network'", LinearLayout.class);
    target.tv_liuliang_data = Utils.findRequiredViewAsType(source, R.id.tv_liuliang_data, "field 'tv_liuliang_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_meiyan, "field 'iv_action_meiyan' and method 'onClick'");
    target.iv_action_meiyan = Utils.castView(view, R.id.iv_action_meiyan, "field 'iv_action_meiyan'", ImageView.class);
    ivActionMeiyanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_network_type = Utils.findRequiredViewAsType(source, R.id.iv_network_type, "field 'iv_network_type'", ImageView.class);
    // This view is bound only to receive clicks. The activity has no field for it, so the
    // reference kept here is the only one this binder can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.rtmproom_camera_switcher_btn, "method 'onClick'");
    rtmproomCameraSwitcherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Click-only like the camera switcher. Its description names only the method because no field
    // is involved.
    view = Utils.findRequiredView(source, R.id.iv_close_page, "method 'onClick'");
    ivClosePageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls the activity fields first, then detaches each listener and drops the binder's own view
   * references.
   */
  @Override
  public void unbind() {
    TeacherVideoLiveActivity target = this.target;
    // Because this check comes first, a second call never reaches the click-view fields below,
    // which would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder stops holding the activity even if a
    // later step throws.
    this.target = null;

    // These 34 assignments mirror the constructor's field bindings one for one. A new bound field
    // needs a matching line here.
    target.rtmproom_mirror = null;
    target.rtmproom_im_model_show = null;
    target.tv_time_hint = null;
    target.tv_live_start = null;
    target.tv_warm_prompt = null;
    target.box_create_playback = null;
    target.tv_send_text = null;
    target.layout_wait_live = null;
    target.tv_title = null;
    target.iv_share = null;
    target.iv_finish_live = null;
    target.layout_toolbar = null;
    target.layout_live_finish = null;
    target.course_image = null;
    target.course_title = null;
    target.tv_duration = null;
    target.tv_student_num = null;
    target.tv_finish_is_record = null;
    target.layout_finish_course_detail = null;
    target.layout_living_tip = null;
    target.v_red_circle = null;
    target.layout_load_progress = null;
    target.tv_live_time = null;
    target.tv_listen_num = null;
    target.tv_try_agin = null;
    target.tv_live_countdown = null;
    target.iv_back = null;
    target.layout_is_record = null;
    target.tv_live_to_continue = null;
    target.tv_live_to_finish = null;
    target.layout_network = null;
    target.tv_liuliang_data = null;
    target.iv_action_meiyan = null;
    target.iv_network_type = null;

    // Removing each listener breaks the path from the view to the captured activity. The binder
    // uses its own saved references because the matching activity fields were nulled just above.
    rtmproomMirrorClickView.setOnClickListener(null);
    rtmproomMirrorClickView = null;
    rtmproomImModelShowClickView.setOnClickListener(null);
    rtmproomImModelShowClickView = null;
    tvLiveStartClickView.setOnClickListener(null);
    tvLiveStartClickView = null;
    boxCreatePlaybackClickView.setOnClickListener(null);
    boxCreatePlaybackClickView = null;
    tvSendTextClickView.setOnClickListener(null);
    tvSendTextClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    ivFinishLiveClickView.setOnClickListener(null);
    ivFinishLiveClickView = null;
    layoutFinishCourseDetailClickView.setOnClickListener(null);
    layoutFinishCourseDetailClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvLiveToContinueClickView.setOnClickListener(null);
    tvLiveToContinueClickView = null;
    tvLiveToFinishClickView.setOnClickListener(null);
    tvLiveToFinishClickView = null;
    ivActionMeiyanClickView.setOnClickListener(null);
    ivActionMeiyanClickView = null;
    // The two click-only views are detached the same way. Without their saved references, their
    // listeners would stay attached and keep holding the activity.
    rtmproomCameraSwitcherClickView.setOnClickListener(null);
    rtmproomCameraSwitcherClickView = null;
    ivClosePageClickView.setOnClickListener(null);
    ivClosePageClickView = null;
  }
}
