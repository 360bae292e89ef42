/*
 * Binds the views of CreateLearnCircleActivity's layout into the activity's fields, and routes
 * clicks on six of them to the activity's single onClick method, which tells them apart by view
 * id. The constructor does every lookup at once, and a missing id or a wrong view type makes
 * ButterKnife's Utils throw, with the quoted description naming the binding. The six clicked views
 * are also kept in this object so that unbind can detach their listeners. unbind then clears every
 * field the constructor set, and it may be called only once.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class CreateLearnCircleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private CreateLearnCircleActivity target;

  /**
   * Each of these six fields keeps one clicked view so that unbind can remove its listener.
   * layoutTimeTypeView is the only one with no matching field on the activity.
   */
  private View ivImageView;

  private View tvLcTypeView;

  private View tvLcClassifyView;

  private View tvSureStep2View;

  private View tvSureStep1View;

  private View layoutTimeTypeView;

  public CreateLearnCircleActivity_ViewBinding(CreateLearnCircleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CreateLearnCircleActivity_ViewBinding(final CreateLearnCircleActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once as a plain View, then cast into its
    // field, stored here and given a listener.
    View view;
    target.edit_lc_name = Utils.findRequiredViewAsType(source, R.id.edit_lc_name, "field 'edit_lc_name'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onClick'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    ivImageView = view;
    // The debouncing listener filters rapid repeated taps before forwarding them. All six click
    // bindings call the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lc_type, "field 'tv_lc_type' and method 'onClick'");
    target.tv_lc_type = Utils.castView(view, R.id.tv_lc_type, "field 'tv_lc_type'", TextView.class);
    tvLcTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lc_classify, "field 'tv_lc_classify' and method 'onClick'");
    target.tv_lc_classify = Utils.castView(view, R.id.tv_lc_classify, "field 'tv_lc_classify'", TextView.class);
    tvLcClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_introduction = Utils.findRequiredViewAsType(source, R.id.edit_introduction, "field 'edit_introduction'", EditText.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.iv_class = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'iv_class'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_step2, "field 'tv_sure_step2' and method 'onClick'");
    target.tv_sure_step2 = Utils.castView(view, R.id.tv_sure_step2, "field 'tv_sure_step2'", TextView.class);
    tvSureStep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switch_status = Utils.findRequiredViewAsType(source, R.id.switch_status, "field 'switch_status'", Switch.class);
    target.layout_class = Utils.findRequiredViewAsType(source, R.id.layout_class, "field 'layout_class'", FrameLayout.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    // layout_step2, layout_edit_price and layout_status are bound as plain View with no cast, so
    // any view type with these ids fits.
    target.layout_step2 = Utils.findRequiredView(source, R.id.layout_step2, "field 'layout_step2'");
    target.group_pay_type = Utils.findRequiredViewAsType(source, R.id.group_pay_type, "field 'group_pay_type'", RadioGroup.class);
    target.layout_edit_price = Utils.findRequiredView(source, R.id.layout_edit_price, "field 'layout_edit_price'");
    target.layout_status = Utils.findRequiredView(source, R.id.layout_status, "field 'layout_status'");
    target.tv_period_of_validity = Utils.findRequiredViewAsType(source, R.id.tv_period_of_validity, "field 'tv_period_of_validity'", TextView.class);
    target.radio_pay = Utils.findRequiredViewAsType(source, R.id.radio_pay, "field 'radio_pay'", RadioButton.class);
    target.radio_free = Utils.findRequiredViewAsType(source, R.id.radio_free, "field 'radio_free'", RadioButton.class);
    target.edit_price = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'edit_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_step1, "field 'tv_sure_step1' and method 'onClick'");
    target.tv_sure_step1 = Utils.castView(view, R.id.tv_sure_step1, "field 'tv_sure_step1'", TextView.class);
    tvSureStep1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_time_type only gets a click handler and has no activity field. For this reason unbind
    // nulls no field for it but still clears its listener.
    view = Utils.findRequiredView(source, R.id.layout_time_type, "method 'onClick'");
    layoutTimeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateLearnCircleActivity target = this.target;
    // A second call, or any call after clearing, fails at once instead of touching views that may
    // be stale.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields, so the guard above trips on any later call.
    this.target = null;

    // Nulls every view field the constructor set, so the activity no longer holds references to
    // the views.
    target.edit_lc_name = null;
    target.iv_image = null;
    target.tv_count = null;
    target.tv_lc_type = null;
    target.tv_lc_classify = null;
    target.edit_introduction = null;
    target.iv_type = null;
    target.iv_class = null;
    target.tv_sure_step2 = null;
    target.switch_status = null;
    target.layout_class = null;
    target.tv_progress = null;
    target.layout_step2 = null;
    target.group_pay_type = null;
    target.layout_edit_price = null;
    target.layout_status = null;
    target.tv_period_of_validity = null;
    target.radio_pay = null;
    target.radio_free = null;
    target.edit_price = null;
    target.tv_sure_step1 = null;

    // Listeners are removed before each reference is dropped, because the anonymous listeners
    // reach the activity through target.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvLcTypeView.setOnClickListener(null);
    tvLcTypeView = null;
    tvLcClassifyView.setOnClickListener(null);
    tvLcClassifyView = null;
    tvSureStep2View.setOnClickListener(null);
    tvSureStep2View = null;
    tvSureStep1View.setOnClickListener(null);
    tvSureStep1View = null;
    layoutTimeTypeView.setOnClickListener(null);
    layoutTimeTypeView = null;
  }
}
