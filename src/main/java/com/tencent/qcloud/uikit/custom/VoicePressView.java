/*
 * Draws a fixed text label centred in its bounds in dark grey, 14dp in size. init runs from every
 * constructor: it sets up the paint and caches its font metrics, which onDraw uses to place the
 * text baseline.
 */
package com.tencent.qcloud.uikit.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.raltevia.core.tools.DensityUtil;

public class VoicePressView extends View {

    Context mContext;

    public VoicePressView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VoicePressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VoicePressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    Paint textPaint;

    private void init() {
        // 设置画笔
        textPaint = new Paint();
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(DensityUtil.dp2px(mContext, 14));// 设置字体大小
        textPaint.setStyle(Paint.Style.FILL);// 设置填充样式
        textPaint.setAntiAlias(true);// 设置抗锯齿
        textPaint.setTextAlign(Paint.Align.CENTER);// 设置字体居中样式
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Cached once because the paint's text size is fixed in init; if the size is changed
        // later, these values must be read again.
        fontMetricsTop = fontMetrics.top;
        fontMetricsBottom = fontMetrics.bottom;
    }

    float fontMetricsTop;
    float fontMetricsBottom;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // Built again from the current size on every draw, so the text stays centred after a
        // resize.
        Rect mRect = new Rect(0, 0, width, height);
        // Centres the text vertically, using top as negative and bottom as positive. With top -15
        // and bottom 4 on a 100px view, the baseline is 50 + 7.5 - 2 = 55.5, truncated to 55.
        int baseline = (int) (mRect.centerY() - fontMetricsTop / 2 - fontMetricsBottom / 2);// 计算基线
        canvas.drawText("按住说话", mRect.centerX(), baseline, textPaint);// 绘制到Canvas上
    }
}
