/*
 * Connects CourseAllCommentActivity's annotated fields to views in its layout and sends taps on
 * ll_option to its onClick. The constructor fills llInput, llOption and ivAddStudy, and Utils
 * fails at once if one is missing. It also keeps the ll_option view so unbind can detach its
 * listener later. unbind clears every reference and works only once.
 */
package com.dorrera.jiheuniversity.vp.course.detail.comment.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class CourseAllCommentActivity_ViewBinding implements Unbinder {
    private CourseAllCommentActivity target;

    private View llOptionView;

    public CourseAllCommentActivity_ViewBinding(CourseAllCommentActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CourseAllCommentActivity_ViewBinding(CourseAllCommentActivity target, View source) {
        this.target = target;

        target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);

        View view = Utils.findRequiredView(source, R.id.ll_option, "field 'llOption' and method 'onClick'");
        target.llOption = Utils.castView(view, R.id.ll_option, "field 'llOption'", LinearLayout.class);
        llOptionView = view;
        // Rapid repeated taps are dropped before being forwarded to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.ivAddStudy = Utils.findRequiredViewAsType(source, R.id.iv_add_study, "field 'ivAddStudy'", ImageView.class);
    }

    @Override
    public void unbind() {
        CourseAllCommentActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llInput = null;
        target.llOption = null;
        target.ivAddStudy = null;

        llOptionView.setOnClickListener(null);
        llOptionView = null;
    }
}
