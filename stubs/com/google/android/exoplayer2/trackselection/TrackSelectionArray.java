// Stands in for ExoPlayer's TrackSelectionArray: a type in a listener signature only.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
