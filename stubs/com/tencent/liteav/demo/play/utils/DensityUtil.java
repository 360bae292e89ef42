// Stand-in for the Tencent SuperPlayer demo's density helper: the same conversion as the app's core DensityUtil.
package com.tencent.liteav.demo.play.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return com.raltevia.core.tools.DensityUtil.dp2px(context, dp);
    }
}
