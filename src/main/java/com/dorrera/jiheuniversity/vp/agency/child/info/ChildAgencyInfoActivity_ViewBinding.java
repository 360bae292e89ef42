/*
 * Binds the child agency info activity's layout into its fields and routes five clickable views to
 * its single onClick handler. The constructor looks up each view by id, and unbind clears the same
 * fields and listeners afterwards. Lookups are "required": a missing id or a view of the wrong
 * type fails binding at once, with the quoted description naming the field or method involved.
 * Clicks go through DebouncingOnClickListener, so rapid repeated taps are collapsed before
 * reaching onClick.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ChildAgencyInfoActivity_ViewBinding implements Unbinder {
  private ChildAgencyInfoActivity target;

  /**
   * The click-only views are kept here and not on the activity, so that unbind can still reach
   * them to detach their listeners.
   */
  private View tvSendCardView;

  private View llChildPackageView;

  private View llCardHistoryView;

  private View llStudentHistoryView;

  private View llIncomeHistoryView;

  public ChildAgencyInfoActivity_ViewBinding(ChildAgencyInfoActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content the activity inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ChildAgencyInfoActivity_ViewBinding(final ChildAgencyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.llIncomeInfo = Utils.findRequiredViewAsType(source, R.id.ll_income_info, "field 'llIncomeInfo'", LinearLayout.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCurrentState = Utils.findRequiredViewAsType(source, R.id.tv_current_state, "field 'tvCurrentState'", TextView.class);
    target.tvReopen = Utils.findRequiredViewAsType(source, R.id.tv_reopen, "field 'tvReopen'", TextView.class);
    target.llStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvReInvite = Utils.findRequiredViewAsType(source, R.id.tv_re_invite, "field 'tvReInvite'", TextView.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    // tv_send_card is both a field and a click source, so it is found once as a plain View and
    // cast separately. The reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_send_card, "field 'tvSendCard' and method 'onClick'");
    target.tvSendCard = Utils.castView(view, R.id.tv_send_card, "field 'tvSendCard'", TextView.class);
    tvSendCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWechatInvite = Utils.findRequiredViewAsType(source, R.id.tv_wechat_invite, "field 'tvWechatInvite'", TextView.class);
    target.tvMessageInvite = Utils.findRequiredViewAsType(source, R.id.tv_message_invite, "field 'tvMessageInvite'", TextView.class);
    target.tvStudentHistory = Utils.findRequiredViewAsType(source, R.id.tv_student_history, "field 'tvStudentHistory'", TextView.class);
    target.tvIncomeHistory = Utils.findRequiredViewAsType(source, R.id.tv_income_history, "field 'tvIncomeHistory'", TextView.class);
    // These four layouts are bound only for their click handler; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_child_package, "method 'onClick'");
    llChildPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_history, "method 'onClick'");
    llCardHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_student_history, "method 'onClick'");
    llStudentHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income_history, "method 'onClick'");
    llIncomeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildAgencyInfoActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so that the check above catches any
    // later unbind call.
    this.target = null;

    target.llIncomeInfo = null;
    target.ivUser = null;
    target.tvPhone = null;
    target.tvNickname = null;
    target.tvRole = null;
    target.tvMoney = null;
    target.tvCurrentState = null;
    target.tvReopen = null;
    target.llStop = null;
    target.tvStop = null;
    target.tvEdit = null;
    target.tvReInvite = null;
    target.llInvite = null;
    target.tvSendCard = null;
    target.tvWechatInvite = null;
    target.tvMessageInvite = null;
    target.tvStudentHistory = null;
    target.tvIncomeHistory = null;

    // Listeners are removed because each anonymous listener captures the activity. A view that
    // outlives the activity would otherwise keep the activity reachable and could call onClick on
    // it.
    tvSendCardView.setOnClickListener(null);
    tvSendCardView = null;
    llChildPackageView.setOnClickListener(null);
    llChildPackageView = null;
    llCardHistoryView.setOnClickListener(null);
    llCardHistoryView = null;
    llStudentHistoryView.setOnClickListener(null);
    llStudentHistoryView = null;
    llIncomeHistoryView.setOnClickListener(null);
    llIncomeHistoryView = null;
  }
}
