/*
 * Butter Knife binding that finds tv_area in the given view, assigns it to the activity's tvArea,
 * and clears that field again on unbind.
 */
package com.dorrera.jiheuniversity.vp.personal_center.area;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class PersonalAreaActivity_ViewBinding implements Unbinder {
    private PersonalAreaActivity target;

    public PersonalAreaActivity_ViewBinding(PersonalAreaActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalAreaActivity_ViewBinding(PersonalAreaActivity target, View source) {
        this.target = target;

        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalAreaActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvArea = null;
    }
}
