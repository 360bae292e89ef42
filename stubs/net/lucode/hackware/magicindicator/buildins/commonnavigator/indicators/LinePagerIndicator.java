// Stand-in for MagicIndicator's LinePagerIndicator: a line under the current tab that slides while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans only the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final int lineHeight;
    private int mode = MODE_MATCH_EDGE;
    private List<Rect> titles;
    private List<Rect> contents;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Takes a single colour, while the library's setColors takes several colours as varargs.
     */
    public void setColors(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onTitlePositions(List<Rect> titles, List<Rect> contents) {
        this.titles = titles;
        this.contents = contents;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        List<Rect> bounds = mode == MODE_WRAP_CONTENT ? contents : titles;
        if (bounds == null || bounds.isEmpty()) {
            return;
        }
        Rect from = bounds.get(Math.min(Math.max(position, 0), bounds.size() - 1));
        Rect to = bounds.get(Math.min(Math.max(position + 1, 0), bounds.size() - 1));
        line.left = from.left + (to.left - from.left) * positionOffset;
        line.right = from.right + (to.right - from.right) * positionOffset;
        line.bottom = getHeight();
        line.top = line.bottom - lineHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ends are always rounded to half the line height, while the library's line has square
        // corners unless setRoundRadius is called.
        canvas.drawRoundRect(line, lineHeight / 2f, lineHeight / 2f, paint);
    }
}
