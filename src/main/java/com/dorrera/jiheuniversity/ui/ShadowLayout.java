/*
 * Paints a rounded rectangle carrying a shadow layer behind the children. It pads the frame by the
 * shadow radius so the children sit inside the shaded ring.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that draws a soft shadow of a settable colour around its content.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 6dp in pixels, for example 18 at density 3. The same value serves as blur, inset
        // and corner radius.
        radius = 6 * getResources().getDisplayMetrics().density;
        int pad = (int) radius;
        setPadding(pad, pad, pad, pad);
        // FrameLayout skips onDraw by default; without this line no shadow appears.
        setWillNotDraw(false);
        setShadowColor(0x10000000);
    }

    public void setShadowColor(int color) {
        paint.setColor(0x00FFFFFF);
        paint.setShadowLayer(radius, 0, 0, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(radius, radius, getWidth() - radius, getHeight() - radius, radius, radius, paint);
    }
}
