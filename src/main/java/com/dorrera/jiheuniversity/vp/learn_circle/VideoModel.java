/*
 * Serializable holder of a single video's src string, set and read through plain accessors.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import java.io.Serializable;

public class VideoModel implements Serializable {
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
