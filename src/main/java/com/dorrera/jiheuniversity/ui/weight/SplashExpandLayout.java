/*
 * Reveals a circular hole growing from the centre of a transparent frame layout. startAnimate
 * installs an expand state whose animator widens a shared circle path, and dispatchDraw clips that
 * circle out before the children draw, so children show only outside the hole. The hole starts at
 * 8 px and grows to half the view's diagonal, which reaches every corner, and then the callback is
 * told the animation finished. Centre and end radius come from onSizeChanged, so startAnimate
 * relies on the view having been laid out.
 */
package com.dorrera.jiheuniversity.ui.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class SplashExpandLayout extends FrameLayout {

    SplashState state;
    AnimateCallBack animateCallBack;

    private float mCenterX;
    private float mCenterY;
    private float mCircleRadius = 8.0f;

    private int mExpandDuration = 600;
    private float mCurrentHoleRadius = 0f;
    private ValueAnimator mVauleAnimator;

    //x,y的最大距离,用于展开动画的结束半径
    private float mDistance;
    Path circle=new Path();

    public SplashExpandLayout(Context context) {
        this(context, null);
    }

    public SplashExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For 1080 by 1920 the centre is (540, 960) and mDistance is half of about 2202.9, roughly
        // 1101.4 px, the distance from the centre to a corner.
        mCenterX = w * 1.0f / 2;
        mCenterY = h * 1.0f / 2;
        mDistance = (float) (Math.hypot(w, h) / 2);
    }

    public void startAnimate(AnimateCallBack animateCallBack) {
        this.animateCallBack=animateCallBack;
        // Creating the state starts its animator at once; a second call replaces the state and
        // starts another animator on the same path.
        state =new ExpandState();
        invalidate();
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clipping before super.dispatchDraw makes the clip apply to the children drawn there;
        // before startAnimate nothing is clipped.
        if (state!=null){
            state.drawState(canvas);
        }
        super.dispatchDraw(canvas);
    }

    private abstract class SplashState {
        abstract void drawState(Canvas canvas);
    }

    private class ExpandState extends SplashState {
        @Override
        void drawState(Canvas canvas) {
            //图片实际上是影响在canvas上，所以要是在onDraw方法中使用clipPath是不会有任何效果的。

            int sdk = Build.VERSION.SDK_INT;
            // clipOutPath is used from API 28, where the XOR region op is no longer accepted by
            // clipPath; below that, XOR against the full clip keeps only the area outside the
            // circle.
            if (sdk >= 28) {
                canvas.clipOutPath(circle);
            } else {
                canvas.clipPath(circle, Region.Op.XOR);
            }
        }

        private ExpandState() {
            // Grows linearly from 8 px to mDistance over 600 ms.
            mVauleAnimator = ValueAnimator.ofFloat(mCircleRadius, mDistance);
            mVauleAnimator.setDuration(mExpandDuration);
            mVauleAnimator.setInterpolator(new LinearInterpolator());
            mVauleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    mCurrentHoleRadius = (float) animator.getAnimatedValue();
                    circle.reset();
                    circle.addCircle(mCenterX,mCenterY,
                            mCurrentHoleRadius, Path.Direction.CW);
                    // The final frame returns the exact end value, so the callback fires when the
                    // hole reaches mDistance.
                    if (mCurrentHoleRadius==mDistance){
                        if (animateCallBack!=null){
                            animateCallBack.finishAnimate();
                        }
                    }
                    invalidate();
                }
            });
            mVauleAnimator.start();
        }
    }

    public interface AnimateCallBack{
        void finishAnimate();
    }
}
