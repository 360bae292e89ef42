/*
 * Butter Knife binding that fills ContactServiceFragment's qrCodeView from the inflated layout and
 * clears it on unbind.
 */
package com.dorrera.jiheuniversity.vp.personal_center.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ContactServiceFragment_ViewBinding implements Unbinder {
  private ContactServiceFragment target;

  public ContactServiceFragment_ViewBinding(ContactServiceFragment target, View source) {
    this.target = target;

    // Throws if the layout has no ImageView with qr_code_view, so the field is not left null after
    // binding.
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactServiceFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeView = null;
  }
}
