/*
 * Draws a 1 dp outline of the view's bounds with rounded corners in the R.color.line colour and
 * fills nothing. init reads the corner sizes from the RatioCornerImageView attributes when the
 * view is built. onDraw then strokes a rectangle using the shared radius for both axes.
 */
package com.dorrera.jiheuniversity.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorrera.jiheuniversity.R;
import com.raltevia.core.tools.DensityUtil;

public class RoundRectView extends View {
    Paint mPaint;

    private int defaultRadius = 0;

    /**
     * 统一设置的角的大小
     */
    private int radius;
    /**
     * 左上角的大小
     */
    private int leftTopRadius;
    /**
     * 右上角的大小
     */
    private int rightTopRadius;
    /**
     * 右下角的大小
     */
    private int rightBottomRadius;
    /**
     * 左下角的大小
     */
    private int leftBottomRadius;

    Context mContext;


    public RoundRectView(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public RoundRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mPaint = new Paint();
        // Stroke style with a 1 dp width leaves the inside transparent, so whatever lies behind
        // shows through.
        mPaint.setStrokeWidth(DensityUtil.dp2px(mContext, 1));
        mPaint.setColor(getResources().getColor(R.color.line));
        mPaint.setStyle(Paint.Style.STROKE);

        //获取布局中的设置属性 xmlns:app="http://schemas.android.com/apk/res-auto"
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.RatioCornerImageView);

        // Attributes are read by styleable index, so their order in the declared attribute set
        // decides which value lands in which field; an absent attribute yields 0.
        radius = typedArray.getDimensionPixelOffset(2, defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(1, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(5, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(4, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(0, defaultRadius);

        // A corner equal to 0 counts as unset and takes the shared radius, so radius 8 px with no
        // left-top value gives left-top 8 px; an explicit 0 cannot be told apart from unset.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        // Recycling hands the TypedArray back to the system, so it must not be read afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();
        rectF.left = 0;
        // Right and bottom stop one pixel short of the size, so the outline's edge lies on the
        // last pixel column and row of the view.
        rectF.right = getWidth() - 1;
        rectF.top = 0;
        rectF.bottom = getHeight() - 1;
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
    }
}
