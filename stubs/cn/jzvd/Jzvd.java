// Stands in for JZVideo's Jzvd as the app modified it: a FrameLayout video view (TextureView + start button + progress line) whose play/pause/complete state machine is driven by a JZMediaInterface; one player plays at a time.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class Jzvd extends FrameLayout {

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;

    /** NORMAL and ERROR are the states a start-button click starts from anew (the callers test 0 and 7). */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public static Jzvd CURRENT_JZVD;

    public interface VideoListener {
        void onStart();

        void onPause();

        void onComplete();

        void onReset();

        void onPlaying();
    }

    public int state = STATE_NORMAL;
    public int screen = SCREEN_NORMAL;
    public JZDataSource jzDataSource = new JZDataSource("", "");
    public JZMediaInterface mediaInterface;
    public TextureView textureView;
    public long seekToInAdvance;
    public ImageView startButton;
    private Class<? extends JZMediaInterface> mediaInterfaceClass = JZMediaSystem.class;
    private final FrameLayout textureViewContainer;
    private final ProgressBar progressBar;
    private VideoListener videoListener;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    /**
     * Unlike JZVideo's Jzvd, which updates progress from a java.util.Timer task, this stub reposts
     * a Runnable on the view every 500 ms while playing.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING || mediaInterface == null) return;
            long duration = mediaInterface.getDuration();
            if (duration > 0) progressBar.setProgress((int) (mediaInterface.getCurrentPosition() * 100 / duration));
            postDelayed(this, 500);
        }
    };

    public Jzvd(Context context) {
        this(context, null);
    }

    /**
     * Unlike JZVideo, whose Jzvd is abstract and inflates its controls from the layout named by
     * getLayoutId(), this stub builds its texture container, progress bar and start button in
     * code.
     */
    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(3), Gravity.BOTTOM));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> onStartClick());
        addView(startButton, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A null class plays with the default MediaPlayer engine. Setting up the playing view again with its own URL keeps it playing. */
    public void setUp(String url, String title, int screen, Class<? extends JZMediaInterface> mediaInterfaceClass) {
        if (CURRENT_JZVD == this && jzDataSource.containsTheUrl(url)) return;
        if (CURRENT_JZVD == this) releaseAllVideos();
        jzDataSource = new JZDataSource(url, title);
        this.screen = screen;
        this.mediaInterfaceClass = mediaInterfaceClass != null ? mediaInterfaceClass : JZMediaSystem.class;
        setState(STATE_NORMAL);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    private void onStartClick() {
        switch (state) {
            case STATE_PREPARING:
                break;
            case STATE_PLAYING:
                mediaInterface.pause();
                setState(STATE_PAUSE);
                if (videoListener != null) videoListener.onPause();
                break;
            case STATE_PAUSE:
                mediaInterface.start();
                onStatePlaying();
                break;
            default:
                startVideo();
        }
    }

    /**
     * The surface's arrival prepares the engine. Where the TextureView gets no surface within 500 ms
     * (no hardware drawing, e.g. under Robolectric), the engine is prepared without one (sound only).
     */
    public void startVideo() {
        releaseAllVideos();
        CURRENT_JZVD = this;
        try {
            mediaInterface = mediaInterfaceClass.getConstructor(Jzvd.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(mediaInterface);
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setState(STATE_PREPARING);
        if (videoListener != null) videoListener.onStart();
        JZMediaInterface started = mediaInterface;
        postDelayed(() -> {
            if (mediaInterface == started && state == STATE_PREPARING && !textureView.isAvailable()) started.prepare();
        }, 500);
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            Jzvd jzvd = CURRENT_JZVD;
            CURRENT_JZVD = null;
            jzvd.reset();
        }
    }

    /** Leaves full screen when the playing view is in it; true when the back press was used so. */
    public static boolean backPress() {
        if (CURRENT_JZVD == null || CURRENT_JZVD.normalParent == null) return false;
        CURRENT_JZVD.toggleFullscreen();
        return true;
    }

    private void reset() {
        if (mediaInterface != null) mediaInterface.release();
        mediaInterface = null;
        JZMediaInterface.SAVED_SURFACE = null;
        textureViewContainer.removeAllViews();
        textureView = null;
        if (normalParent != null) toggleFullscreen();
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        setState(STATE_NORMAL);
        if (videoListener != null) videoListener.onReset();
    }

    /** Moves the view over the whole window and back. */
    protected void toggleFullscreen() {
        // Unlike JZVideo, which on entering full screen also hides the system bars and turns the
        // activity to landscape, this stub only moves the view into android.R.id.content and back.
        if (normalParent != null) {
            ((ViewGroup) getParent()).removeView(this);
            normalParent.addView(this, normalIndex, normalParams);
            normalParent = null;
            screen = SCREEN_NORMAL;
            return;
        }
        ViewGroup content = getRootView().findViewById(android.R.id.content);
        if (!(getParent() instanceof ViewGroup) || content == null) return;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        screen = SCREEN_FULLSCREEN;
    }

    protected void setState(int state) {
        this.state = state;
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(state == STATE_PREPARING ? INVISIBLE : VISIBLE);
        setKeepScreenOn(state == STATE_PLAYING);
    }

    public void onStatePlaying() {
        if (mediaInterface == null) return;
        setState(STATE_PLAYING);
        removeCallbacks(progressTicker);
        post(progressTicker);
        if (videoListener != null) videoListener.onPlaying();
    }

    public void onAutoCompletion() {
        if (mediaInterface == null) return;
        progressBar.setProgress(100);
        setState(STATE_AUTO_COMPLETE);
        if (videoListener != null) videoListener.onComplete();
    }

    public void onError(int what, int extra) {
        if (mediaInterface == null) return;
        setState(STATE_ERROR);
    }

    public void onSeekComplete() {
        progressTicker.run();
    }

    public void setBufferProgress(int bufferProgress) {
        progressBar.setSecondaryProgress(bufferProgress);
    }

    /** Fits the picture inside the view, keeping its aspect ratio. */
    public void onVideoSizeChanged(int width, int height) {
        int boxWidth = textureViewContainer.getWidth();
        int boxHeight = textureViewContainer.getHeight();
        if (textureView == null || width <= 0 || height <= 0 || boxWidth == 0 || boxHeight == 0) return;
        float scale = Math.min((float) boxWidth / width, (float) boxHeight / height);
        textureView.setLayoutParams(new LayoutParams((int) (width * scale), (int) (height * scale), Gravity.CENTER));
    }
}
