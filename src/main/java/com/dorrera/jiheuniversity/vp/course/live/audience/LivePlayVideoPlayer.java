/*
 * Embeds a TXLivePlayer live-stream player in a RelativeLayout, with overlays on top of the video:
 * a cover image, an alert panel with two action buttons, a loading spinner, a lock icon, a top
 * toolbar and a bottom controller. The host passes a URL to setPlayUrl, which configures the
 * player and starts it only on Wi-Fi or after the user has allowed mobile data. Player events,
 * network changes and the pre-class countdown all call setProgressState, which decides which
 * overlays are visible. Touches toggle the bars, and MyHandler hides them again after a delay
 * unless the view is locked. The host must call onDestroy to stop the player, dispose the
 * countdown and release the wake lock.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.vp.course.live.audience.inter.OnCountDownFinishListener;
import com.dorrera.jiheuniversity.vp.course.live.audience.inter.OnWatchTimeListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.BackType;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.AppStorage;
import com.raltevia.core.tools.AppTool;
import com.raltevia.core.tools.CrashReportUtils;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.TimeUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXPlayerAuthBuilder;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * All three constructors end in initView, so every view reference and helper object set there
 * exists before any public method runs.
 */
public class LivePlayVideoPlayer extends RelativeLayout {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created once in initView and reused for every start; stopPlay and setPlayUrl restart this
     * same instance, and only onDestroy detaches its render view.
     */
    private TXLivePlayer mTxPlayer;
    private TXCloudVideoView mCloudVideoView;
    private Context mContext;
    /**
     * Last non-empty URL accepted by setPlayUrl; goOnPlay replays it, and an empty URL passed
     * later leaves it unchanged.
     */
    private String mPlayUrl;
    private LiveMediaController mMediaController;
    private LiveMediaToolBar mMediaToolbar;
    @Deprecated
    private TextView tvBackPlay;
    /**
     * One per player, so messages and MyTimerTask reach only this instance, held by weak
     * reference.
     */
    private MyHandler mHandler;
    private static final int MSG_UPDATE_PLAY_TIME = 11;
    private static final int MSG_HIDE_CONTROLLER = 10;
    private static final int MSG_PLAY_ON_TV_RESULT = 12;     //获取到在电视上播放的结果后
    private static final int MSG_EXIT_FORM_TV_RESULT = 13;   //获取到退出在电视上播放的结果后
    /**
     * Decides whether the video touch listener consumes the gesture: only EXPAND returns true.
     * setPageType keeps it in step with the controller.
     */
    private MediaController.PageType mCurrPageType = MediaController.PageType.SHRINK;   //全屏or窗口
    private Timer mUpdateTimer;
    private MyTimerTask timerTask;
    private View mProgressBarView;

    /**
     * hideToolBar starts its exit animation only when this is true, so outside big-screen mode the
     * top toolbar never animates out.
     */
    private boolean isShowBigScreen = false;
    /**
     * Makes entering big-screen mode hide the toolbar once; showLockView(false) resets it so the
     * next entry hides it again.
     */
    private boolean hasChangeBigView = false;
    /**
     * When false, resetHideTimer schedules nothing and the bars stay until toggled by touch.
     */
    private boolean mAutoHideController = true;

    private VideoPlayCallbackImpl mVideoPlayCallback;
    /**
     * While true, touches only toggle the lock icon, and stopHideTimer keeps both bars hidden.
     */
    private boolean mIsLock = false;

    private ImageView mlockImage;

    //流量已改变
    private boolean mNetChangeMobile;
    //准许全局播放设备
    private boolean mAllowMobilePlay;


    /**
     * Last state passed to either setProgressState overload; it is null until the first call. The
     * alert button listeners branch on it.
     */
    ProgressState mProgressState;

    private LinearLayout llAlert;
    private TextView tvAlert;
    private ImageView mWxMainImage;

    private WxTextView mWtvInfo;//按钮操作
    private WxTextView mWtvPause;//按钮暂停

    /**
     * The single active countdown subscription. It is disposed by a restart, by the last tick, by
     * setPlayUrl and by onDestroy, so only one countdown writes the alert text at a time.
     */
    private Disposable mCountTimeDisposable;

    private OnCountDownFinishListener listener;

    private OnWatchTimeListener mWatchTimeListener;

    private MediaControl mMediaControl = new MediaControl();


    /**
     * Stays false until the START state. Before that, touches, unlocking and stopHideTimer never
     * show the bottom controller, only the top toolbar.
     */
    private boolean mIsAbleToolBarVisible = false;

    /*
     *  保持CPU运行的wakeLock
     * */
    private PowerManager.WakeLock mWakeLock = null;
    //#加入课程逻辑判断
    private boolean isSetServerData = false;

    /*
     *  自定义
     * */
    private TXLivePlayConfig mTXLivePlayConfig;


    public LivePlayVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public LivePlayVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LivePlayVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean ismIsLock() {
        return mIsLock;
    }


    public ImageView getmWxMainImage() {
        return mWxMainImage;
    }

    public TXCloudVideoView getmCloudVideoView() {
        return mCloudVideoView;
    }


    /**
     * Example: count "12" with an empty online value renders as "12  0人次"; the empty check
     * substitutes "0" for the second value.
     */
    public void setCount(String count, String online) {
        String str = String.format("%s  %s人次", count, Pub.isStringEmpty(online) ? "0" : online);
        mMediaToolbar.getTvCount().setText(str);
    }

