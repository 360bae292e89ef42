/*
 * Butter Knife binder that looks up wx_view_pager in the activity's decor view, or in a given
 * view, and stores it in mViewPager. unbind clears both the field and its own target, so a second
 * unbind throws IllegalStateException.
 */
package com.dorrera.jiheuniversity.vp.personal_center.agency_student;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;

public class MyAgencyStudentActivity_ViewBinding implements Unbinder {
    private MyAgencyStudentActivity target;

    public MyAgencyStudentActivity_ViewBinding(MyAgencyStudentActivity target) {
        // The one-argument form searches the whole window, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyAgencyStudentActivity_ViewBinding(MyAgencyStudentActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wx_view_pager, "field 'mViewPager'", WxViewPager.class);
    }

    @Override
    public void unbind() {
        MyAgencyStudentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
