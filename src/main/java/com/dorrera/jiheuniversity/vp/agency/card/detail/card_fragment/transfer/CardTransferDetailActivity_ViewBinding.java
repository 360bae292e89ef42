/*
 * Connects the two ButterKnife-bound buttons of CardTransferDetailActivity to their views and
 * clears them again. The one-argument constructor searches the window's decor view; unbind nulls
 * both fields and throws IllegalStateException if it is called a second time.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxButton;

public class CardTransferDetailActivity_ViewBinding implements Unbinder {
  private CardTransferDetailActivity target;

  public CardTransferDetailActivity_ViewBinding(CardTransferDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardTransferDetailActivity_ViewBinding(CardTransferDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is absent or the view
    // has the wrong type.
    target.wxFirst = Utils.findRequiredViewAsType(source, R.id.wx_first, "field 'wxFirst'", WxButton.class);
    target.wxButton = Utils.findRequiredViewAsType(source, R.id.wx_button, "field 'wxButton'", WxButton.class);
  }

  @Override
  public void unbind() {
    CardTransferDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxFirst = null;
    target.wxButton = null;
  }
}
