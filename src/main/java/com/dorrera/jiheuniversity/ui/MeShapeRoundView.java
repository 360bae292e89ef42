/*
 * Paints a white shape 300px tall across the width that DensityUtil.getWindowWidth reports. Its
 * bottom edge is straight, and its top edge is a quadratic curve that starts and ends at the top
 * corners and sags toward the middle.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.raltevia.core.tools.DensityUtil;

public class MeShapeRoundView extends View {

    Paint mPaint;
    private int secondHeight;

    public MeShapeRoundView(Context context) {
        super(context);
        initView(context, null);
    }

    public MeShapeRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MeShapeRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        secondHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = DensityUtil.getWindowWidth(getContext());
        DensityUtil.getWindowHeight(getContext());

        // w：宽度  h：底部位置  k：顶部位置；顶边为向下弯曲的二次曲线
        int w = width;
        int h = 300;
        int k = 0;
        // The path runs down the left side, along the bottom and up the right side, then back
        // along a curve whose control point is (w/2, 300). That curve reaches y = 0.25 * 0 + 0.5 *
        // 300 + 0.25 * 0 = 150 at mid-width, and only the area under it is filled. All sizes are
        // raw pixels and do not follow the view's own measured bounds.
        Path path = new Path();
        path.moveTo(0, k);
        path.lineTo(0, h);
        path.lineTo(w, h);
        path.lineTo(w, k);
        path.quadTo(w / 2, h, 0, k);
        canvas.drawPath(path, mPaint);
    }
}
