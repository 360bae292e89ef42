/*
 * Connects DesignLiveRoomFragment to its layout. The constructor finds the name, info and counter
 * views by id and stores them in the fragment's package-visible fields. It also routes clicks on
 * sure_button to the fragment's onClick through a debouncing listener. unbind reverses all of this
 * and can succeed only once.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class DesignLiveRoomFragment_ViewBinding implements Unbinder {
  private DesignLiveRoomFragment target;

  private View sureButton;

  public DesignLiveRoomFragment_ViewBinding(final DesignLiveRoomFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, quoting the
    // given field description.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", EditText.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mTextNum'", TextView.class);
    sureButton = Utils.findRequiredView(source, R.id.sure_button, "method 'onClick'");
    sureButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DesignLiveRoomFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mInfo = null;
    target.mTextNum = null;

    // Removing the listener drops the click path back to the fragment.
    sureButton.setOnClickListener(null);
    sureButton = null;
  }
}
