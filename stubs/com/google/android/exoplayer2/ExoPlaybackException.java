// Stands in for ExoPlayer's ExoPlaybackException: the error handed to Player.EventListener.onPlayerError.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
