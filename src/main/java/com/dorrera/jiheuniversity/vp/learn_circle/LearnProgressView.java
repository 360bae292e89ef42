/*
 * Draws a horizontal progress bar with a marker icon above it, sized from the full screen width
 * rather than the view's own measured width. The constructor stacks three children: the marker at
 * the top, an outlined track at the bottom, and a filled bar at the bottom that starts 1px wide.
 * setProgress clamps the rate to 0..1, then resizes the fill and shifts the marker by that same
 * fraction.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.raltevia.core.tools.DensityUtil;

public class LearnProgressView extends FrameLayout {

    ImageView ivIndex;
    View vFront;
    GradientDrawable bg;
    GradientDrawable front;
    int indexWidth;
    int indexHeight;
    int maxBackLength; // 后面的条形长度
    int maxIndexLength; // 图标最大左边距
    int progressMargin;


    /**
     * The track's side margin is half the marker width minus offset, so the track runs offset px
     * past the marker's centre at each end. For example, if 21dp is 63px, the margin is 63/2 - 10
     * = 21px.
     */
    int offset = 10;

    public LearnProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LearnProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int w = context.getResources().getDisplayMetrics().widthPixels;

        indexWidth = DensityUtil.dp2px(context, 21);
        indexHeight = DensityUtil.dp2px(context, 28);
        progressMargin = indexWidth / 2 - offset;

        bg = DrawableUtil.createGradientStroke(context, 10,
                Color.WHITE, DensityUtil.dp2px(context, 1), getResources().getColor(R.color.yellow1));

        front = DrawableUtil.createGradient(context, 10,
                getResources().getColor(R.color.yellow1));

        // Both limits use the screen width. On a 1080px screen with a 63px marker, the fill can
        // reach 1080 - 2*21 = 1038px and the marker's left margin 1080 - 63 = 1017px, which keeps
        // the marker's right edge on screen.
        maxBackLength = w - progressMargin * 2;
        maxIndexLength = w - indexWidth;

        LayoutParams layoutParams = new LayoutParams(indexWidth, indexHeight);
        layoutParams.gravity = Gravity.TOP;
        ivIndex = new ImageView(context);
        ivIndex.setImageResource(R.mipmap.ic_a_xxjind_xxh);
        ivIndex.setLayoutParams(layoutParams);

        LayoutParams backParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 10));
        backParams.gravity = Gravity.BOTTOM;
        backParams.leftMargin = progressMargin;
        backParams.rightMargin = progressMargin;
        View vBack = new View(context);
        vBack.setLayoutParams(backParams);
        vBack.setBackground(bg);

        // The fill starts 1px wide, so it is almost invisible until setProgress is called.
        LayoutParams frontParams = new LayoutParams(1, DensityUtil.dp2px(context, 10));
        frontParams.gravity = Gravity.BOTTOM;
        frontParams.leftMargin = progressMargin;
        frontParams.rightMargin = progressMargin;
        vFront = new View(context);
        vFront.setLayoutParams(frontParams);
        vFront.setBackground(front);

        // The children draw in the order they are added, so the fill is drawn over the track.
        addView(ivIndex);
        addView(vBack);
        addView(vFront);
    }

    public void setProgress(float rate) {
        if (rate < 0) {
            rate = 0;
        }

        if (rate > 1) {
            rate = 1;
        }
        LayoutParams layoutParams = (LayoutParams) vFront.getLayoutParams();
        // The fill and the marker move by the same fraction and are cut to whole pixels. With the
        // numbers above, a rate of 0.5 gives a 519px fill and a 508px marker margin, and a rate of
        // 1.5 is clamped to 1, giving 1038px.
        layoutParams.width = (int) (maxBackLength * rate);
        LayoutParams indexParams = (LayoutParams) ivIndex.getLayoutParams();
        indexParams.leftMargin = (int) (rate * maxIndexLength);
        // The existing layout params are changed in place, so a new layout pass is needed for the
        // change to show.
        requestLayout();
    }
}
