/*
 * Binds HomePageFragment's views by id into its fields when constructed, and clears them in
 * unbind. Each of the four ids in CLICKS gets a debounced listener that forwards to onCLick.
 * unbind removes those listeners from the same root view and nulls every bound field. Build one
 * binding per view and call unbind once: a second call throws.
 */
package com.dorrera.jiheuniversity.vp.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

/**
 * Butterknife binding of HomePageFragment (no annotation processor runs in this build): its
 * @BindView fields, and its @OnClick views routed to onCLick.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Used by both the constructor and unbind, so the set of views that get listeners is the same
   * set that is cleared.
   */
  private static final int[] CLICKS = {R.id.activity_float_icon, R.id.fl_search, R.id.message_layout, R.id.calendar_view};
  private HomePageFragment target;
  private final View source;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;
    this.source = source;
    // Butterknife's findRequired lookups throw if an id is missing from the layout, naming the
    // field in the message.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", TextView.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.flowIcon = Utils.findRequiredViewAsType(source, R.id.activity_float_icon, "field 'flowIcon'", ImageView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.calendar_view = Utils.findRequiredView(source, R.id.calendar_view, "field 'calendar_view'");
    target.notReadMessage = Utils.findRequiredView(source, R.id.not_read_message, "field 'notReadMessage'");
    for (int id : CLICKS) {
      // Butterknife's DebouncingOnClickListener drops a click that arrives right after another, so
      // quick double taps reach onCLick once.
      source.findViewById(id).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCLick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is nulled, so the fragment's fields can still be
    // cleared below.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    for (int id : CLICKS) source.findViewById(id).setOnClickListener(null);
    target.calendar = null;
    target.flSearch = null;
    target.flowIcon = null;
    target.mTvSearch = null;
    target.calendar_view = null;
    target.notReadMessage = null;
  }
}
