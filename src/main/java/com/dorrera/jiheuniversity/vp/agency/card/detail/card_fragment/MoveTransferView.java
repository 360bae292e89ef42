/*
 * Draws one bitmap in a fixed column near the right edge and lets the user drag it up and down
 * within a band around a resting point. onMeasure sets that resting point above the bottom
 * navigation and puts the bitmap back on it. onTouchEvent moves and clamps y and calls invalidate,
 * and onDraw paints the bitmap at fixedX and y. A release over the bitmap is passed to the
 * listener set through setBitmapOnClickListener.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorrera.jiheuniversity.R;
import com.raltevia.core.tools.DensityUtil;

public class MoveTransferView extends View {
    Paint paint;

    private Bitmap bitmap;

    private int fixedX;
    private int fixedY;
    /**
     * Top edge of the drawn bitmap in view pixels; touch handling stores the finger position minus
     * half the bitmap height here, so the bitmap stays centred on the finger.
     */
    float y;
    private int rangeY;
    private int measuredHeight;

    private int bitmapWidth;
    private int bitmapHeight;

    public MoveTransferView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MoveTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MoveTransferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public MoveTransferView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example at density 2 with a measured height of 1000 px and an 80 px bitmap: 1000 - 98 =
        // 902, fixedY = 902 - 64 = 838, y = 838 - 40 = 798. Every measure pass recomputes y, which
        // moves a dragged bitmap back to this point.
        measuredHeight = getMeasuredHeight() - DensityUtil.dp2px(getContext(), 49); //bottom navi
        int dp2px = DensityUtil.dp2px(getContext(), 32);
        y = measuredHeight - dp2px;
        fixedY = measuredHeight - dp2px;
        y = y - bitmapHeight / 2;
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // 抗锯齿
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        // 坐标
        int windowWidth = DensityUtil.getWindowWidth(getContext());
        fixedX = windowWidth - DensityUtil.dp2px(getContext(), 12);
        fixedY = windowWidth - DensityUtil.dp2px(getContext(), 32);
        rangeY = DensityUtil.dp2px(getContext(), 60);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_d_plze2_xh);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // Moves the left edge left by the bitmap width, so the bitmap's right edge sits 12 dp from
        // the window's right edge.
        fixedX -= +bitmapWidth;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float y = event.getY();
                float x = event.getX();
                // A press outside the bitmap falls back to the default handling. A press inside
                // reaches the final return true, so the view keeps getting the move and up events.
                if (x < fixedX || x > fixedX + bitmapWidth) {
                    return super.onTouchEvent(event);
                }
                if (y < this.y || y > this.y + bitmapHeight) {
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                if (x < fixedX || x > fixedX + bitmapWidth) {
                    return super.onTouchEvent(event);
                }
                y = event.getY();
                this.y = y;
                // Clamps the centre to fixedY plus or minus rangeY. At density 2, rangeY is 120
                // px, so a touch at 1000 with fixedY 838 is held at 958, giving a top of 918 for
                // an 80 px bitmap.
                if (Math.abs(y - fixedY) > rangeY) {
                    if (y > fixedY) this.y = fixedY + rangeY;
                    else this.y = fixedY - rangeY;
                }
                this.y = this.y - bitmapHeight / 2;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                y = event.getY();
                if (x < fixedX || x > fixedX + bitmapWidth) {
                    return super.onTouchEvent(event);
                }
                // The release is tested against the current position, so a release over the bitmap
                // fires the listener whether or not a drag came before it.
                if (y < this.y || y > this.y + bitmapHeight) {
                    return super.onTouchEvent(event);
                }
                if (listener != null)
                    listener.onClick();
                return onTouchEvent;
            default:
                return onTouchEvent;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, fixedX, y, paint);
    }

    OnClickListener listener;

    public void setBitmapOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
