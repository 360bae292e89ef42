/*
 * A ViewGroup that only forwards its four constructors to the framework and overrides onLayout
 * with an empty body, so it assigns no position to any child.
 */
package com.dorrera.jiheuniversity.ui.agency;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AgencyTableGroup extends ViewGroup {
    public AgencyTableGroup(Context context) {
        super(context);
    }

    public AgencyTableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgencyTableGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AgencyTableGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
