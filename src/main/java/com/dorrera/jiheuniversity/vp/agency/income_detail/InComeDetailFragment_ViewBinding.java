/*
 * Connects the cancel_order view in the fragment's layout to its cancelOrder method, and removes
 * that link on unbind.
 */
package com.dorrera.jiheuniversity.vp.agency.income_detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class InComeDetailFragment_ViewBinding implements Unbinder {
    private InComeDetailFragment target;

    private View cancelOrderView;

    public InComeDetailFragment_ViewBinding(InComeDetailFragment target, View source) {
        this.target = target;

        View view;
        // Throws at once if the layout lacks cancel_order; the debounced listener filters out
        // rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.cancel_order, "method 'cancelOrder'");
        cancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelOrder(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
    }
}
