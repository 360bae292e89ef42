package com.dorrera.jiheuniversity.vp.course.live.audience;

/**
 * Page and play states the live player's controllers are set to.
 */
public class MediaController {
    public enum PageType {
        EXPAND, SHRINK
    }

    public enum PlayState {
        PLAY, PAUSE
    }
}
