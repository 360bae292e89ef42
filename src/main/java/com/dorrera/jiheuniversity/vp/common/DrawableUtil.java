/*
 * Builds GradientDrawable backgrounds for solid colour, per-corner radii, multi-colour gradients
 * and stroked shapes. Each call returns a new drawable, so callers can change one without
 * affecting another.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.raltevia.core.tools.DensityUtil;

public class DrawableUtil {
    public static GradientDrawable createGradient(Context context, float cornerRadius, int color) {
        GradientDrawable personal_feedback_drawable = new GradientDrawable();
        // Radius is given in dp and converted to pixels for this screen's density.
        personal_feedback_drawable.setCornerRadius(DensityUtil.dp2px(context, cornerRadius));
        personal_feedback_drawable.setColor(color);
        return personal_feedback_drawable;
    }
    public static GradientDrawable createGradientRadii(Context context, float[] cornerRadius, int color) {
        GradientDrawable personal_feedback_drawable = new GradientDrawable();
        // Per-corner radii go through unconverted, so the values are pixels; GradientDrawable
        // expects eight of them, an x and y pair for each corner starting top-left and going
        // clockwise.
        personal_feedback_drawable.setCornerRadii(cornerRadius);
        personal_feedback_drawable.setColor(color);
        return personal_feedback_drawable;
    }

    public static GradientDrawable createGradient(Context context, float cornerRadius, int GradientType,
                                                  GradientDrawable.Orientation type, int[] colors) {
        GradientDrawable personal_feedback_drawable = new GradientDrawable();
        personal_feedback_drawable.setCornerRadius(DensityUtil.dp2px(context, cornerRadius));
        // The gradient type and orientation are set after the colours and decide how those colours
        // are spread.
        personal_feedback_drawable.setColors(colors);
        personal_feedback_drawable.setGradientType(GradientType);
        personal_feedback_drawable.setOrientation(type);
        return personal_feedback_drawable;
    }
    public static GradientDrawable createGradientStroke(Context context, float cornerRadius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable personal_feedback_drawable = new GradientDrawable();
        personal_feedback_drawable.setCornerRadius(DensityUtil.dp2px(context, cornerRadius));
        personal_feedback_drawable.setColor(color);
        // Unlike the radius, the stroke width is not converted from dp and is taken as pixels.
        personal_feedback_drawable.setStroke(strokeWidth, strokeColor);
        return personal_feedback_drawable;
    }
}
