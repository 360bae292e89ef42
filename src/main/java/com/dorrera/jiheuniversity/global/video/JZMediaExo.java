/*
 * Plugs ExoPlayer into the JZVD video view as its playback engine. prepare releases any earlier
 * player, starts a dedicated handler thread and builds the player on it, choosing an HLS or a
 * plain extractor source from the URL. ExoPlayer events are handed to the view through handler,
 * which is bound to the thread that called prepare, and buffer progress is polled every 300 ms
 * while buffering. The first available SurfaceTexture is kept in the shared SAVED_SURFACE and
 * reused when the view's texture comes back. release frees the player on its own thread and clears
 * that saved surface.
 */
package com.dorrera.jiheuniversity.global.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.dorrera.jiheuniversity.R;

public class JZMediaExo extends JZMediaInterface implements Player.EventListener, VideoListener {

    /**
     * Null until the posted build runs on the media thread, and null again after release. start,
     * pause, isPlaying, setVolume, setSpeed and setSurface all need it set.
     */
    private SimpleExoPlayer simpleExoPlayer;
    private String TAG = "JZMediaExo";
    /**
     * Last position passed to seekTo, used to drop repeated seeks to the same time.
     */
    private long previousSeek = 0;
    /**
     * Buffer-progress poller; it is created at the end of the build and reschedules itself.
     */
    private Runnable callback;
    /**
     * The build posted by prepare, kept so that release can remove it from the queue if the player
     * was never built.
     */
    private Runnable pendingBuild;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        // Playback begins as soon as enough media is buffered; the call needs the player already
        // built.
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void prepare() {
        Log.e(TAG, "prepare");
        final Context context = jzvd.getContext();
        // Releasing first means a second prepare does not leave the old player or thread running;
        // the old player's release is queued on the old thread.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Bound to the calling thread's looper; the event callbacks below reach jzvd through it.
        handler = new Handler();
        mMediaHandler.post(pendingBuild = () -> {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(factory);
            // Uses 64 KiB allocation segments and keeps between 6 and 10 minutes (360000 to 600000
            // ms) of media buffered. It needs 1 s buffered to start and 5 s after a rebuffer,
            // leaves the byte target to the library (-1), and does not let time thresholds
            // override size limits.
            DefaultLoadControl loadControl = new DefaultLoadControl(
                    new DefaultAllocator(true, 64 * 1024),
                    6 * 60 * 1000,
                    10 * 60 * 1000,
                    1000,
                    5000,
                    -1,
                    false);
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context),
                    trackSelector, loadControl);

            //设置播放源
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));

            // Only the data source's current URL is played.
            String url = jzvd.jzDataSource.getCurrentUrl().toString();
            BaseMediaSource mediaSource;
            // A URL containing .m3u8 anywhere, such as one ending in /live/index.m3u8?t=1, is
            // built as HLS. Anything else, such as a .mp4 link, goes through the extractor source.
            if (url.contains(".m3u8")) {
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url),handler,null);
            } else {
                mediaSource = new ExtractorMediaSource.Factory(
                        dataSourceFactory).createMediaSource(Uri.parse(url));
            }

            simpleExoPlayer.addVideoListener(this);

            Log.e(TAG, "URL Link = " + url);

            simpleExoPlayer.addListener(this);

            // A looping data source repeats its one item; otherwise playback stops at the end, and
            // STATE_ENDED reports completion.
            if (Boolean.valueOf(jzvd.jzDataSource.looping)) {
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else {
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            }


            simpleExoPlayer.prepare(mediaSource);

            // Starts automatically once the source is ready.
            simpleExoPlayer.setPlayWhenReady(true);

            // The first BUFFERING state is what posts this poller to handler.
            callback = new onBufferingUpdate();

            // A surface is attached here only if the texture view already has a SurfaceTexture;
            // otherwise no surface is set during the build.
            if(jzvd!=null&&jzvd.textureView!=null&&jzvd.textureView.getSurfaceTexture()!=null){
                simpleExoPlayer.setVideoSurface(new Surface(jzvd.textureView.getSurfaceTexture()));
            }
        });

    }

    private class onBufferingUpdate implements Runnable {

        /**
         * Runs on handler's thread and pushes the buffered percentage to the view. It reposts
         * itself every 300 ms until the percentage reaches 100: 40% means another check in 300 ms,
         * while 100% removes any pending run. It stops silently once the player is null.
         */
        @Override
        public void run() {
            if (simpleExoPlayer != null) {
                int i = simpleExoPlayer.getBufferedPercentage();
                handler.post(() -> jzvd.setBufferProgress(i));
                if (i < 100) {
                    handler.postDelayed(callback, 300);
                } else {
                    handler.removeCallbacks(callback);
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The size is forwarded to the view on handler's thread.
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public void onRenderedFirstFrame() {
        Log.e(TAG, "onRenderedFirstFrame");
    }

    @Override
    public void pause() {
        simpleExoPlayer.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, so it stays true while buffering and after the end,
        // until pause is called.
        return simpleExoPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        // Repeated seeks to the same time are ignored, so seekTo(5000) twice seeks once;
        // jzvd.seekToInAdvance records the target.
        if (time != previousSeek) {
            simpleExoPlayer.seekTo(time);
            previousSeek = time;
            jzvd.seekToInAdvance = time;
        }
    }

    @Override
    public void release() {
        // Does nothing unless prepare was called.
        if (mMediaHandler != null && mMediaHandlerThread != null && simpleExoPlayer != null) {
            // Locals hold the current player and thread so the queued lambda releases these
            // instances even if a following prepare replaces the fields.
            HandlerThread tmpHandlerThread = mMediaHandlerThread;
            SimpleExoPlayer tmpMediaPlayer = simpleExoPlayer;
            // Clearing the shared surface lets the next onSurfaceTextureAvailable start a fresh
            // prepare.
            JZMediaInterface.SAVED_SURFACE = null;
            // The player release and thread quit run on the media thread, after anything already
            // queued there.
            mMediaHandler.post(() -> {
                tmpMediaPlayer.release();
                tmpHandlerThread.quit();

            });
            // Nulling the field at once makes getCurrentPosition and getDuration return 0 and
            // stops the buffer poller.
            simpleExoPlayer = null;
        } else if (mMediaHandler != null && mMediaHandlerThread != null) {
            // The player is not built yet: drop the queued build and let the thread finish.
            mMediaHandler.removeCallbacks(pendingBuild);
            mMediaHandler.post(mMediaHandlerThread::quit);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before the build has run or after release.
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // SimpleExoPlayer takes a single volume for all channels, so the second call wins and
        // rightVolume is what stays set.
        simpleExoPlayer.setVolume(leftVolume);
        simpleExoPlayer.setVolume(rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        // Pitch stays at 1, so speed 1.5 plays faster without raising the pitch.
        PlaybackParameters pp = new PlaybackParameters(speed, 1f);
        simpleExoPlayer.setPlaybackParameters(pp);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.e(TAG, "onTimelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.e(TAG, "onLoadingChanged");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.e(TAG, "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(playWhenReady));
        // Handled on handler's thread. BUFFERING starts the buffer poller, ENDED reports
        // completion, and READY reports playing only when playWhenReady is set. IDLE and a paused
        // READY produce no view call.
        handler.post(() -> {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    handler.post(callback);

                    break;

                case Player.STATE_ENDED:
                    jzvd.onAutoCompletion();
                    break;
                case Player.STATE_READY:
                    if (playWhenReady) {
                        jzvd.onStatePlaying();
                    }

            }
        });
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "onPlayerError" + error.toString());
        // The view gets fixed codes; the exception itself is only logged.
        handler.post(() -> jzvd.onError(1000, 1000));
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSeekProcessed() {
        // Forwarded to the view on handler's thread once ExoPlayer has processed the seek.
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public void setSurface(Surface surface) {
        // Needs the player built; the surface is passed straight through.
        simpleExoPlayer.setVideoSurface(surface);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The first texture is saved in the shared SAVED_SURFACE and starts prepare. A later one
        // is swapped for the saved texture, so the existing player keeps its surface without a new
        // prepare.
        if (JZMediaInterface.SAVED_SURFACE == null) {
            JZMediaInterface.SAVED_SURFACE = surfaceTexture;
            prepare();
        }else {
            jzvd.textureView.setSurfaceTexture(JZMediaInterface.SAVED_SURFACE);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the texture, so SAVED_SURFACE stays
        // usable when the view's texture comes back.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }
}
