/*
 * start frees any earlier player, builds a new MediaPlayer and prepares it asynchronously. The
 * prepared callback then starts playback and the ticker. Completion, errors, a failed start and
 * stop all go through release, which cancels the ticker, frees the player and returns to idle.
 * play and pause act only from paused or playing, and seekTo and getCurrentPosition touch the
 * player only in those two states. The listeners and the ticker rely on the main-looper handler
 * for their timing.
 */
package com.raltevia.core.tools.record;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one audio URL at a time with MediaPlayer and reports each step to the subclass. States:
 * 0 idle, 1 preparing, 2 playing, 3 paused. While playing, onPlayingTimeUpdate runs every 500 ms.
 */
public abstract class AudioPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;

    /**
     * Bound to the main looper so ticker runs land on the main thread, and removeCallbacks on this
     * handler is what stops the ticker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private int state = STATE_IDLE;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Checked on every run, so the chain of 500 ms reposts ends once playback leaves the
            // playing state.
            if (state == STATE_PLAYING) {
                onPlayingTimeUpdate(player.getDuration(), true);
                handler.postDelayed(this, 500);
            }
        }
    };

    public void start(String url) {
        // Stopping first frees any earlier player and fires onStop only if one existed, so at most
        // one MediaPlayer is alive at a time.
        stop();
        onStart();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onAfterPrepared(mp);
                mp.start();
                state = STATE_PLAYING;
                onAfterStart();
                // Calling run directly sends the first update at once, and each run then reposts
                // itself.
                ticker.run();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // release runs before onComplete, so the subclass sees the idle state and may call
                // start again from the callback.
                release();
                onComplete();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                onPlayError(mp, what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            // The state becomes preparing only after setDataSource succeeds, and a throw from
            // either call goes to release and onFail instead.
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            onFail(e);
        }
    }

    public void play() {
        // Ignored unless paused, so play does nothing while idle, preparing or already playing.
        if (state == STATE_PAUSED) {
            player.start();
            state = STATE_PLAYING;
            onPlay();
            ticker.run();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            handler.removeCallbacks(ticker);
            state = STATE_PAUSED;
            onPause();
        }
    }

    public void stop() {
        if (player != null) {
            release();
            onStop();
        }
    }

    /**
     * Shared by stop, completion, error and a failed start, and it fires no callback itself, so
     * each caller reports its own outcome.
     */
    private void release() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_IDLE;
    }

    /** Milliseconds. */
    public void seekTo(int position) {
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            player.seekTo(position);
        }
    }

    /** Milliseconds; 0 when nothing is loaded. */
    public int getCurrentPosition() {
        return state == STATE_PLAYING || state == STATE_PAUSED ? player.getCurrentPosition() : 0;
    }

    public int getState() {
        return state;
    }

    public abstract void onStart();

    public abstract void onFail(Exception e);

    public abstract void onPlayError(MediaPlayer mp, int what, int extra);

    protected void onAfterPrepared(MediaPlayer mp) {
    }

    protected void onAfterStart() {
    }

    public void onPlay() {
    }

    public void onPause() {
    }

    public void onComplete() {
    }

    public void onStop() {
    }

    /** total: the length in milliseconds; forward: playback moves on. */
    public void onPlayingTimeUpdate(int total, boolean forward) {
    }
}
