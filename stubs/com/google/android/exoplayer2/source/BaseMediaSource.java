// Stands in for ExoPlayer's BaseMediaSource: what a player is prepared with (the decoding-free player reads nothing from it).
package com.google.android.exoplayer2.source;

public abstract class BaseMediaSource {
}
