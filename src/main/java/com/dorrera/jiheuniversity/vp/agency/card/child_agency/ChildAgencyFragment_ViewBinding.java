/*
 * Binds the three views ChildAgencyFragment uses, the stop and edit header texts and the letter
 * bar, when constructed. unbind() nulls them again and throws if called twice.
 */
package com.dorrera.jiheuniversity.vp.agency.card.child_agency;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.slide.SideLetterXBar;

public class ChildAgencyFragment_ViewBinding implements Unbinder {
    private ChildAgencyFragment target;

    public ChildAgencyFragment_ViewBinding(ChildAgencyFragment target, View source) {
        this.target = target;

        target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.sideLetterXBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterXBar'", SideLetterXBar.class);
    }

    @Override
    public void unbind() {
        ChildAgencyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStop = null;
        target.tvEdit = null;
        // Clearing the bar is what makes setSlidBarData() skip its update once the views are
        // unbound.
        target.sideLetterXBar = null;
    }
}
