/*
 * Measures a RelativeLayout as a square by handing the width spec to the parent class for both
 * dimensions. The height therefore gets the same mode and size as the width, and the children are
 * laid out inside that square.
 */
package com.dorrera.jiheuniversity.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // 高度和宽度一样
    }
}
