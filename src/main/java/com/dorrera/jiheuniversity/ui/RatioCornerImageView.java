/*
 * An ImageView that can fix its height as a proportion of its width and clip its image to a
 * rectangle with separately sized, curved corners. init reads the radii and ratio from the
 * RatioCornerImageView XML attributes. onMeasure applies the ratio, onLayout caches the final
 * size, and onDraw builds the clip path from that cached size before the image is drawn.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorrera.jiheuniversity.R;

/**
 * 带圆角的ImageView。
 * 圆角大小用4个corner的半径表达，
 * 可同一设置，也可以分别设置（只能在xml里设置1px=1像素）
 *
 * @see #RatioCornerImageView(Context, AttributeSet, int)
 */
public class RatioCornerImageView extends AppCompatImageView {

    /**
     * Width divided by height; zero leaves the height spec as given.
     */
    private float mRatio = 0;
    private int radius;   // 四个圆角的大小
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    /**
     * Serves both as the default for unread attributes and as the marker meaning a corner should
     * use radius.
     */
    private int defaultRadius = 0;
    private Context context;

    float width, height;

    /**
     * This constructor does not run init, so the ratio and all radii stay zero and the corners
     * stay square.
     */
    public RatioCornerImageView(Context context) {
        super(context);
        this.context = context;
    }

    public RatioCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public RatioCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }


    protected void init(AttributeSet attrs) {

        // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, so on
        // those versions this view is drawn in software.
        if (Build.VERSION.SDK_INT < 18) {
            int layoutType = LAYER_TYPE_SOFTWARE;
            setLayerType(layoutType, null);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioCornerImageView);
        radius = a.getDimensionPixelOffset(R.styleable.RatioCornerImageView_radius, defaultRadius);
        leftTopRadius = a.getDimensionPixelOffset(R.styleable.RatioCornerImageView_leftTopRadius, defaultRadius);
        rightTopRadius = a.getDimensionPixelOffset(R.styleable.RatioCornerImageView_rightTopRadius, defaultRadius);
        rightBottomRadius = a.getDimensionPixelOffset(R.styleable.RatioCornerImageView_rightBottomRadius, defaultRadius);
        leftBottomRadius = a.getDimensionPixelOffset(R.styleable.RatioCornerImageView_leftBottomRadius, defaultRadius);
        mRatio = a.getFloat(R.styleable.RatioCornerImageView_ratio, 0);

        // A corner left at zero, whether unset or set to zero, takes radius. For example, with
        // radius 10 and rightTopRadius 20, leftTopRadius becomes 10 and rightTopRadius stays 20.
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
        a.recycle();
    }


    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        // Forces the height to exactly width / ratio, truncated, so a 300px width with ratio 1.5
        // gives 200px. The width spec passes through unchanged.
        heightMeasureSpec = mRatio != 0 ? MeasureSpec.makeMeasureSpec((int) (wSize / mRatio), MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        float w = width;
        float h = height;
        // rightBottom and leftBottom hold the larger radius on the right and left sides. Their sum
        // must fit within the width, and the top and bottom maxima must fit under the height, or
        // the image is drawn unclipped. With all radii at 20, a 40x40 view passes the width test
        // but fails the height test, since 40 > 40 is false.
        int rightBottom = Math.max(rightTopRadius, rightBottomRadius);
        int leftBottom = Math.max(leftTopRadius, leftBottomRadius);
        int topMax = Math.max(leftTopRadius, rightTopRadius);
        int bottomMax = Math.max(leftBottomRadius, rightBottomRadius);
        int leftMax = leftBottom + rightBottom;
        int topHeight = topMax + bottomMax;
        if (w >= leftMax && h > topHeight) {
            // Each corner is a quadratic curve with the corner point as its control. Its midpoint
            // lies a quarter of the radius from each edge, so it cuts off slightly less of the
            // corner than a circular arc of the same radius would.
            clipPath.moveTo(leftTopRadius, 0);
            clipPath.lineTo(w - rightTopRadius, 0);
            clipPath.quadTo(w, 0, w, rightTopRadius);
            clipPath.lineTo(w, h - rightBottomRadius);
            clipPath.quadTo(w, h, w - rightBottomRadius, h);
            clipPath.lineTo(leftBottomRadius, h);
            clipPath.quadTo(0, h, 0, h - leftBottomRadius);
            clipPath.lineTo(0, leftTopRadius);
            clipPath.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

}
