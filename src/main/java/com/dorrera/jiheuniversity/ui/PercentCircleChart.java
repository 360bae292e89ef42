/*
 * Draws a pie chart of a single fraction: a full disc in the back color with a slice in the front
 * color on top. Both are centered in the view, with a radius of half the smaller measured side.
 * setPercent converts the fraction to degrees and triggers a redraw.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PercentCircleChart extends View {

    int width;
    int height;
    int radius;

    Paint backPaint;
    Paint frontPaint;
    float sweepAngle = 0;

    public PercentCircleChart(Context context) {
        this(context, null);
    }

    public PercentCircleChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentCircleChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backPaint = new Paint();
        backPaint.setColor(0xFF232234);
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.FILL);

        frontPaint = new Paint();
        frontPaint.setColor(0xFF922234);
        frontPaint.setAntiAlias(true);
        frontPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
        radius = Math.min(width, height) / 2;
    }

    public void setPaintColor(int backPaintColor, int frontPaintColor) {
        backPaint.setColor(backPaintColor);
        frontPaint.setColor(frontPaintColor);
    }

    /**
     * percent is a fraction, not a count out of 100: 0.25 gives a 90-degree sweep.
     */
    public void setPercent(float percent) {
        this.sweepAngle = percent * 360;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(width / 2, height / 2, radius, backPaint);

        RectF rectF = new RectF(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);
        // Starting at 270 degrees puts the slice's first edge at twelve o'clock. Positive sweeps
        // run clockwise, so 0.25 covers the top-right quarter of the disc.
        canvas.drawArc(rectF, 270, sweepAngle, true, frontPaint);
    }
}
