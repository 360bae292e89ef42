/*
 * Draws a plus sign that spans the whole view: one horizontal and one vertical line through the
 * center, in the line color. onMeasure caches the measured size and onDraw draws from those cached
 * values, so the lines follow the last measurement.
 */
package com.dorrera.jiheuniversity.ui.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;

/**
 * @describe 画一个加号的 Add View
 */
public class ImageAddView extends View {
    Paint mPaint;
    int lineColor;
    private int measuredHeight;
    private int measuredWidth;

    public ImageAddView(Context context) {
        super(context);
        initView(context, null);
    }

    public ImageAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ImageAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        lineColor = ContextCompat.getColor(context, R.color.line);
        mPaint = new Paint();  //设置一个画笔
        mPaint.setColor(lineColor);   //设置画笔的颜色为线条色
        mPaint.setStyle(Paint.Style.STROKE);//设置空心
        // The stroke width of 2 is in pixels, not dp, so on denser screens the lines are
        // physically thinner.
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);    //设置画笔的锯齿效果，true是去除
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because onDraw runs after measuring and uses these values instead of
        // querying the size again.
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division finds the center: a 101-pixel-high view gets its horizontal line at y
        // 50.
        super.onDraw(canvas);

        //画一条横线
        canvas.drawLine(0, measuredHeight/2, measuredWidth,  measuredHeight/2, mPaint);
        //画一条竖线
        canvas.drawLine(measuredWidth/2, 0,measuredWidth/2,  measuredHeight, mPaint);

    }

}
