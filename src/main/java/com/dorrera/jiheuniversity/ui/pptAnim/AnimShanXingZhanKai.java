/*
 * Clips each frame to a pie wedge centred on the view; EnterAnimLayout runs the timing and calls
 * clip with a progress from 0 to 1.
 */
package com.dorrera.jiheuniversity.ui.pptAnim;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Fan reveal (扇形展开): a sector from 12 o'clock sweeps clockwise until the whole page shows.
 */
public class AnimShanXingZhanKai {
    private final EnterAnimLayout layout;
    private final Path path = new Path();

    public AnimShanXingZhanKai(EnterAnimLayout layout) {
        this.layout = layout;
    }

    public void startAnimation(long duration) {
        layout.start(this, duration);
    }

    void clip(Canvas canvas, int width, int height, float progress) {
        if (progress >= 1f) {
            return;
        }
        // The radius is the full diagonal, so the wedge reaches every corner.
        float r = (float) Math.hypot(width, height);
        float cx = width / 2f, cy = height / 2f;
        path.reset();
        path.moveTo(cx, cy);
        // A progress of 0.25 sweeps 90 degrees, exposing the top-right quarter.
        path.arcTo(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 360 * progress);
        path.close();
        canvas.clipPath(path);
    }
}
