/*
 * Links PunchCardIndexFragment to the views of its layout and undoes that link. The constructor
 * finds each view by id under source, casts it to the field's type and stores it in the fragment.
 * The four clickable views, iv_master, tv_info, layout_audit_hint and layout_rank, also get a
 * debouncing listener that forwards to target.onClick, and they are kept in fields so unbind can
 * detach them. unbind must run at most once; afterwards the fragment's bound fields are null.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PunchCardIndexFragment_ViewBinding implements Unbinder {
  private PunchCardIndexFragment target;

  private View ivMasterClickView;

  private View tvInfoClickView;

  private View layoutAuditHintClickView;

  private View layoutRankClickView;

  public PunchCardIndexFragment_ViewBinding(final PunchCardIndexFragment target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    // findRequiredView throws if the id is missing under source, so every id listed here must
    // exist in the layout passed in.
    view = Utils.findRequiredView(source, R.id.iv_master, "field 'iv_master' and method 'onClick'");
    target.iv_master = Utils.castView(view, R.id.iv_master, "field 'iv_master'", RatioCornerImageView.class);
    ivMasterClickView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tv_info' and method 'onClick'");
    target.tv_info = Utils.castView(view, R.id.tv_info, "field 'tv_info'", TextView.class);
    tvInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_customer_num = Utils.findRequiredViewAsType(source, R.id.tv_customer_num, "field 'tv_customer_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_audit_hint, "field 'layout_audit_hint' and method 'onClick'");
    target.layout_audit_hint = view;
    layoutAuditHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutHeadImages = Utils.findRequiredViewAsType(source, R.id.layout_head_images, "field 'layoutHeadImages'", FrameLayout.class);
    target.layout_renewal_hint = Utils.findRequiredViewAsType(source, R.id.layout_renewal_hint, "field 'layout_renewal_hint'", LinearLayout.class);
    target.tv_expired_time = Utils.findRequiredViewAsType(source, R.id.tv_expired_time, "field 'tv_expired_time'", TextView.class);
    // layout_rank has no field in the fragment; only its listener is kept, through
    // layoutRankClickView.
    view = Utils.findRequiredView(source, R.id.layout_rank, "method 'onClick'");
    layoutRankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PunchCardIndexFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.iv_master = null;
    target.tv_info = null;
    target.tv_customer_num = null;
    target.layout_audit_hint = null;
    target.layoutHeadImages = null;
    target.layout_renewal_hint = null;
    target.tv_expired_time = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer call
    // into it after unbinding.
    ivMasterClickView.setOnClickListener(null);
    ivMasterClickView = null;
    tvInfoClickView.setOnClickListener(null);
    tvInfoClickView = null;
    layoutAuditHintClickView.setOnClickListener(null);
    layoutAuditHintClickView = null;
    layoutRankClickView.setOnClickListener(null);
    layoutRankClickView = null;
  }
}
