/*
 * Wires a live-room manager fragment to its layout. The constructor looks up nine views into the
 * fragment's fields. It also attaches one debounced listener per clickable row, each forwarding to
 * the fragment's onClick. unbind reverses all of this once, nulling the fields, detaching each
 * listener and dropping the target; a second call throws.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.raltevia.common.view.WxTextView;

/**
 * Binds the room header and figures, and routes the seven entry rows to onClick.
 */
public class LiveRoomManagerFragment_ViewBinding implements Unbinder {
  /**
   * Each id here is looked up and routed to onClick; an id the layout lacks makes binding fail.
   */
  private static final int[] CLICKS = {R.id.change_description, R.id.income_detail, R.id.buy_flow,
      R.id.single_course, R.id.fans, R.id.add_single_course, R.id.need_live_course};

  private LiveRoomManagerFragment target;

  /**
   * Parallel to CLICKS, kept so unbind can detach the listeners it set.
   */
  private final View[] clickViews = new View[CLICKS.length];

  public LiveRoomManagerFragment_ViewBinding(final LiveRoomManagerFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or of the wrong type; the string names
    // the field in that error.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", RatioCornerImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.mLiveRoomDescribe = Utils.findRequiredViewAsType(source, R.id.live_room_describe, "field 'mLiveRoomDescribe'", TextView.class);
    target.mTotalIncome = Utils.findRequiredViewAsType(source, R.id.total_income, "field 'mTotalIncome'", TextView.class);
    target.todayIncome = Utils.findRequiredViewAsType(source, R.id.today_income, "field 'todayIncome'", TextView.class);
    target.singleCourseNum = Utils.findRequiredViewAsType(source, R.id.single_course_num, "field 'singleCourseNum'", TextView.class);
    target.meedLiveNum = Utils.findRequiredViewAsType(source, R.id.need_live_num, "field 'meedLiveNum'", TextView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fansNum'", TextView.class);
    target.freeFlow = Utils.findRequiredViewAsType(source, R.id.free_flow, "field 'freeFlow'", WxTextView.class);
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      // The debouncing listener ignores further clicks until the current one has been handled, so
      // a double tap does not call onClick twice.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LiveRoomManagerFragment target = this.target;
    // Guards against a second unbind; target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.userName = null;
    target.mLiveRoomDescribe = null;
    target.mTotalIncome = null;
    target.todayIncome = null;
    target.singleCourseNum = null;
    target.meedLiveNum = null;
    target.fansNum = null;
    target.freeFlow = null;
    for (int i = 0; i < clickViews.length; i++) {
      // Detaching drops the reference each anonymous listener holds to the fragment.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
