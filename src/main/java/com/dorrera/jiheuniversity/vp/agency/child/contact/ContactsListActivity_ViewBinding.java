/*
 * ButterKnife binding that looks up the side letter bar in the activity's view tree and assigns it
 * to the activity's field. unbind clears that field. A second unbind throws.
 */
package com.dorrera.jiheuniversity.vp.agency.child.contact;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.slide.SideLetterXBar;

public class ContactsListActivity_ViewBinding implements Unbinder {
  private ContactsListActivity target;

  @UiThread
  public ContactsListActivity_ViewBinding(ContactsListActivity target) {
    // Binding without a source view searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsListActivity_ViewBinding(ContactsListActivity target, View source) {
    this.target = target;

    // A required lookup: if side_letter_bar is missing from the layout, binding throws instead of
    // leaving the field null.
    target.sideLetterXBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterXBar'", SideLetterXBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the "already cleared" exception above.
    this.target = null;

    target.sideLetterXBar = null;
  }
}
