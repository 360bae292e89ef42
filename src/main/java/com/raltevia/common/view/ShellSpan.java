/*
 * Draws an inline image span centred vertically on the text line rather than sitting on its
 * baseline.
 */
package com.raltevia.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

//文本图片居中
public class ShellSpan extends ImageSpan {

    public ShellSpan(Drawable b) {
        super(b);
    }

    public ShellSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The midpoint of ascent and descent around baseline y, minus half the image height; e.g.
        // y=100, ascent=-40, descent=10 gives midpoint 85, so a 30-px-tall image starts at 70.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2); //计算y方向的位移
        canvas.save();
        canvas.translate(x, transY);//绘制图片位移一段距离
        b.draw(canvas);
        canvas.restore();
    }
}
