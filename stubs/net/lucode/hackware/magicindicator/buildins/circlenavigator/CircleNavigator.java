// Stand-in for MagicIndicator's CircleNavigator: a row of page dots whose filled dot follows the pager.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private final int stroke;
    private int count;
    private float current;

    public CircleNavigator(Context context) {
        super(context);
        radius = UIUtil.dip2px(context, 3);
        spacing = UIUtil.dip2px(context, 8);
        stroke = UIUtil.dip2px(context, 1);
        paint.setStrokeWidth(stroke);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCircleCount(int count) {
        this.count = count;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count * 2 * radius + Math.max(count - 1, 0) * spacing + 2 * stroke + getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + 2 * stroke + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(float index) {
        float rowWidth = count * 2 * radius + Math.max(count - 1, 0) * spacing;
        return (getWidth() - rowWidth) / 2f + radius + index * (2 * radius + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(centerX(i), cy, radius, paint);
        }
        if (count > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX(current), cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        current = position + (position + 1 < count ? positionOffset : 0f);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    /** The dots follow onPageScrolled alone, so a scroll state changes nothing. */
    public void onPageScrollStateChanged(int state) {
    }
}
