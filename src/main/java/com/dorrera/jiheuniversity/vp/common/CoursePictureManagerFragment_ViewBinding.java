/*
 * Connects the pick-picture and send buttons of the course picture screen to its onClick method,
 * and removes those listeners again on unbind. The constructor looks up both views in the given
 * source view and keeps them so unbind can clear them.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class CoursePictureManagerFragment_ViewBinding implements Unbinder {
    private CoursePictureManagerFragment target;

    private View viewSelectPic;

    private View viewSend;

    public CoursePictureManagerFragment_ViewBinding(final CoursePictureManagerFragment target,
                                                    View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks this id, so the layout must contain both
        // buttons.
        view = Utils.findRequiredView(source, R.id.tv_select_pic, "method 'onClick'");
        viewSelectPic = view;
        // The debouncing listener drops a tap that follows another too closely, so a double tap
        // does not open the album twice or send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewSelectPic.setOnClickListener(null);
        viewSelectPic = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
    }
}
