// Stands in for JZVideo's JZMediaSystem: the default JZMediaInterface, playing through android.media.MediaPlayer on the main thread.
package cn.jzvd;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

public class JZMediaSystem extends JZMediaInterface {

    private MediaPlayer mediaPlayer;

    public JZMediaSystem(Jzvd jzvd) {
        super(jzvd);
    }

    /**
     * Unlike JZVideo's JZMediaSystem, which creates and drives its MediaPlayer on its own
     * HandlerThread and posts callbacks back to the main thread, this stub does everything on the
     * calling thread and leaves mMediaHandlerThread, mMediaHandler and handler null.
     */
    @Override
    public void prepare() {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(jzvd.jzDataSource.looping);
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            jzvd.onStatePlaying();
        });
        mediaPlayer.setOnCompletionListener(mp -> jzvd.onAutoCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            jzvd.onError(what, extra);
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> jzvd.setBufferProgress(percent));
        mediaPlayer.setOnSeekCompleteListener(mp -> jzvd.onSeekComplete());
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> jzvd.onVideoSizeChanged(width, height));
        try {
            mediaPlayer.setDataSource(jzvd.getContext(), Uri.parse(jzvd.jzDataSource.getCurrentUrl().toString()));
            if (SAVED_SURFACE != null) mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surfaceTexture;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
