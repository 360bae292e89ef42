// Stands in for ExoPlayer's TrackGroupArray: a type in a listener signature only.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
