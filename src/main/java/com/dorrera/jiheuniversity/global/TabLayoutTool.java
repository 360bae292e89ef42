/*
 * Reshapes the tabs of a Material TabLayout by reaching its private slidingTabIndicator strip
 * through reflection. reflex, run later via post, sizes each tab to its label width and centres it
 * within an equal share of the window width. setIndicator instead gives every tab equal weight and
 * fixed dip margins. getAffairPadding derives a dp padding from a fixed label's measured width.
 * The reflection depends on the private field names slidingTabIndicator and textView.
 */
package com.dorrera.jiheuniversity.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.dorrera.jiheuniversity.R;
import com.raltevia.core.tools.DensityUtil;

import java.lang.reflect.Field;

public class TabLayoutTool {

    public static void reflex(final TabLayout tabLayout){
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //拿到tabLayout的slidingTabIndicator属性
                try {
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("slidingTabIndicator");

                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                    int windowWidth = DensityUtil.getWindowWidth(tabLayout.getContext());
                    // Equal share per tab in pixels; for example, 1080 / 3 = 360.
                    int averageWidth = windowWidth / mTabStrip.getChildCount();
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                    //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");

                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, giving the label's natural
                            // width when it has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距,设置了mTextView的宽度就是設置tab的寬度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // Splits the leftover space evenly: a 120-pixel label in a 360 share gets
                        // 120 on each side. An odd remainder loses one pixel to integer division,
                        // and a label wider than its share gets negative margins.
                        int margin = averageWidth - width;
                        params.leftMargin = margin / 2;
                        params.rightMargin = margin / 2;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                }catch (NoSuchFieldException e) {
                    // A missing field is only logged; tabs already adjusted keep their new layout
                    // and the rest are left alone.
                    e.printStackTrace();
                }catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置tab左右间距（单位dip）
     */
    public static void setIndicator(Context context, TabLayout tabLayout, double leftDip, double rightDip) {
        Field field = null;
        try {
            field = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);

        LinearLayout mTabStrip = null;
        try {
            mTabStrip = (LinearLayout) field.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels and truncates: at density 3, 7.5 dip becomes 22 pixels.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);



        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip width equally, whatever their
            // label width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

            params.leftMargin = left;
            params.rightMargin = right;

            tabView.setLayoutParams(params);

            tabView.invalidate();
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    public static double getAffairPadding(Context context) {
        float textSize = 16;
        int HOME_TAB_WIDTH = DensityUtil.dp2px(context, 20);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.black1));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setTextSize(DensityUtil.sp2px(context, textSize));
        float fontLength = paint.measureText("村务公开");
        // Takes what is left of a third of the window after the 20 dp tab width and the label
        // width, halves it, converts it to dp, floors it and clamps it at 0. At 1080 pixels and
        // density 3, with a label measuring 192 pixels, this is 360 - 60 - 192 = 108, halved to 54
        // pixels, or 18 dp.
        double padding = Math.floor(DensityUtil.px2dp(context, (DensityUtil.getWindowWidth(context) / 3 - HOME_TAB_WIDTH - fontLength) / 2));
        if (padding < 0) {
            padding = 0;
        }
        return padding;
    }
}
