// Stands in for ExoPlayer's VideoListener: video size and first-frame events (the decoding-free player sends none).
package com.google.android.exoplayer2.video;

public interface VideoListener {

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame();
}
