/*
 * Runs an entrance animation by redrawing every frame. start records the clock; each dispatchDraw
 * computes the progress, clips through the animation, draws the children, and invalidates until
 * the progress reaches 1.
 */
package com.dorrera.jiheuniversity.ui.pptAnim;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.widget.FrameLayout;

/**
 * A layout whose children are revealed by an entrance animation (PPT page change): while an animation runs,
 * each frame is clipped by it.
 */
public class EnterAnimLayout extends FrameLayout {
    private AnimShanXingZhanKai anim;
    private long startTime;
    private long duration;

    public EnterAnimLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    void start(AnimShanXingZhanKai anim, long duration) {
        this.anim = anim;
        this.duration = duration;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (anim == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // Example: a duration of 500 with 250 ms elapsed gives 0.5; later frames are capped at 1.
        float progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        // save and restore keep the clip to the children of this frame.
        canvas.save();
        anim.clip(canvas, getWidth(), getHeight(), progress);
        super.dispatchDraw(canvas);
        canvas.restore();
        if (progress >= 1f) {
            // Clearing anim ends the loop, so later draws are not clipped.
            anim = null;
        } else {
            invalidate();
        }
    }
}
