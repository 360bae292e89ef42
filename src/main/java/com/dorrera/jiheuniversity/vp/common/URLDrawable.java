/*
 * Drawable whose bitmap is filled in later by URLImageParser and drawn scaled to the screen width
 * minus 32 dp; until a bitmap is set it draws nothing.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.raltevia.common.base.BaseApplication;
import com.raltevia.common.tool.ScreenUtils;
import com.tencent.liteav.demo.play.utils.DensityUtil;

public class URLDrawable extends BitmapDrawable {
    public Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            int targetWidth = getTargetWidth(BaseApplication.getContext());
            canvas.save();
            // Uniform scale fits the bitmap to the target width, e.g. 1048 / 524 = 2.0, and the
            // 10-pixel top offset is scaled with it.
            float scale = (float) targetWidth/ (float) bitmap.getWidth();
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 10, getPaint());
            canvas.restore();
        }
    }

    public static int getTargetWidth(Context context) {
        return ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(BaseApplication.getContext(),  32);
    }
}
