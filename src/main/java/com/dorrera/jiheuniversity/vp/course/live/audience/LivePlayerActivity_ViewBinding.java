/*
 * Binds the live player screen's views to fields of LivePlayerActivity and sends clicks on six of
 * them to its onViewClicked method, using ButterKnife's helpers. The two-argument constructor
 * looks up each id under a root view, checks its type, stores it on the target and, for clickable
 * views, also keeps it here. unbind reverses this: it nulls the target's fields, then detaches
 * each stored view's listener. Build one binding per activity and call unbind once, because a
 * second call throws.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxTextView;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class LivePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, which treats null as "already cleared".
   */
  private LivePlayerActivity target;

  /**
   * The six view fields hold the clickable views so unbind can still reach them after the target's
   * own fields are nulled.
   */
  private View view7f0a01de;

  private View view7f0a062a;

  private View view7f0a0268;

  private View view7f0a028b;

  private View view7f0a01a6;

  private View view7f0a02ac;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout; the content view must already be set or the required lookups fail.
   */
  public LivePlayerActivity_ViewBinding(LivePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LivePlayerActivity_ViewBinding(final LivePlayerActivity target, View source) {
    this.target = target;

    View view;
    // The found view is needed both as a field and as a listener host, so it is fetched untyped
    // first; the description string names both and appears in the error when the id is absent.
    view = Utils.findRequiredView(source, R.id.question_area_layout, "field 'mQuestionLayout' and method 'onViewClicked'");
    // castView checks the view against the field's type and reports the field name on a mismatch.
    target.mQuestionLayout = Utils.castView(view, R.id.question_area_layout, "field 'mQuestionLayout'", LinearLayout.class);
    view7f0a01de = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this handler, so onViewClicked must tell them apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.messageActivityBottomLayout, "field 'mMessageLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_message, "field 'tvSend' and method 'onViewClicked'");
    // tvSend is stored with no cast, so any view type under send_message is accepted.
    target.tvSend = view;
    view7f0a062a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.comment_area, "field 'messageTextView'", EditText.class);
    target.mQuestionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'mQuestionImage'", ImageView.class);
    target.mQuestionArea = Utils.findRequiredViewAsType(source, R.id.question_area, "field 'mQuestionArea'", WxTextView.class);
    target.tv_status_learn_num = Utils.findRequiredViewAsType(source, R.id.tv_status_learn_num, "field 'tv_status_learn_num'", TextView.class);
    target.mVideoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.video_play_layout, "field 'mVideoPlayerLayout'", RelativeLayout.class);
    // The layout must declare this package's LivePlayVideoPlayer under live_player, or the type
    // check fails.
    target.mLivePlayer = Utils.findRequiredViewAsType(source, R.id.live_player, "field 'mLivePlayer'", LivePlayVideoPlayer.class);
    target.layout_playback = Utils.findRequiredViewAsType(source, R.id.layout_playback, "field 'layout_playback'", FrameLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SuperPlayerView.class);
    view = Utils.findRequiredView(source, R.id.ivLeftBack, "field 'ivLeftBack' and method 'onViewClicked'");
    target.ivLeftBack = Utils.castView(view, R.id.ivLeftBack, "field 'ivLeftBack'", ImageView.class);
    view7f0a0268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_pic, "field 'iv_send_pic' and method 'onViewClicked'");
    target.iv_send_pic = Utils.castView(view, R.id.iv_send_pic, "field 'iv_send_pic'", ImageView.class);
    view7f0a028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.mCommentRecycle = Utils.findRequiredViewAsType(source, R.id.comment_recycle, "field 'mCommentRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.show_comment_button, "field 'mShowCommentButton' and method 'onViewClicked'");
    target.mShowCommentButton = Utils.castView(view, R.id.show_comment_button, "field 'mShowCommentButton'", ImageView.class);
    view7f0a01a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View with no type check.
    target.layout_comment_all = Utils.findRequiredView(source, R.id.layout_comment_all, "field 'layout_comment_all'");
    target.recycle_comment_all = Utils.findRequiredViewAsType(source, R.id.recycle_comment_all, "field 'recycle_comment_all'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_close, "field 'iv_comment_close' and method 'onViewClicked'");
    target.iv_comment_close = Utils.castView(view, R.id.iv_comment_close, "field 'iv_comment_close'", ImageView.class);
    view7f0a02ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // A missing id at any step stops construction there, and the fields already assigned stay set.
    target.buyVip = Utils.findRequiredViewAsType(source, R.id.buy_vip, "field 'buyVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the null check reject a second unbind before anything is
    // touched.
    LivePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the check above.
    this.target = null;

    // Releasing the target's view references lets the views be collected along with the layout.
    target.mQuestionLayout = null;
    target.mMessageLayout = null;
    target.tvSend = null;
    target.messageTextView = null;
    target.mQuestionImage = null;
    target.mQuestionArea = null;
    target.tv_status_learn_num = null;
    target.mVideoPlayerLayout = null;
    target.mLivePlayer = null;
    target.layout_playback = null;
    target.mVideoPlayer = null;
    target.ivLeftBack = null;
    target.iv_send_pic = null;
    target.share = null;
    target.mCommentRecycle = null;
    target.mShowCommentButton = null;
    target.layout_comment_all = null;
    target.recycle_comment_all = null;
    target.iv_comment_close = null;
    target.tv_comment_count = null;
    target.buyVip = null;

    // Each anonymous listener holds the final target, so it is removed from its view before the
    // stored reference is dropped; otherwise the view would keep the activity reachable.
    view7f0a01de.setOnClickListener(null);
    view7f0a01de = null;
    view7f0a062a.setOnClickListener(null);
    view7f0a062a = null;
    view7f0a0268.setOnClickListener(null);
    view7f0a0268 = null;
    view7f0a028b.setOnClickListener(null);
    view7f0a028b = null;
    view7f0a01a6.setOnClickListener(null);
    view7f0a01a6 = null;
    view7f0a02ac.setOnClickListener(null);
    view7f0a02ac = null;
  }
}
