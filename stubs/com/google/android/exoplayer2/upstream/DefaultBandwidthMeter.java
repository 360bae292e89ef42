// Stands in for ExoPlayer's DefaultBandwidthMeter: a constructor argument only.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
