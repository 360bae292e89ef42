/*
 * Connects the fragment's four bound views and routes clicks on the two tab views to its onClick
 * through debouncing listeners. The constructor fills the fragment fields from the source view. It
 * also keeps the two tab views so unbind can later drop their listeners. unbind nulls every field
 * and listener.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class CompulsoryCourseFragment_ViewBinding implements Unbinder {
    private CompulsoryCourseFragment target;

    private View view7f090700;
    private View view7f09071d;

    /**
     * Each lookup throws with the quoted description if the id is missing from the layout or the
     * view has another type.
     */
    public CompulsoryCourseFragment_ViewBinding(final CompulsoryCourseFragment target, View source) {
        this.target = target;

        View view;
        target.iv_add_course = Utils.findRequiredViewAsType(source, R.id.iv_add_course, "field 'iv_add_course'", ImageView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.series_course, "field 'seriesCourseTag' and method 'onClick'");
        target.seriesCourseTag = Utils.castView(view, R.id.series_course, "field 'seriesCourseTag'", TextView.class);
        view7f090700 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
        // on a tab run onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.single_course, "field 'singleCourseTag' and method 'onClick'");
        target.singleCourseTag = Utils.castView(view, R.id.single_course, "field 'singleCourseTag'", TextView.class);
        view7f09071d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CompulsoryCourseFragment target = this.target;
        // Because target is cleared first, a second unbind call hits this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_add_course = null;
        target.tagLayout = null;
        target.seriesCourseTag = null;
        target.singleCourseTag = null;

        view7f090700.setOnClickListener(null);
        view7f090700 = null;
        view7f09071d.setOnClickListener(null);
        view7f09071d = null;
    }
}
