/*
 * Butter Knife binding that fills the activity's eight annotated view fields from the layout and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * it must run after the content view is set. findRequiredViewAsType fails when an id is missing or
 * its view has a different type. After target is cleared, any later unbind call throws
 * IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.buy_card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxButton;

public class BuyDirectCardActivity_ViewBinding implements Unbinder {
  private BuyDirectCardActivity target;

  public BuyDirectCardActivity_ViewBinding(BuyDirectCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root view that all ids are looked up under.
   */
  public BuyDirectCardActivity_ViewBinding(BuyDirectCardActivity target, View source) {
    this.target = target;

    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_single_count, "field 'editText'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.wxButton = Utils.findRequiredViewAsType(source, R.id.wx_button, "field 'wxButton'", WxButton.class);
    target.llHeadContent = Utils.findRequiredViewAsType(source, R.id.ll_head_content, "field 'llHeadContent'", LinearLayout.class);
    target.ivSub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyDirectCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind detectable by the check
    // above.
    this.target = null;

    target.tvCardType = null;
    target.tvPrice = null;
    target.editText = null;
    target.tvCount = null;
    target.wxButton = null;
    target.llHeadContent = null;
    target.ivSub = null;
    target.ivAdd = null;
  }
}
