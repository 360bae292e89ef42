/*
 * Bottom control bar for the live player that only changes its own views and reports button taps.
 * Taps on the play/pause and expand buttons go to the MediaControlImpl given by setMediaControl,
 * which must be set before the first tap. The host drives the display back through setPlayState,
 * setPageType, setProgressBar and setPlayProgressTxt, whose states come from MediaController's
 * enums. The seek bar and both time labels start hidden.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.raltevia.core.tools.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 以 View 形式存在的视频播放控制器
 * 只会操作 UI 的改变
 */
public class LiveMediaController extends FrameLayout implements View.OnClickListener {

    /**
     * Receives button taps; null until setMediaControl is called.
     */
    private MediaControlImpl mMediaControl;
    private TextView mTimeTxt2;
    private ImageView mPlayImg;
    private ImageView mExpandImg;
    private SeekBar mProgressSeekBar;
    private TextView mTimeTxt1;

    public LiveMediaController(Context context) {
        super(context);
        initView(context);
    }

    public LiveMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LiveMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pause) {
            mMediaControl.onPlayTurn();
        } else if (v.getId() == R.id.expand) {
            mMediaControl.onPageTurn();
        }
    }

    /**
     * Hides the expand button but keeps its space; a later setPageType call makes it visible
     * again.
     */
    public void forceLandscapeMode() {
        mExpandImg.setVisibility(View.INVISIBLE);
    }

    /**
     * Both values are clamped to 0–100 before use, e.g. (120, -5) sets progress 100 and buffer 0.
     */
    public void setProgressBar(int playPercent, int bufferPercent) {
        if (playPercent < 0) {
            playPercent = 0;
        }
        if (playPercent > 100) {
            playPercent = 100;
        }
        if (bufferPercent < 0) {
            bufferPercent = 0;
        }
        if (bufferPercent > 100) {
            bufferPercent = 100;
        }
        mProgressSeekBar.setProgress(playPercent);
        mProgressSeekBar.setSecondaryProgress(bufferPercent);
    }

    public void setPlayState(MediaController.PlayState playState) {
        // While playing, the button shows the pause icon, otherwise the play icon, so it offers
        // the opposite action.
        mPlayImg.setImageResource(playState.equals(MediaController.PlayState.PLAY) ? R.drawable.ic_vod_pause_normal : R.drawable.ic_vod_play_normal);
    }

    public void setPageType(MediaController.PageType pageType) {
        // Always reshows the expand button, undoing forceLandscapeMode; it is selected only for
        // EXPAND.
        mExpandImg.setVisibility(View.VISIBLE);
        mExpandImg.setSelected(pageType.equals(MediaController.PageType.EXPAND));
    }

    /**
     * 更新左右时间控件
     *
     * @param currentPosition 毫秒
     * @param totalDuration   毫秒
     */
    public void setPlayProgressTxt(int currentPosition, int totalDuration) {
        // Milliseconds are cut to whole seconds before formatting, e.g. 65500 ms becomes 65 s.
        mTimeTxt1.setText(TimeUtils.secToTimeInHour(currentPosition / 1000));
        mTimeTxt2.setText(TimeUtils.secToTimeInHour(totalDuration / 1000));
    }

    @Deprecated
    public void playFinish(int totalDuration) {
        // Resets the bar and the left time to zero, keeps the total and shows the play icon.
        mProgressSeekBar.setProgress(0);
        setPlayProgressTxt(0, totalDuration);
        setPlayState(MediaController.PlayState.PAUSE);
    }

    public void setMediaControl(MediaControlImpl mediaControl) {
        mMediaControl = mediaControl;
    }

    private void initView(Context context) {
        inflate(context, R.layout.live_video_media_controller, this);
        mPlayImg = (ImageView) findViewById(R.id.pause);
        mProgressSeekBar = (SeekBar) findViewById(R.id.media_controller_progress);
        mProgressSeekBar.setVisibility(View.INVISIBLE);// 隐藏
        mTimeTxt1 = (TextView) findViewById(R.id.time_pos);
        mTimeTxt1.setVisibility(View.GONE);//隐藏
        mTimeTxt2 = (TextView) findViewById(R.id.time_duration);
        mTimeTxt2.setVisibility(View.GONE);//隐藏
        mExpandImg = (ImageView) findViewById(R.id.expand);

        initData();
    }

    private void initData() {
        mPlayImg.setOnClickListener(this);
        mExpandImg.setOnClickListener(this);

        // Starts in the shrunk, paused state, so the expand button is visible and the play icon
        // shows.
        setPageType(MediaController.PageType.SHRINK);
        setPlayState(MediaController.PlayState.PAUSE);
    }

    private String formatPlayTime(long duration) {

        return new SimpleDateFormat("mm:ss").format(new Date(duration));
    }

    public void updateUI() {
        // Switches the button to the playing look; no other view changes.
        setPlayState(MediaController.PlayState.PLAY);
    }

    /**
     * Callbacks for the bar's buttons; onClick calls onPlayTurn and onPageTurn, and this class
     * does not call alwaysShowController.
     */
    public interface MediaControlImpl {

        /**
         * 点击了播放或暂停按钮
         */
        void onPlayTurn();

        /**
         * 点击了全屏或取消全屏按钮
         */
        void onPageTurn();

        /**
         * 设置一直显示控制器
         */
        void alwaysShowController();

    }

    public enum PageType {
        EXPAND, SHRINK
    }

    /**
     * 播放、暂停
     */
    public enum PlayState {
        PLAY, PAUSE
    }

    public enum ProgressState {
        START, DOING, STOP
    }
}
