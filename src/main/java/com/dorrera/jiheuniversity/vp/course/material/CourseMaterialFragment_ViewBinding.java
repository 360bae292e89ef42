/*
 * Connects CourseMaterialFragment to its layout. The constructor fills the two count labels and
 * wires both edit buttons to the fragment's onClick, and unbind undoes all of it. The click views
 * are kept in fields so unbind can detach their listeners.
 */
package com.dorrera.jiheuniversity.vp.course.material;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class CourseMaterialFragment_ViewBinding implements Unbinder {
    private CourseMaterialFragment target;
    private View editCourseImageView;
    private View editPptView;

    public CourseMaterialFragment_ViewBinding(final CourseMaterialFragment target, View source) {
        this.target = target;
        // A required lookup fails with the quoted field name if the view is missing or has another
        // type.
        target.imageNum = Utils.findRequiredViewAsType(source, R.id.course_image_num, "field 'imageNum'", TextView.class);
        target.pptNum = Utils.findRequiredViewAsType(source, R.id.ppt_num, "field 'pptNum'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.edit_course_image, "method 'onClick'");
        editCourseImageView = view;
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap does not open the editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_ppt, "method 'onClick'");
        editPptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CourseMaterialFragment target = this.target;
        // A second unbind fails at once instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the references to the fragment and views lets them be released after the view
        // is destroyed.
        this.target = null;

        target.imageNum = null;
        target.pptNum = null;

        editCourseImageView.setOnClickListener(null);
        editCourseImageView = null;
        editPptView.setOnClickListener(null);
        editPptView = null;
    }
}
