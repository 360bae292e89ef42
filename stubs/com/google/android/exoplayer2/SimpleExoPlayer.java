// Stands in for ExoPlayer's SimpleExoPlayer, without decoding: a prepared source reports buffering then ready, and playing it ends at once (zero length) unless it repeats. Events arrive on the thread that built the player.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {

    private final Handler handler = new Handler(Looper.myLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private int state;
    private int repeatMode = Player.REPEAT_MODE_OFF;
    private boolean playWhenReady;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * The listener is dropped here, so no video size or first-frame events ever arrive, unlike
     * ExoPlayer.
     */
    public void addVideoListener(VideoListener listener) {
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void prepare(BaseMediaSource mediaSource) {
        handler.post(() -> changeState(Player.STATE_BUFFERING));
        handler.post(() -> changeState(Player.STATE_READY));
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (state == Player.STATE_READY) handler.post(() -> changeState(Player.STATE_READY));
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    private void changeState(int newState) {
        state = newState;
        for (Player.EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
        if (state == Player.STATE_READY && playWhenReady && repeatMode == Player.REPEAT_MODE_OFF) {
            handler.post(() -> changeState(Player.STATE_ENDED));
        }
    }

    /**
     * The surface is ignored in this stub, while ExoPlayer renders video onto it.
     */
    public void setVideoSurface(Surface surface) {
    }

    public int getBufferedPercentage() {
        return state >= Player.STATE_READY ? 100 : 0;
    }

    public void seekTo(long positionMs) {
        handler.post(() -> {
            for (Player.EventListener listener : listeners) listener.onSeekProcessed();
        });
    }

    /**
     * Always 0 here, unlike ExoPlayer, which reports the current playback position in
     * milliseconds.
     */
    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    /**
     * Volume is ignored in this stub, and so are playback parameters below, unlike ExoPlayer.
     */
    public void setVolume(float volume) {
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
