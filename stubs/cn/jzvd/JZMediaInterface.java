// Stands in for JZVideo's JZMediaInterface: the player engine behind a Jzvd, fed the TextureView's surface events.
package cn.jzvd;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;

public abstract class JZMediaInterface implements TextureView.SurfaceTextureListener {

    /** The surface of the playing video, kept so a re-attached TextureView draws on it again. */
    public static SurfaceTexture SAVED_SURFACE;

    public Jzvd jzvd;
    public HandlerThread mMediaHandlerThread;
    public Handler mMediaHandler;
    public Handler handler;

    public JZMediaInterface(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);

    public abstract void setSurface(Surface surface);
}