    /**
     * setPlayUrl uses this to decide whether to call startPlay. When it is false the player is
     * configured but left idle until the user allows mobile data or Wi-Fi returns.
     */
    private boolean isAllowPlay() {//允许播放条件（WIFI状态直接播放，当不符合条件只能暂停）
        return (NetWorkUtils.getConnectedType(mContext) == ConnectivityManager.TYPE_WIFI || mAllowMobilePlay);
    }

    /**
     * mNetChangeMobile records that a switch to mobile data interrupted playback, and
     * mAllowMobilePlay records the user's consent to mobile data. Mobile without consent pauses
     * playback and, once server data is set, shows the NET_MOBILE prompt. Wi-Fi clears the
     * consent, so the prompt appears again on the next switch, and restarts the stream only if the
     * mobile switch had interrupted it. Any other type changes nothing.
     */
    public void onNetWorkType(int type) {
        if (type == ConnectivityManager.TYPE_MOBILE && !mAllowMobilePlay) {
            mNetChangeMobile = true;//网络已改变为移动数据
            if (isPlaying()) {
                pausePlay(true);
            }
            if (isSetServerData)
                setProgressState(ProgressState.NET_MOBILE);//切换成用户提示操作状态
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            mAllowMobilePlay = false;
            if (mNetChangeMobile) {//修改状态解决：在移动网络状态下点击继续播放，在切换回PC状态会自动播放
                mNetChangeMobile = false;
                if (isSetServerData)
                    goOnPlay();
            }
        }
    }

