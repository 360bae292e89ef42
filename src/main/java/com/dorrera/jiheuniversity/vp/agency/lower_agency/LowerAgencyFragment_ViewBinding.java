/*
 * ButterKnife binding for LowerAgencyFragment. It finds the view with id side_letter_bar in the
 * source view, casts it and assigns it to sideLetterXBar. unbind clears both that field and the
 * target reference.
 */
package com.dorrera.jiheuniversity.vp.agency.lower_agency;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.slide.SideLetterXBar;

public class LowerAgencyFragment_ViewBinding implements Unbinder {
    private LowerAgencyFragment target;

    public LowerAgencyFragment_ViewBinding(LowerAgencyFragment target, View source) {
        this.target = target;

        target.sideLetterXBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterXBar'", SideLetterXBar.class);
    }

    @Override
    public void unbind() {
        LowerAgencyFragment target = this.target;
        // A second unbind finds the target already cleared and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sideLetterXBar = null;
    }
}
