package com.dorrera.jiheuniversity.global.glide;

import com.dorrera.jiheuniversity.MainApplication;

/**
 * The rounded-corner transformation for callers without a context (radius in dp).
 */
public class GlideRoundTransform2 extends GlideRoundTransform {

    public GlideRoundTransform2(int radiusDp) {
        super(MainApplication.getContext(), radiusDp);
    }
}
