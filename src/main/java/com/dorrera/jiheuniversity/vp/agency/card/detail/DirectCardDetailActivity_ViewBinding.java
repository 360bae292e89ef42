/*
 * Connects the MoveTransferView with id v_move to DirectCardDetailActivity.moveTransferView.
 * Utils.findRequiredViewAsType throws if that view is missing or has another type, and unbind()
 * clears the field again.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.MoveTransferView;

public class DirectCardDetailActivity_ViewBinding implements Unbinder {
  private DirectCardDetailActivity target;

  public DirectCardDetailActivity_ViewBinding(DirectCardDetailActivity target) {
    // Looks the view up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DirectCardDetailActivity_ViewBinding(DirectCardDetailActivity target, View source) {
    this.target = target;

    target.moveTransferView = Utils.findRequiredViewAsType(source, R.id.v_move, "field 'moveTransferView'", MoveTransferView.class);
  }

  @Override
  public void unbind() {
    DirectCardDetailActivity target = this.target;
    // Because target is set to null on the first call, a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moveTransferView = null;
  }
}
