package com.dorrera.jiheuniversity.global.glide;

import android.content.Context;

/**
 * The app's name for the IM kit's rounded-corner transformation (radius in dp).
 */
public class GlideRoundTransform extends com.tencent.qcloud.uikit.GlideRoundTransform {

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
