// Stand-in for the Tencent SuperPlayer demo's player view. The player is a device/renderer this build does not have:
// this FrameLayout decodes nothing, but keeps the play state and the position (a clock that advances while playing,
// up to the length read from a media address, or for a cloud file id from the play info the REST stand-in answers),
// reports through OnSuperPlayerViewCallback (prepare, start, play status, progress in seconds, completion, full
// screen), keeps the callback's play gate (isCanPlayVideo, chargeCurrentPosition) and mobile-data rule, shows the
// cover / audio image, the audition hints and buy card, and the cast panel (ProjectionScreenPanel).
package com.tencent.liteav.demo.play;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.liteav.demo.play.controller.ProjectionScreenPanel;
import com.tencent.liteav.demo.play.utils.ConnectManager;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SuperPlayerView extends FrameLayout implements ConnectManager.ProjectionPlayListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_END = 3;
    private static final int EVT_PLAY_PROGRESS = 2005;
    private static final int EVT_PLAY_END = 2006;

    public boolean hasJumpHead;
    public boolean hasJumpTail;
    /** Position on the cast receiver, in ms. */
    public int projectionProgress;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private final ImageView coverView;
    private final ImageView audioView;
    private final TextView hintView;
    private final TextView buyCardView;
    private final TextView lastSectionView;
    private final TextView netAlertView;
    private final VodControllerSmall controller;
    private final ProjectionScreenPanel projectionPanel;

    private OnSuperPlayerViewCallback callback;
    private SuperPlayerModel model;
    private int playState = STATE_IDLE;
    private boolean prepared;
    private float position;
    private long duration;
    private boolean allowMobilePlay;
    private boolean fullScreen;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        audioView = new ImageView(context);
        audioView.setVisibility(GONE);
        int audioSize = Math.round(96 * getResources().getDisplayMetrics().density);
        addView(audioView, new LayoutParams(audioSize, audioSize, Gravity.CENTER));
        hintView = label(Gravity.TOP | Gravity.START);
        lastSectionView = label(Gravity.TOP | Gravity.END);
        netAlertView = label(Gravity.CENTER);
        netAlertView.setText("当前为移动网络，点击继续播放");
        netAlertView.setOnClickListener(v -> {
            allowMobilePlay = true;
            hideNetAlert();
            start();
        });
        buyCardView = label(Gravity.CENTER);
        buyCardView.setOnClickListener(v -> {
            if (callback != null) callback.buyCard();
        });
        controller = new VodControllerSmall(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        projectionPanel = new ProjectionScreenPanel(context, null);
        projectionPanel.setVisibility(GONE);
        projectionPanel.setForScreenController(new ProjectionScreenPanel.ForScreenController() {
            @Override
            public void exit(float progress) {
                seekTo(progress);
                start();
            }

            @Override
            public void changeDevice() {
                if (callback != null) callback.connectForScreen();
            }
        });
        addView(projectionPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The play state, and the words of the controls that show it. */
    private void setPlayState(int state) {
        playState = state;
        controller.showState();
    }

    private TextView label(int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setPadding(16, 8, 16, 8);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void playWithModel(SuperPlayerModel model, boolean autoPlay) {
        playWithModel(model, autoPlay, false);
    }

    /** resume: the user asked to play, so the source starts even without autoPlay; the same source keeps its position. */
    public void playWithModel(SuperPlayerModel model, boolean autoPlay, boolean resume) {
        if (model != this.model || !resume) {
            stopClock();
            this.model = model;
            setPlayState(STATE_IDLE);
            prepared = false;
            position = 0;
            hasJumpHead = false;
            loadDuration(model);
            coverView.setVisibility(VISIBLE);
        }
        if (autoPlay || resume) start();
    }

    /** Shows the source as ready without one to play: pressing play asks the page through resumeOrPlay. */
    public void setPlayWithModel() {
        stopClock();
        model = null;
        setPlayState(STATE_IDLE);
        coverView.setVisibility(VISIBLE);
    }

    /**
     * The length is read once per source and truncated to whole seconds, so a reported 125400 ms
     * becomes 125 s. It stays 0 when it cannot be read. The SDK player instead takes the duration
     * from the stream it decodes.
     */
    private void loadDuration(SuperPlayerModel source) {
        duration = 0;
        if (source != null && TextUtils.isEmpty(source.url) && source.videoId != null) {
            loadFileDuration(source);
            return;
        }
        if (source == null || TextUtils.isEmpty(source.url)) return;
        String url = source.url;
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (url.startsWith("/")) retriever.setDataSource(url);
                else retriever.setDataSource(url, new HashMap<>());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) handler.post(() -> {
                    if (model == source) duration = Long.parseLong(ms) / 1000;
                });
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /** A cloud file id: its length comes with the play info that the VOD host (the REST stand-in) answers. */
    private void loadFileDuration(SuperPlayerModel source) {
        String url = System.getProperty("app.host", "https://vod.example") + "/media/playinfo?fileId=" + source.videoId.fileId;
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                long seconds = JsonParser.parseString(response.body().string()).getAsJsonObject()
                        .getAsJsonObject("data").get("duration").getAsLong();
                handler.post(() -> {
                    if (model == source) duration = seconds;
                });
            } catch (Exception ignored) {
            }
        }).start();
    }

    private void start() {
        if (model == null) {
            if (callback != null) callback.resumeOrPlay();
            return;
        }
        if (playState == STATE_PLAYING || (callback != null && !callback.isCanPlayVideo())) return;
        if (needNetAlert()) {
            netAlertView.setVisibility(VISIBLE);
            return;
        }
        if (playState == STATE_END) position = 0;
        setPlayState(STATE_PLAYING);
        coverView.setVisibility(GONE);
        if (!prepared) {
            prepared = true;
            if (callback != null) callback.onPrepare();
        }
        if (callback != null) {
            callback.startPlaying();
            callback.setMediaPlayStatus(true);
        }
        handler.removeCallbacks(tick);
        // Each start schedules the first tick a whole second later, so pausing and resuming within
        // one second adds nothing to the position. The SDK player's position follows the decoded
        // media instead.
        handler.postDelayed(tick, 1000);
    }

    private void onTick() {
        if (playState != STATE_PLAYING) return;
        position += 1;
        if (duration > 0 && position >= duration) {
            position = duration;
            setPlayState(STATE_END);
            if (callback != null) {
                callback.setMediaPlayStatus(false);
                callback.videoComplete();
            }
            return;
        }
        // With the length still 0 the clock never ends. It reports Integer.MAX_VALUE as the
        // length, for example updateVideoProgress(42, 2147483647). The SDK player reports the
        // media's own duration in its progress events.
        if (callback != null) callback.updateVideoProgress((long) position, duration > 0 ? duration : Integer.MAX_VALUE);
        if (playState == STATE_PLAYING) handler.postDelayed(tick, 1000);
    }

    private void stopClock() {
        handler.removeCallbacks(tick);
    }

    private boolean needNetAlert() {
        if (allowMobilePlay || model.url != null && model.url.startsWith("/")
                || (callback != null && callback.isSetAllowMobilePlay())) return false;
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public void checkNetAlert() {
        netAlertView.setVisibility(model != null && needNetAlert() ? VISIBLE : GONE);
    }

    public void hideNetAlert() {
        netAlertView.setVisibility(GONE);
    }

    public void setAllowMobilePlay(boolean allow) {
        allowMobilePlay = allow;
    }

    public boolean isAllowMobilePlay() {
        return allowMobilePlay;
    }

    public void pausePlay() {
        if (playState != STATE_PLAYING) return;
        stopClock();
        setPlayState(STATE_PAUSE);
        if (callback != null) callback.setMediaPlayStatus(false);
    }

    public void onPause() {
        pausePlay();
    }

    public void resumeVideoPlay() {
        if (playState == STATE_PAUSE) start();
    }

    public void onResume() {
        resumeVideoPlay();
    }

    public void release() {
        stopClock();
        setPlayState(STATE_END);
        model = null;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public int getPlayState() {
        return playState;
    }

    /** Current position in seconds. */
    public float getCurrentDuration() {
        return position;
    }

    /** Seeks to a position in seconds, as far as the page's chargeCurrentPosition allows. */
    public void seekTo(float seconds) {
        int target = callback != null ? callback.chargeCurrentPosition((int) seconds) : (int) seconds;
        // Only the stored position changes. It is clamped to a known length: seeking to 500 with a
        // length of 300 gives 300, while with length 0 it stays 500. No media is seeked, whereas
        // the SDK player seeks its stream.
        position = duration > 0 ? Math.min(target, duration) : target;
        if (playState == STATE_END) playState = STATE_PAUSE;
    }

    public void changeVideoWindow(int orientation) {
        boolean full = orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (getContext() instanceof Activity) ((Activity) getContext()).setRequestedOrientation(orientation);
        if (full == fullScreen) return;
        fullScreen = full;
        controller.showState();
        if (callback == null) return;
        if (full) callback.onStartFullScreenPlay();
        else callback.onStopFullScreenPlay();
    }

    public void onBackPress() {
        if (fullScreen) changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Audio mode shows the round audio image over the cover instead of video. */
    public void changeVideoView(boolean isAudio) {
        audioView.setVisibility(isAudio ? VISIBLE : GONE);
    }

    public void setAuditionHintView(boolean isAudio, boolean isFree) {
        buyCardView.setText(isFree ? "免费体验已结束，购卡学习完整课程" : isAudio ? "试听结束，购卡继续收听" : "试看结束，购卡继续观看");
    }

    public void setAuditionHintMsg(String msg) {
        hintView.setText(msg);
    }

    public void showAuditionHintView(boolean show) {
        hintView.setVisibility(show && !TextUtils.isEmpty(hintView.getText()) ? VISIBLE : GONE);
    }

    public void showAuditionBuyCardView(boolean show) {
        buyCardView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setHintMessageLastSection(String msg, int visibility) {
        lastSectionView.setText(msg);
        lastSectionView.setVisibility(visibility);
    }

    public void setHintMessageLastSectionOnClick(View.OnClickListener listener) {
        lastSectionView.setOnClickListener(listener);
    }

    public void updateTitle(String title) {
        controller.title.setText(title);
    }

    private String sectionId;

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public ImageView getAudioView() {
        return audioView;
    }

    public ImageView getConverImageView() {
        return coverView;
    }

    public VodControllerSmall getmVodControllerSmall() {
        return controller;
    }

    public ProjectionScreenPanel getProjectionScreenPanel() {
        return projectionPanel;
    }

    public void setProjectionScreenVisible(boolean visible) {
        controller.cast.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onProjectionPlayEvent(int event, Bundle param) {
        if (event == EVT_PLAY_PROGRESS && param != null) {
            projectionProgress = param.getInt("EVT_PLAY_PROGRESS_MS");
            if (callback != null) {
                callback.updateVideoProgress(projectionProgress / 1000, param.getInt("EVT_PLAY_DURATION_MS") / 1000);
            }
        } else if (event == EVT_PLAY_END && callback != null) {
            callback.videoComplete();
        }
    }

    /** The window-mode control bar: title, play/pause, next, share, cast, full screen, and the "more" settings. */
    public class VodControllerSmall extends LinearLayout {
        final TextView title;
        final TextView cast;
        private final TextView playPause;
        private final TextView full;
        private final CheckBox jumpHeadTail;

        VodControllerSmall(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(0x66000000);
            title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setSingleLine(true);
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            playPause = button("播放", v -> {
                if (isPlaying()) pausePlay();
                else start();
            });
            button("下一讲", v -> {
                if (callback != null) callback.playNextVideo();
            });
            button("分享", v -> {
                if (callback != null) callback.courseShare();
            });
            cast = button("投屏", v -> {
                if (callback != null) callback.connectForScreen();
            });
            full = button("全屏", v -> changeVideoWindow(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
            jumpHeadTail = new CheckBox(context);
            jumpHeadTail.setText("跳过片头片尾");
            jumpHeadTail.setTextColor(Color.WHITE);
            jumpHeadTail.setVisibility(GONE);
            jumpHeadTail.setOnCheckedChangeListener((b, checked) ->
                    SuperPlayerGlobalConfig.getInstance().setEnableJumpHeadTail(getContext(), checked));
            addView(jumpHeadTail);
        }

        private TextView button(String text, OnClickListener listener) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setPadding(12, 12, 12, 12);
            view.setOnClickListener(listener);
            addView(view);
            return view;
        }

        /** Each control reads what a tap on it does now: 暂停 while playing, else 播放; 退出全屏 in full screen, else 全屏. */
        void showState() {
            playPause.setText(isPlaying() ? "暂停" : "播放");
            full.setText(fullScreen ? "退出全屏" : "全屏");
        }

        /** Shows or hides the "more" settings. */
        public void showMoreView() {
            jumpHeadTail.setChecked(SuperPlayerGlobalConfig.getInstance().isEnableJumpHeadTail(getContext()));
            jumpHeadTail.setVisibility(jumpHeadTail.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }
}
