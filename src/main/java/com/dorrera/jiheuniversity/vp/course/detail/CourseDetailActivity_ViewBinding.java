/*
 * Looks up the views of a course detail screen under one root view and stores them in fields of
 * the given CourseDetailActivity. It also routes clicks on eighteen of those views to that
 * activity's single onClick method. The constructor does all the binding in one pass, and unbind
 * later undoes it. Between those two calls the binding object holds the activity and each
 * clickable view. unbind can succeed only once, because it clears the stored activity reference,
 * which it treats as its "already cleared" marker.
 */
package com.dorrera.jiheuniversity.vp.course.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.WxTextView;
import com.tencent.liteav.demo.play.SuperPlayerView;

/**
 * Implements Unbinder so the owner can release every view reference and click listener through one
 * unbind call.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set back to null by unbind; a null value here means the bindings
   * were already cleared.
   */
  private CourseDetailActivity target;

  /**
   * Each field below from here to ivCommentView keeps one view that received a click listener, so
   * unbind can detach that listener after the activity's own fields are cleared.
   */
  private View tvSectionLabelView;

  private View tvDescLabelView;

  private View llSinglePriceView;

  private View llAllPrice1View;

  private View llAllPrice2View;

  private View ivMoreView;

  private View ivLeftBackView;

  private View videoTypeImageView;

  private View llInputView;

  private View llCommentCountsView;

  private View llCacheClickView;

  private View ivCacheView;

  private View screenProjectionView;

  private View llAddStudyView;

  private View llShareView;

  private View ivShareView;

  private View backView;

  private View ivCommentView;

  /**
   * Searches the window's whole decor view, so it must run after the activity has set its content
   * view; otherwise the first required lookup fails.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the fields in a fixed order, and each lookup is required, so one missing id or wrong
   * view type stops the constructor partway with an exception.
   */
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    // Temporary holder reused for every view that needs both a field assignment and a click
    // listener.
    View view;
    // findRequiredView returns a plain View and throws, naming the quoted field in its message, if
    // the id is not under source.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // findRequiredViewAsType also checks the found view against the given class and fails if the
    // layout declares a different type.
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", FrameLayout.class);
    target.mVideoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'mVideoPlay'", SuperPlayerView.class);
    target.mRecyclerViewTool = Utils.findRequiredViewAsType(source, R.id.recycle_view_tool, "field 'mRecyclerViewTool'", RecyclerView.class);
    target.ivTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", ImageView.class);
    // Bound as WxTextView, so the layout element with this id must be that class or a subclass of
    // it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_course_tag, "field 'tvTitle'", WxTextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_seconde, "field 'tvSecondTitle'", WxTextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    // The description names both the field and the method, so a missing id reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_section_label, "field 'tvSectionLabel' and method 'onClick'");
    // castView only checks and casts the view already found; it does not search again.
    target.tvSectionLabel = Utils.castView(view, R.id.tv_section_label, "field 'tvSectionLabel'", TextView.class);
    // Kept here as well as on the activity because unbind nulls the activity field first and still
    // needs this view to remove its listener.
    tvSectionLabelView = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards the clicked view to the same onClick, so the
        // activity must tell the sources apart, for example by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc_label, "field 'tvDescLabel' and method 'onClick'");
    target.tvDescLabel = Utils.castView(view, R.id.tv_desc_label, "field 'tvDescLabel'", TextView.class);
    tvDescLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The option container only gets a reference; no click handling is attached to it.
    target.flOption = Utils.findRequiredViewAsType(source, R.id.fl_option, "field 'flOption'", FrameLayout.class);
    // The single-price row is clickable, but its price text is bound separately below without a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_single_price, "field 'llSinglePrice' and method 'onClick'");
    target.llSinglePrice = Utils.castView(view, R.id.ll_single_price, "field 'llSinglePrice'", LinearLayout.class);
    llSinglePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.tvAllPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_all_price1, "field 'tvAllPrice1'", TextView.class);
    target.tvAllPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_all_price2, "field 'tvAllPrice2'", TextView.class);
    // The field name uses capitals as llALLPrice1, while the id and the stored view use
    // ll_all_price1 and llAllPrice1View.
    view = Utils.findRequiredView(source, R.id.ll_all_price1, "field 'llALLPrice1' and method 'onClick'");
    target.llALLPrice1 = Utils.castView(view, R.id.ll_all_price1, "field 'llALLPrice1'", LinearLayout.class);
    llAllPrice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_price2, "field 'llALLPrice2' and method 'onClick'");
    target.llALLPrice2 = Utils.castView(view, R.id.ll_all_price2, "field 'llALLPrice2'", LinearLayout.class);
    llAllPrice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two price frames and the online-price views below are reference-only bindings.
    target.flPriceOne = Utils.findRequiredViewAsType(source, R.id.fl_price_one, "field 'flPriceOne'", FrameLayout.class);
    target.flPriceTwo = Utils.findRequiredViewAsType(source, R.id.fl_price_two, "field 'flPriceTwo'", FrameLayout.class);
    // Bound as a plain View with no type check, so any view type at this id is accepted.
    target.mViewOnlinePrice = Utils.findRequiredView(source, R.id.view_online_price, "field 'mViewOnlinePrice'");
    target.tvOnlinePrice = Utils.findRequiredViewAsType(source, R.id.tv_online_price, "field 'tvOnlinePrice'", TextView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    target.tvCatalogInfo = Utils.findRequiredViewAsType(source, R.id.tv_catalog_info, "field 'tvCatalogInfo'", TextView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.video_play_layout, "field 'playLayout'", RelativeLayout.class);
    // The same bind-and-listen pattern repeats for the "more" icon and the views that follow.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id ivLeftBack is bound to the field ivLeftbackImage and also forwards its clicks.
    view = Utils.findRequiredView(source, R.id.ivLeftBack, "field 'ivLeftbackImage' and method 'onClick'");
    target.ivLeftbackImage = Utils.castView(view, R.id.ivLeftBack, "field 'ivLeftbackImage'", ImageView.class);
    ivLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The video_type_image view is stored in the field mediaImage and is also clickable.
    view = Utils.findRequiredView(source, R.id.video_type_image, "field 'mediaImage' and method 'onClick'");
    target.mediaImage = Utils.castView(view, R.id.video_type_image, "field 'mediaImage'", ImageView.class);
    videoTypeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share id is bound for display only; the separate iv_share and ll_share ids receive the
    // click listeners further down.
    target.shareImage = Utils.findRequiredViewAsType(source, R.id.share, "field 'shareImage'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // The toolbar is kept as a plain View, so code using it as a specific toolbar class must cast
    // it itself.
    target.mToolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", LinearLayout.class);
    // Only the inner ll_input row below is clickable; its parent llInputFather gets no listener.
    target.llInputFather = Utils.findRequiredViewAsType(source, R.id.ll_input_father, "field 'llInputFather'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_input, "field 'llInput' and method 'onClick'");
    target.llInput = Utils.castView(view, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    llInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a type check, like viewTop and mToolbar.
    target.llOption = Utils.findRequiredView(source, R.id.ll_option, "field 'llOption'");
    view = Utils.findRequiredView(source, R.id.ll_comment_counts, "field 'llCommentCounts' and method 'onClick'");
    target.llCommentCounts = Utils.castView(view, R.id.ll_comment_counts, "field 'llCommentCounts'", LinearLayout.class);
    llCommentCountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentCounts = Utils.findRequiredViewAsType(source, R.id.tv_comment_counts, "field 'tvCommentCounts'", TextView.class);
    target.ivAddStudy = Utils.findRequiredViewAsType(source, R.id.iv_add_study, "field 'ivAddStudy'", ImageView.class);
    // Both the cache row and the cache icon forward clicks, so one tap can reach onClick from
    // either view depending on which one receives it.
    view = Utils.findRequiredView(source, R.id.ll_cache_click, "field 'llCacheClick' and method 'onClick'");
    target.llCacheClick = Utils.castView(view, R.id.ll_cache_click, "field 'llCacheClick'", LinearLayout.class);
    llCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cache, "field 'ivCache' and method 'onClick'");
    target.ivCache = Utils.castView(view, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    ivCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.frameLayoutFragment = Utils.findRequiredViewAsType(source, R.id.frame_fragment, "field 'frameLayoutFragment'", FrameLayout.class);
    // The last field-backed click binding; the views after it have no field on the activity.
    view = Utils.findRequiredView(source, R.id.screen_projection, "field 'screenProjection' and method 'onClick'");
    target.screenProjection = Utils.castView(view, R.id.screen_projection, "field 'screenProjection'", ImageView.class);
    screenProjectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method, because this view exists here just to receive clicks
    // and is kept only in llAddStudyView.
    view = Utils.findRequiredView(source, R.id.ll_add_study, "method 'onClick'");
    llAddStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share row uses the same click-only binding as the add-study row.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The click-only share icon is separate from the shareImage field bound earlier from a
    // different id.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is click-only, distinct from the ivLeftBack icon, which also forwards to
    // onClick.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The final click-only binding; after this line all eighteen stored views have listeners.
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once after the constructor; it releases the activity's view fields and
   * then every listener.
   */
  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the stored reference is gone even if a later line throws.
    this.target = null;

    // Each field set by the constructor is reset to null in the same order, so the activity no
    // longer references the views.
    target.viewTop = null;
    target.flTop = null;
    target.layout_container = null;
    target.titleView = null;
    target.mVideoPlay = null;
    target.mRecyclerViewTool = null;
    target.ivTeacherAvatar = null;
    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.llInfo = null;
    target.tvTeacherName = null;
    target.tvSectionLabel = null;
    target.tvDescLabel = null;
    target.flOption = null;
    target.llSinglePrice = null;
    target.tvSinglePrice = null;
    target.tvAllPrice1 = null;
    target.tvAllPrice2 = null;
    target.llALLPrice1 = null;
    target.llALLPrice2 = null;
    target.flPriceOne = null;
    target.flPriceTwo = null;
    target.mViewOnlinePrice = null;
    target.tvOnlinePrice = null;
    target.llBuy = null;
    target.tvCatalogInfo = null;
    target.playLayout = null;
    target.ivMore = null;
    target.ivLeftbackImage = null;
    target.mediaImage = null;
    target.shareImage = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.titleBarLayout = null;
    target.llInputFather = null;
    target.llInput = null;
    target.llOption = null;
    target.llCommentCounts = null;
    target.tvCommentCounts = null;
    target.ivAddStudy = null;
    target.llCacheClick = null;
    target.ivCache = null;
    target.llLabel = null;
    target.frameLayoutFragment = null;
    target.screenProjection = null;

    // Each listener is an anonymous class that captures target, so removing it stops the view from
    // keeping the activity reachable.
    tvSectionLabelView.setOnClickListener(null);
    tvSectionLabelView = null;
    tvDescLabelView.setOnClickListener(null);
    tvDescLabelView = null;
    llSinglePriceView.setOnClickListener(null);
    llSinglePriceView = null;
    llAllPrice1View.setOnClickListener(null);
    llAllPrice1View = null;
    llAllPrice2View.setOnClickListener(null);
    llAllPrice2View = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;
    videoTypeImageView.setOnClickListener(null);
    videoTypeImageView = null;
    llInputView.setOnClickListener(null);
    llInputView = null;
    llCommentCountsView.setOnClickListener(null);
    llCommentCountsView = null;
    llCacheClickView.setOnClickListener(null);
    llCacheClickView = null;
    ivCacheView.setOnClickListener(null);
    ivCacheView = null;
    screenProjectionView.setOnClickListener(null);
    screenProjectionView = null;
    // The click-only views are detached too, since they hold listeners even though the activity
    // has no field for them.
    llAddStudyView.setOnClickListener(null);
    llAddStudyView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    backView.setOnClickListener(null);
    backView = null;
    // The last listener is removed here, leaving this binding with no references to views or to
    // the activity.
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
  }
}
