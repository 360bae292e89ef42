/*
 * Gives a FrameLayout a white rounded background and an elevation, so the platform draws the
 * card's shadow from the background's outline.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.raltevia.core.tools.DensityUtil;

/**
 * A card: white, rounded corners and a soft shadow under its content.
 */
public class ShadowViewCard extends FrameLayout {

    public ShadowViewCard(Context context) {
        // Cards created in code take the same path, with null attributes.
        this(context, null);
    }

    public ShadowViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        // Corner radius and elevation are given in dp and converted to pixels, so the card looks
        // the same at every screen density.
        card.setCornerRadius(DensityUtil.dp2px(context, 6));
        setBackground(card);
        setElevation(DensityUtil.dp2px(context, 3));
    }
}