    /**
     * Inflates the layout, binds the overlay views and wires one MediaControl into both the
     * controller and the toolbar. It then creates the player, its config and the handler, and
     * finally toggles the bars once.
     */
    private void initView(Context context) {
        this.mContext = context;
        View.inflate(context, R.layout.live_vodeo_player_layout, this);
        findViewById(R.id.video_inner_container);
        mCloudVideoView = (TXCloudVideoView) findViewById(R.id.cloud_video_view);
        mMediaController = (LiveMediaController) findViewById(R.id.controller);
        mMediaToolbar = (LiveMediaToolBar) findViewById(R.id.media_toolbar);
        tvBackPlay = (TextView) findViewById(R.id.tv_back_play);
        mProgressBarView = findViewById(R.id.progressbar);
        mWxMainImage = findViewById(R.id.main_image);
        llAlert = findViewById(R.id.ll_alert);
        tvAlert = findViewById(R.id.tv_alert);
        mWtvInfo = findViewById(R.id.tv_info);
        mWtvPause = findViewById(R.id.tv_pause);
        mlockImage = findViewById(R.id.lock);
        playBtn = findViewById(R.id.play_btn);

        // Giving both bars the same MediaControl routes play, share and back from either bar
        // through the same methods.
        mMediaController.setMediaControl(mMediaControl);
        mMediaToolbar.setMediaControl(mMediaControl);
        mCloudVideoView.disableLog(false);
        // mOnTouchVideoListener, mLivePlayListener and mPhoneListener are field initializers,
        // which Java runs before the constructor body. They are therefore non-null here and later
        // in setPlayUrl.
        mCloudVideoView.setOnTouchListener(mOnTouchVideoListener);
        mTxPlayer = new TXLivePlayer(mContext);

        // One config object is reused, and setPlayUrl writes its values again before each start.
        mTXLivePlayConfig = new TXLivePlayConfig();

        // Must be created before showOrHideController, because that call can reach resetHideTimer,
        // which posts to mHandler.
        mHandler = new MyHandler(this, mContext);
        // mVideoPlayCallback is still null here. Its only use on the show path is behind
        // mIsAbleToolBarVisible, which is false, and the hide path checks for null. What happens
        // depends on the toolbar's initial visibility in the layout.
        showOrHideController(getContext());
        // NOT_READY and LOAD_FAILED retry by restarting the stream. NET_MOBILE first grants mobile
        // consent so that isAllowPlay inside setPlayUrl passes. In any other state the button does
        // nothing.
        mWtvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mProgressState) {
                    case NOT_READY:
                    case LOAD_FAILED:
                        setProgressState(ProgressState.LOADING);
                        goOnPlay();
                        break;
                    case NET_MOBILE:
                        mAllowMobilePlay = true;
                        setProgressState(ProgressState.LOADING);
                        goOnPlay();
                        break;
                }
            }
        });
        // In the mobile prompt, pausing also grants consent. INIT then hides the alert, and a
        // later onResume is no longer blocked by the mobile check.
        mWtvPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mProgressState) {
                    case NET_MOBILE:
                        mAllowMobilePlay = true;
                        setProgressState(ProgressState.INIT);
                        pausePlay(true);
                        break;
                }
            }
        });
        // Delegates to the same MediaControl.onBack used by the toolbar, which forwards to the
        // host callback.
        tvBackPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediaControl.onBack();
            }
        });
    }

    public interface OnPlayInfoCallback {
        void onPlayInfoCallback(int position);
    }

    // 设置自定义视频比例
    public void setCustomLayoutParams2(int w, int h, double ration) {
        // The value from Pub.div(w, ration, 2) becomes the width of the cover and alert panel,
        // with h as their height. The video view and this view both get w by h.
        ration = Pub.div(w, ration, 2);
        ViewGroup.LayoutParams lp = getmWxMainImage().getLayoutParams();
        lp.height = h;
        lp.width = (int) ration;
        getmWxMainImage().setLayoutParams(lp);

        ViewGroup.LayoutParams llAlertParams = llAlert.getLayoutParams();
        llAlertParams.height = h;
        llAlertParams.width = (int) ration;
        llAlert.setLayoutParams(llAlertParams);

        ViewGroup.LayoutParams lpVideo = getmCloudVideoView().getLayoutParams();
        lpVideo.width = w;
        lpVideo.height = h;
        getmCloudVideoView().setLayoutParams(lpVideo);

        ViewGroup.LayoutParams lpSelf = getLayoutParams();
        lpSelf.width = w;
        lpSelf.height = h;
        setLayoutParams(lpSelf);


    }

    /**
     * Arguments come height first, then width. getLayoutParams is only non-null once the view has
     * been given layout params, such as after it is added to a parent.
     */
    public void setLayoutParamsHeightAndWidth(int h, int w) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = h;
        lp.width = w;
        setLayoutParams(lp);
    }

    // 设置自定义视频比例
    public void setCustomLayoutParams(int w, int h, double ration) {

        // Unlike setCustomLayoutParams2, the Pub.div result here becomes the height of the cover
        // and alert panel, with w as their width. The video view and this view still get w by h.
        int childHeight = (int) Pub.div(w, ration, 2);
        ViewGroup.LayoutParams lp = getmWxMainImage().getLayoutParams();
        lp.height = childHeight;
        lp.width = w;
        getmWxMainImage().setLayoutParams(lp);

        ViewGroup.LayoutParams llAlertParams = llAlert.getLayoutParams();
        llAlertParams.height = childHeight;
        llAlertParams.width = w;
        llAlert.setLayoutParams(llAlertParams);

        ViewGroup.LayoutParams lpVideo = getmCloudVideoView().getLayoutParams();
        lpVideo.width = w;
        lpVideo.height = h;
        getmCloudVideoView().setLayoutParams(lpVideo);

        ViewGroup.LayoutParams lpSelf = getLayoutParams();
        lpSelf.width = w;
        lpSelf.height = h;
        setLayoutParams(lpSelf);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Detaches the listener before stopping, so nothing raised during the stop reaches
        // setProgressState. The render view stays attached so setPlayUrl can start again on it.
        if (null != mTxPlayer) {
            mTxPlayer.setPlayListener(null);
            mTxPlayer.stopPlay(false);
        }
    }


    /**
     * Stores the big-screen flag, shows the lock icon only in big view and replaces its click
     * listener on each call. Locking hides both bars. Unlocking shows the toolbar, and also the
     * controller once playback has reached START, then reports the new lock state to
     * mVideoPlayCallback, which must already be set.
     */
    public void showLockView(boolean isBigView) {
        this.isShowBigScreen = isBigView;
        mlockImage.setVisibility(isBigView ? VISIBLE : GONE);//隐藏锁
        mlockImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsLock) {
                    mIsLock = false;
                    if (mIsAbleToolBarVisible)
                        mMediaController.setVisibility(VISIBLE);
                    mMediaToolbar.setVisibility(VISIBLE);
                } else {
                    mIsLock = true;
                    mMediaController.setVisibility(GONE);
                    mMediaToolbar.setVisibility(GONE);
                }
                mlockImage.setSelected(mIsLock);
                mVideoPlayCallback.isLockView(mIsLock);
            }
        });

        //全屏的时候默认视频
        if (!isBigView) {
            // Leaving big view always shows the toolbar again.
            mMediaToolbar.setVisibility(VISIBLE);
            hasChangeBigView = false;
        } else {
            // On the first call with big view while the toolbar is showing, it is hidden once.
            // isShowBigScreen was set above, so hideToolBar does run its animation.
            if (mMediaToolbar.getVisibility() == View.VISIBLE && !hasChangeBigView) {
                hasChangeBigView = true;
                hideToolBar(getContext());
            }
        }
    }

    /**
     * Creates and acquires a partial wake lock only when none is stored, so repeated calls do not
     * stack acquisitions. The tag is this class's canonical name.
     */
    public void acquireWakeLock(Context c) {
        if (null == mWakeLock && c != null) {
            PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
            if (null != pm) {
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
                if (null != mWakeLock) {
                    mWakeLock.acquire();
                }
            }
        }
    }

    /**
     * Releases the lock and clears the field only while the lock is held.
     */
    public void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    public void showCourseImage(String url) {
        GlideHelps.showImage(url,mWxMainImage);
    }

    /**
     * 开始显示倒计时提示
     *
     * @param start_remaining_time 开课剩余时间
     */
    public void startCountDownTime(final int start_remaining_time) {
        // Example: 3 seconds takes 4 ticks numbered 0 to 3, showing remaining times for 3, 2, 1
        // and 0. On tick 3 the remainder is 0, so onFinish fires. A value of 0 or less returns
        // before the old countdown is cancelled, so an earlier countdown keeps running.
        if (start_remaining_time <= 0) return;
        // Cancels any earlier countdown so two subscriptions never write the alert text at once.
        releaseCountTimeDisposable();
        // The first tick comes at once because the initial delay is 0. Ticks are produced on the
        // io scheduler and delivered on the main thread, because the consumer changes views.
        mCountTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(start_remaining_time + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // The "0" label is shown before the last tick calls onFinish and disposes
                        // the subscription.
                        String time = TimeUtils.secToTime(start_remaining_time - aLong, false);
                        setProgressState(ProgressState.COUNT_DOWN_TIME, time);
                        // Checked after the label is set, so that listener.onFinish sees the final
                        // state. Disposing here ends the sequence at the same tick at which take
                        // would end it.
                        if (start_remaining_time - aLong <= 0) {
                            if (listener != null) {
                                listener.onFinish();
                            }
                            releaseCountTimeDisposable();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the Rx sequence, so the countdown stops. The error is
                        // reported together with the device's supported ABIs.
                        if (throwable != null) {
                            String device = AppTool.getAllSupportedAbi();
                            CrashReportUtils.postException(new RuntimeException("startCountDownTime"), getContext(), throwable.getMessage(), device, 120040);
                        }
                    }
                });
    }


    /*=======================================================*/
    private void setTvBackPlayVisiblity(int visibility) {
    }

    /**
     * Records whether server data is present and then re-runs the network check at once. On mobile
     * without consent, this raises the NET_MOBILE prompt that onNetWorkType held back earlier.
     */
    public void setServerData(boolean react) {
        isSetServerData = react;
        onNetWorkType(NetWorkUtils.getConnectedType(getContext()));
    }


    /*=================================*/
    private View.OnTouchListener mOnTouchVideoListener = new View.OnTouchListener() {
        // ACTION_DOWN toggles the bars. Returning false outside EXPAND leaves the gesture
        // unconsumed, so the rest of it is not delivered to this listener.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showOrHideController(mContext);
            }
            return mCurrPageType == MediaController.PageType.EXPAND;
        }
    };

    /**
     * Landscape hides the share icon and portrait shows it. Any other orientation value leaves it
     * unchanged.
     */
    public void setOnOrientationChange(int screenOrientation) {
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                mMediaToolbar.setShareIconVisible(GONE);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                mMediaToolbar.setShareIconVisible(VISIBLE);
                break;
        }
    }

    public void playFileID(TXPlayerAuthBuilder authBuilder, boolean allowCache) {
        if (mTxPlayer != null) {
            showProgressView(true);
        }
    }


    /**
     * Pauses the stream and the controller icon only; timers and bar visibility are left alone.
     */
    public void onPause() {
        if (mTxPlayer != null) {
            mTxPlayer.pause();
        }
        if (mMediaController != null) {
            mMediaController.setPlayState(MediaController.PlayState.PAUSE);
        }
    }

    /**
     * Stays paused while a switch to mobile data interrupted playback and the user has not
     * consented, so returning to the screen does not resume on mobile data.
     */
    public void onResume() {
        if (mNetChangeMobile && !mAllowMobilePlay) return;
        if (mTxPlayer != null) {
            mTxPlayer.resume();
        }
        if (mMediaController != null && mTxPlayer != null) {
            mMediaController.setPlayState(MediaController.PlayState.PLAY);
        }
    }

    /**
     * Cancels the countdown first, so that its label cannot overwrite the loading or failure
     * overlay. An empty URL shows LOAD_FAILED and keeps the previous mPlayUrl. Otherwise the
     * player is configured and started only if isAllowPlay passes; when it does not, the state is
     * left as it was.
     */
    public void setPlayUrl(String url) {
        releaseCountTimeDisposable();
        if (TextUtils.isEmpty(url)) {
            setProgressState(ProgressState.LOAD_FAILED);
        } else {
            mPlayUrl = url;
            AppStorage.getTmpPath();
            // The player adjusts its cache automatically between 1 and 5 seconds and retries the
            // connection up to 10 times. The config has to be set before startPlay to apply to
            // this stream.
            mTXLivePlayConfig.setAutoAdjustCacheTime(true);
            mTXLivePlayConfig.setMinAutoAdjustCacheTime(1);
            mTXLivePlayConfig.setMaxAutoAdjustCacheTime(5);
            mTXLivePlayConfig.setConnectRetryCount(10);

            mTxPlayer.setConfig(mTXLivePlayConfig);
            mTxPlayer.setRenderMode(1);
            mTxPlayer.setPlayerView(mCloudVideoView);
            // The listener is attached again here because stopPlay removes it. That way the
            // stopPlay then setPlayUrl pair in goOnPlay gets player events back.
            mTxPlayer.setPlayListener(mLivePlayListener);
            mTxPlayer.enableHardwareDecode(true);
            if (isAllowPlay()) {
                setProgressState(ProgressState.LOADING);
                // getPlayType picks FLV or RTMP from the URL's scheme and extension.
                int playType = getPlayType(mPlayUrl);
                mTxPlayer.startPlay(mPlayUrl, playType);
            }
        }
    }

    private void onRenderStart() {
        mProgressBarView.setVisibility(GONE);
    }

    /**
     * Stops the update timer and pins the bars visible through stopHideTimer(true), unless locked.
     * It then shows a toast and unregisters the call-state listener.
     */
    private void onCompletion() {

        stopUpdateTimer();

        stopHideTimer(true);
        Toast.makeText(mContext, "视频播放完成", Toast.LENGTH_SHORT).show();
        mPhoneListener.stopListen();
    }

    /**
     * Event 2004 moves to START, event -2301 to LOAD_FAILED, and events 2006 or -2303 run
     * onCompletion; other events are only logged.
     */
    private ITXLivePlayListener mLivePlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            String playEventLog = " receive event: " + event + ", " + param.getString("EVT_MSG");
            Log.d(TAG, playEventLog);
            // If the lifecycle counter says the app is in the background, the stream is paused as
            // soon as it starts, but the state still moves to START so the cover and alert are
            // cleared.
            if (event == 2004) {
                if (mPhoneListener.isInBackground()) {
                    mTxPlayer.pause();
                }
                setProgressState(ProgressState.START);
            } else if (event == -2301) {
                setProgressState(ProgressState.LOAD_FAILED);
            } else if (event == 2006 || event == -2303) {
                onCompletion();
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
            status.getInt("VIDEO_BITRATE");
            status.getInt("NET_SPEED");
        }
    };

    /*/
     *  用于跟踪电话播放回话状态
     */
    private TXPhoneStateListener mPhoneListener = new TXPhoneStateListener(this);

    /**
     * Must be set before any user interaction or playback. stopHideTimer, the lock click, the show
     * branch of showOrHideController and the MediaControl methods all call it without a null
     * check.
     */
    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }


    /**
     * The controller and the local copy are updated together; the local copy controls touch
     * consumption.
     */
    public void setPageType(MediaController.PageType pageType) {
        mMediaController.setPageType(pageType);
        mCurrPageType = pageType;
    }

    /**
     * 切换全屏
     */
    public void forceLandscapeMode() {
        mMediaController.forceLandscapeMode();
    }

    /**
     * Pauses the stream, sets the icon to PAUSE, and hands isNeedAutoHide to stopHideTimer, which
     * decides bar visibility.
     */
    public void pausePlay(boolean isNeedAutoHide) {
        mTxPlayer.pause();
        mMediaController.setPlayState(MediaController.PlayState.PAUSE);
        stopHideTimer(isNeedAutoHide);
    }

    /**
     * 继续播放
     */
    public void goOnPlay() {
        // Rebuilds the connection from mPlayUrl instead of resuming, by stopping the player and
        // then running the full setPlayUrl path. The mobile and empty-URL checks therefore apply
        // again.
        stopPlay();
        setPlayUrl(mPlayUrl);
        mMediaController.setPlayState(MediaController.PlayState.PLAY);
        resetHideTimer();
    }

    /**
     * Pending handler messages are cleared first, so no delayed hide runs against a torn-down
     * view. The player is then stopped with its listener and render view detached, the cloud view
     * is destroyed and the wake lock is released.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        releaseCountTimeDisposable();
        mMediaController.setPlayState(MediaController.PlayState.PAUSE);
        stopHideTimer(true);
        stopUpdateTimer();

        if (mTxPlayer != null) {
            mTxPlayer.setPlayListener(null);
            mTxPlayer.stopPlay(true);//释放资源
            mTxPlayer.setPlayerView(null);
        }
        if (mCloudVideoView != null) {
            mCloudVideoView.onDestroy();
        }

        releaseWakeLock();
    }

    public boolean isAutoHideController() {
        return mAutoHideController;
    }

    public void setAutoHideController(boolean autoHideController) {
        mAutoHideController = autoHideController;
    }

    /**
     * The one-argument setProgressState handles all of these except COUNT_DOWN_TIME, which only
     * the two-argument overload draws.
     */
    public enum ProgressState {
        INIT,//初始状态
        COUNT_DOWN_TIME, //倒计时
        LOADING,//加载状态
        NOT_READY,//未开始直播
        START,//开始播放
        DOING,//播放中
        STOP,//停止
        LOAD_FAILED,//加载失败
        NET_MOBILE,//移动网络状态
        @Deprecated FINISH_CHECK_PLAY, //直播结束，可刷新回看
        FINISH_NO_RECORD,//直播结束且无流
        FINISH,//直播结束
        FINISH_CHANGE_PLAY //转码中
    }

    /**
     * Only COUNT_DOWN_TIME changes views: it shows the alert with the remaining time and hides the
     * action button. Any other state is only recorded.
     */
    public void setProgressState(ProgressState state, String countTime) {
        mProgressState = state;
        switch (state) {
            case COUNT_DOWN_TIME:
                mProgressBarView.setVisibility(GONE);
                llAlert.setVisibility(VISIBLE);
                tvAlert.setText(String.format("距离开课时间剩余:%s", countTime));
                mWtvInfo.setVisibility(GONE);
                break;
        }
    }

    /**
     * Each case sets the spinner, alert panel, cover image and action buttons. STOP, DOING and
     * COUNT_DOWN_TIME are only recorded.
     */
    public void setProgressState(ProgressState state) {
        mProgressState = state;
        switch (state) {
            case NOT_READY:
                mProgressBarView.setVisibility(GONE);
                llAlert.setVisibility(VISIBLE);
                tvAlert.setText("讲师尚未进入直播间，请稍后~");
                setWxTvInfo(true);
                setWxTvPause(true);
                break;
            case LOAD_FAILED:
                mProgressBarView.setVisibility(GONE);
                llAlert.setVisibility(VISIBLE);
                tvAlert.setText("视频获取失败");
                // The info button click handler maps LOAD_FAILED to a retry, so this label starts
                // goOnPlay.
                setWxTvInfo("重新获取", true);
                setWxTvPause(true);
                break;
            case NET_MOBILE:
                mProgressBarView.setVisibility(GONE);
                llAlert.setVisibility(VISIBLE);
                tvAlert.setText("提示：即将消耗手机流量");
                // Both buttons are shown only for the mobile prompt; their click handlers in
                // initView grant consent and then either play or pause.
                setWxTvInfo("继续播放", true);
                setWxTvPause("暂停播放", true);
                break;
            // Shows the cover again and hides the alert, but leaves the action buttons' visibility
            // unchanged.
            case INIT:
                mProgressBarView.setVisibility(GONE);
                llAlert.setVisibility(GONE);
                mWxMainImage.setVisibility(VISIBLE);
                break;
            case LOADING:
                mProgressBarView.setVisibility(VISIBLE);
                llAlert.setVisibility(GONE);
                break;
            case START:
                mProgressBarView.setVisibility(GONE);
                mWxMainImage.setVisibility(GONE);
                llAlert.setVisibility(GONE);
                // From this point touches and unlocking may show the bottom controller; no state
                // in this class sets the flag back to false.
                mIsAbleToolBarVisible = true;
                break;
            case FINISH_CHECK_PLAY:
                mProgressBarView.setVisibility(View.GONE);
                llAlert.setVisibility(View.VISIBLE);
                tvAlert.setText("直播已结束");
                setWxTvInfo("刷新回看", true);
                setWxTvPause(true);
                break;
            case FINISH_NO_RECORD:
                mProgressBarView.setVisibility(View.GONE);
                llAlert.setVisibility(View.VISIBLE);
                mWxMainImage.setVisibility(View.VISIBLE);
                tvAlert.setText("直播未生成回放");
                setWxTvInfo(true);
                setWxTvPause(true);
                break;
            case FINISH:
                mProgressBarView.setVisibility(View.GONE);
                mWxMainImage.setVisibility(VISIBLE);
                llAlert.setVisibility(View.VISIBLE);
                tvAlert.setText("直播已结束");
                setWxTvInfo(true);
                setWxTvPause(true);
                break;
            case FINISH_CHANGE_PLAY:
                mProgressBarView.setVisibility(View.GONE);
                mWxMainImage.setVisibility(VISIBLE);
                llAlert.setVisibility(View.VISIBLE);
                tvAlert.setText("直播视频转码中，请稍后...");
                setWxTvInfo(true);
                setWxTvPause(true);
                break;

            case STOP:
                break;
            case DOING:
                break;
        }
    }

    /**
     * Only ever hides the button; passing false leaves its visibility as it is.
     */
    private void setWxTvInfo(boolean hidden) {
        if (hidden)
            mWtvInfo.setVisibility(GONE);
    }

    private void setWxTvPause(boolean hidden) {
        if (hidden)
            mWtvPause.setVisibility(GONE);
    }

    /**
     * With style, an empty label hides the button and any other label shows it with the outlined
     * background. Without style, it is always shown with a plain background and gray text. Every
     * caller in this class passes true.
     */
    private void setWxTvPause(String words, boolean hasStyle) {
        mWtvPause.setText(words);
        if (hasStyle) {
            if (TextUtils.isEmpty(words)) {
                mWtvPause.setVisibility(GONE);
            } else {
                mWtvPause.setVisibility(VISIBLE);
                mWtvPause.setBackType(BackType.OUT_MAIN_INSIDE_WHITE);
            }
        } else {
            mWtvPause.setVisibility(VISIBLE);
            mWtvPause.setBackgroundResource(R.color.back1);
            mWtvPause.setTextColor(ContextCompat.getColor(getContext(), R.color.gray2));
        }
    }

    /**
     * Follows the same rules as setWxTvPause(String, boolean), applied to the info button.
     */
    private void setWxTvInfo(String words, boolean hasStyle) {
        mWtvInfo.setText(words);
        if (hasStyle) {
            if (TextUtils.isEmpty(words)) {
                mWtvInfo.setVisibility(GONE);
            } else {
                mWtvInfo.setVisibility(VISIBLE);
                mWtvInfo.setBackType(BackType.OUT_MAIN_INSIDE_WHITE);
            }
        } else {
            mWtvInfo.setVisibility(VISIBLE);
            mWtvInfo.setBackgroundResource(R.color.back1);
            mWtvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.gray2));
        }
    }

    /**
     * No-op listener, so the anonymous subclasses in showOrHideController and hideToolBar override
     * only onAnimationEnd.
     */
    public class AnimationImp implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public void setOnWatchTimeListener(OnWatchTimeListener watchTimeListener) {
        mWatchTimeListener = watchTimeListener;
    }


    /**
     * Host callbacks. In this class only onSwitchPageType, onShare, onBack, isLockView,
     * onTouchView and upDatePlayProgress are called.
     */
    public interface VideoPlayCallbackImpl {

        void onCloseVideo();

        void onSwitchPageType(boolean isLock);

        void onPlayFinish(int mPosition);

        void onTouchView(boolean isShow);

        void upDatePlayProgress();

        void onPrepared(TXLivePlayer mp);

        void onHeartBeat();

        void onShare();

        void onBack();

        void isLockView(boolean isLock);
    }

    /**
     * Ringing or an active call pauses the player. Idle resumes it only when the lifecycle count
     * is 0 or more, so with a count of -1 the stream stays paused after the call. The controller
     * icon is not updated on either path.
     */
    private void onCallStateChange(int state, int count) {
        TXLivePlayer player = mTxPlayer;
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d(TAG, "CALL_STATE_IDLE");
                if (player != null && count >= 0) {
                    player.resume();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d(TAG, "CALL_STATE_OFFHOOK");
                if (player != null) {
                    player.pause();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.d(TAG, "CALL_STATE_RINGING");
                if (player != null) {
                    player.pause();
                }
                break;
            default:
                break;
        }
    }

    protected int getPlayType(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("rtmp://")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            if (url.contains(".flv")) {
                return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
            }
        }
        return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
    }

    /**
     * Holds the player by weak reference, so that registration with the telephony service or the
     * application's lifecycle callbacks does not keep the view reachable. count goes up on each
     * resumed activity and down on each stopped one.
     */
    static class TXPhoneStateListener extends PhoneStateListener implements Application.ActivityLifecycleCallbacks {

        private WeakReference<LivePlayVideoPlayer> mPlayer;
        int count;

        public TXPhoneStateListener(LivePlayVideoPlayer player) {
            mPlayer = new WeakReference<LivePlayVideoPlayer>(player);
        }

        /**
         * Delegates to the player's registration and does nothing once the player has been
         * collected.
         */
        public void startListen() {
            LivePlayVideoPlayer player = mPlayer.get();
            if (player != null) {
                player.startListen();
            }
        }

        public void stopListen() {
            LivePlayVideoPlayer player = mPlayer.get();
            if (player != null) {
                player.stopListen();
            }
        }

        /**
         * Forwards the call state together with the current lifecycle count, which
         * onCallStateChange uses to decide whether to resume.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            LivePlayVideoPlayer player = mPlayer.get();
            if (player != null) {
                player.onCallStateChange(state, count);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            ++count;
            Log.d("SuperVideoPlayer", "onActivityResumed" + count);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            --count;
            Log.d("SuperVideoPlayer", "onActivityStopped" + count);
        }

        /**
         * Example: starting at 0, a stop with no matching resume gives -1, which counts as
         * background; 0 does not.
         */
        boolean isInBackground() {
            return count < 0;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * One object serves both the controller and the toolbar, so the play toggle, page switch,
     * share and back behave the same from either bar.
     */
    private class MediaControl implements LiveMediaController.MediaControlImpl, LiveMediaToolBar.MediaToolbarImpl {

        @Override
        public void alwaysShowController() {
            LivePlayVideoPlayer.this.alwaysShowController();
        }

        @Override
        public void onPlayTurn() {
            // A paused stream is restarted through goOnPlay rather than resumed, so the connection
            // is rebuilt from mPlayUrl.
            if (mTxPlayer.isPlaying()) {
                pausePlay(true);
            } else {
                goOnPlay();

            }
        }

        @Override
        public void onPageTurn() {
            mVideoPlayCallback.onSwitchPageType(ismIsLock());
        }

        @Override
        public void onShare() {
            mVideoPlayCallback.onShare();
        }

        @Override
        public void onBack() {
            mVideoPlayCallback.onBack();
        }
    }

    /**
     * Static, with weak references, so that delayed messages queued on it do not keep the view or
     * context alive. Handler() binds to the Looper of the thread that constructs the view.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LivePlayVideoPlayer> mPlayer;
        private final WeakReference<Context> mContextRef;

        public MyHandler(LivePlayVideoPlayer player, Context context) {
            mPlayer = new WeakReference<LivePlayVideoPlayer>(player);
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {

            LivePlayVideoPlayer player = mPlayer.get();

            if (player != null) {
                if (msg.what == MSG_UPDATE_PLAY_TIME) {
                    player.updatePlayTime();
                    player.updatePlayProgress();
                    player.mVideoPlayCallback.upDatePlayProgress();
                } else if (msg.what == MSG_HIDE_CONTROLLER) {
                    if (null == mContextRef) {
                        return;
                    }
                    Context context = mContextRef.get();
                    if (null != context) {
                        player.showOrHideController(context);
                    }
                }
            }
        }
    }

    /**
     * 显示或隐藏控件 动画
     */

    private void showOrHideController(Context context) {
        // When locked, only the lock icon is toggled. When the toolbar is visible, the controller
        // animates out, becomes GONE at the end of the animation, and hideToolBar runs. Otherwise
        // the toolbar animates in, along with the controller once playback has started, and the
        // auto-hide timer is armed.
        if (mIsLock) {//只显示锁图标
            // isShown also checks ancestors, so the icon is made visible whenever any parent hides
            // it.
            mlockImage.setVisibility(mlockImage.isShown() ? GONE : VISIBLE);
        } else if (mMediaToolbar.getVisibility() == View.VISIBLE) {
            Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_exit_from_bottom);
            outAnimation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    if (mMediaController != null) {
                        mMediaController.setVisibility(GONE);
                    }
                }
            });
            mMediaController.startAnimation(outAnimation);
            if (null != mVideoPlayCallback)
                mVideoPlayCallback.onTouchView(false);
            hideToolBar(context);
        } else {
            // Before START, the bottom controller stays hidden and only the top toolbar appears.
            if (mIsAbleToolBarVisible) {//是否可播放状态
                mMediaController.setVisibility(View.VISIBLE);
                mMediaController.clearAnimation();
                Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_enter_from_bottom);
                mMediaController.startAnimation(inAnimation);
                mVideoPlayCallback.onTouchView(true);
            }
            // Arms the hide message, whose handler calls this method again four seconds later and
            // lands in the hide branch.
            resetHideTimer();
            mMediaToolbar.setVisibility(View.VISIBLE);
            mMediaToolbar.clearAnimation();
            Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_enter_from_top);
            mMediaToolbar.startAnimation(inAnimation);
        }
    }

    /**
     * The toolbar becomes GONE only when the exit animation ends, and that animation starts only
     * in big-screen mode. In the small window the toolbar therefore stays visible.
     */
    private void hideToolBar(Context context) {
        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_exit_from_top);
        outAnimation.setAnimationListener(new AnimationImp() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                if (mMediaToolbar != null) {
                    mMediaToolbar.setVisibility(GONE);
                }
            }
        });
        if (isShowBigScreen) {
            mMediaToolbar.startAnimation(outAnimation);
        }
    }

    /**
     * Cancels any pending hide and shows both bars, whatever the lock or START state.
     */
    private void alwaysShowController() {
        mHandler.removeMessages(MSG_HIDE_CONTROLLER);
        mMediaController.setVisibility(View.VISIBLE);
        mMediaToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Removing before sending leaves at most one hide pending. Example: touches at 0 s and 3 s
     * give a single hide at 7 s.
     */
    private void resetHideTimer() {
        if (!isAutoHideController()) return;//false则不进行自动隐藏

        mHandler.removeMessages(MSG_HIDE_CONTROLLER);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 4000);
    }

    /**
     * Cancels the pending hide. When isNeedAutoHide is true and the view is unlocked, the bars are
     * pinned visible; otherwise both are made GONE. The controller is changed only after START,
     * but the toolbar and the onTouchView callback are updated in every case.
     */
    private void stopHideTimer(boolean isNeedAutoHide) {
        mHandler.removeMessages(MSG_HIDE_CONTROLLER);
        mMediaController.clearAnimation();
        if (mIsAbleToolBarVisible)//是否可播放状态
            mMediaController.setVisibility(!(isNeedAutoHide && !mIsLock) ? GONE : VISIBLE);
        mVideoPlayCallback.onTouchView(isNeedAutoHide && !mIsLock);
        mMediaToolbar.setVisibility(!(isNeedAutoHide && !mIsLock) ? GONE : VISIBLE);
    }


    /**
     * 设置播放按钮 控制器
     */
    @Deprecated
    private ImageView playBtn;

    @Deprecated
    public void setPlayButton() {
        playBtn.setVisibility(mTxPlayer.isPlaying() || mIsLock ? GONE : VISIBLE);
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediaControl.onPlayTurn();
            }
        });
    }


    /**
     * 更新播放进度条的计时器
     */

    @Deprecated
    private void resetUpdateTimer() {
        mUpdateTimer = new Timer();
        timerTask = new MyTimerTask();
        mUpdateTimer.schedule(timerTask, 0, 1000);
    }


    @Deprecated
    private void updatePlayTime() {
    }

    @Deprecated
    private void updatePlayProgress() {
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PLAY_TIME, 1000);
        }
    }

    /**
     * Cancels the task and the timer when they exist; if no timer was ever started, it does
     * nothing.
     */
    private void stopUpdateTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
    }


    /**
     * LISTEN_NONE unregisters mPhoneListener from call-state updates, undoing startListen.
     */
    private void stopListen() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Registers mPhoneListener for call-state changes, which reach onCallStateChange through its
     * weak reference.
     */
    private void startListen() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * Reports false when no player exists instead of failing.
     */
    public boolean isPlaying() {
        if (mTxPlayer == null) {
            return false;
        }
        return mTxPlayer.isPlaying();
    }

    @Deprecated
    public float getCurrentPosition() {

        return 0;
    }

    @Deprecated
    public int getVideoHeight() {
        return 0;
    }

    @Deprecated
    public int getVideoWith() {
        return 0;
    }

    //获取媒体资源
    public void loadVideo() {
        // Arms the auto-hide and sets the PLAY icon only; the stream itself is started by
        // setPlayUrl.
        resetHideTimer();
        mMediaController.setPlayState(MediaController.PlayState.PLAY);
    }

    /**
     * true gives a transparent backdrop that keeps the video visible under the spinner; false
     * gives a black one.
     */
    private void showProgressView(Boolean trans) {
        mProgressBarView.setVisibility(View.VISIBLE);
        if (!trans) {
            mProgressBarView.setBackgroundResource(android.R.color.black);
        } else {
            mProgressBarView.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Disposes and clears only an active subscription. One that has already ended stays
     * referenced, but isDisposed makes later calls skip it.
     */
    public void releaseCountTimeDisposable() {
        if (mCountTimeDisposable != null && !mCountTimeDisposable.isDisposed()) {
            mCountTimeDisposable.dispose();
            mCountTimeDisposable = null;
        }
    }
}
