/*
 * Connects the views of LiveCourseDetailActivity's layout to its fields and routes clicks on the
 * go-live-room view to the activity's onClick, then undoes both in unbind. The constructor looks
 * up each view by id under a root view and assigns it straight into the activity. unbind must
 * follow construction and may run only once, because it clears the target reference and throws on
 * a second call. The one view that has a listener is also kept in view7f0908a0, so unbind can
 * still detach that listener after the activity's fields are nulled.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.raltevia.common.view.WxTextView;

public class LiveCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private LiveCourseDetailActivity target;

  /**
   * Keeps the go-live-room view so unbind can remove its listener even though target.tvGoLiveRoom
   * has been nulled by then.
   */
  private View view7f0908a0;

  public LiveCourseDetailActivity_ViewBinding(LiveCourseDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LiveCourseDetailActivity_ViewBinding(final LiveCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.mRecycleIntro = Utils.findRequiredViewAsType(source, R.id.recycle_intro, "field 'mRecycleIntro'", RecyclerView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.ivCourseImage = Utils.findRequiredViewAsType(source, R.id.iv_course_image, "field 'ivCourseImage'", RatioCornerImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", WxTextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.layoutTags = Utils.findRequiredViewAsType(source, R.id.layout_tags, "field 'layoutTags'", LinearLayout.class);
    target.tvLearningTimes = Utils.findRequiredViewAsType(source, R.id.tv_learning_times, "field 'tvLearningTimes'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
    // Looked up once and then used for both the field cast and the click listener, which is why
    // the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_go_live_room, "field 'tvGoLiveRoom' and method 'onClick'");
    target.tvGoLiveRoom = Utils.castView(view, R.id.tv_go_live_room, "field 'tvGoLiveRoom'", TextView.class);
    view7f0908a0 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutDescription = Utils.findRequiredViewAsType(source, R.id.layout_description, "field 'layoutDescription'", LinearLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TitleLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveCourseDetailActivity target = this.target;
    // A second unbind fails here instead of nulling fields on an activity that no longer belongs
    // to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.scrollView = null;
    target.mRecycleIntro = null;
    target.tvAction = null;
    target.ivCourseImage = null;
    target.tvPrice = null;
    target.tvTeacher = null;
    target.layoutTags = null;
    target.tvLearningTimes = null;
    target.ivAvatar = null;
    target.tvLiveName = null;
    target.tvGoLiveRoom = null;
    target.layoutDescription = null;
    target.commonTitle = null;
    target.fragmentContainer = null;
    target.tvTitle = null;
    target.tvTimeStart = null;

    // Uses the kept reference because target.tvGoLiveRoom was set to null a few lines earlier.
    view7f0908a0.setOnClickListener(null);
    view7f0908a0 = null;
  }
}
