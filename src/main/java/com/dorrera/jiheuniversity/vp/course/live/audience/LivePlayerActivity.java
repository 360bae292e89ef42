package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.HomeWatcherReceiver;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.course.HttpUpdateWatched;
import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.dorrera.jiheuniversity.ui.play.AudioFloat;
import com.dorrera.jiheuniversity.ui.play.BaseFloat;
import com.dorrera.jiheuniversity.ui.play.FloatManager;
import com.dorrera.jiheuniversity.ui.play.copy.LivePlayerActivityCopy;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.base.receiver.NetBroadcastReceiver;
import com.dorrera.jiheuniversity.vp.common.ChooseShootTypeDialog;
import com.dorrera.jiheuniversity.vp.common.ProjectionScreenFragment;
import com.dorrera.jiheuniversity.vp.course.live.audience.inter.OnCountDownFinishListener;
import com.dorrera.jiheuniversity.vp.course.live.audience.presenter.LiveScreenPresenter;
import com.dorrera.jiheuniversity.vp.course.live.audience.presenter.LiveScreenView;
import com.dorrera.jiheuniversity.vp.dialog.AppAppraiseDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.CourseShareDialog;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.common.tool.SpUtils;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.AppTool;
import com.raltevia.core.tools.CrashReportUtils;
import com.raltevia.core.tools.NetWorkUtils;
import com.tencent.liteav.demo.play.OnSuperPlayerViewCallback;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.utils.ConnectManager;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.video.CameraActivity;
import com.tencent.qcloud.uikit.custom.ImData;
import com.tencent.qcloud.uikit.custom.ImExt;
import com.tencent.qcloud.uikit.custom.ImUser;
import com.tencent.rtmp.TXLivePlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Serves as both the LivePlayerView and the LiveScreenView: LivePlayerPresenter, made in
 * createPresenter, handles course data, IM messages, uploads and progress reports, while
 * LiveScreenPresenter, attached in init and detached in onDestroy, resizes the live player when
 * the screen changes.
 */
public class LivePlayerActivity extends WxActivtiy<Object, LivePlayerView, LivePlayerPresenter> implements LivePlayerView, LiveScreenView {


    @BindView(R.id.live_player)
    LivePlayVideoPlayer mLivePlayer;
    @BindView(R.id.video_player)
    SuperPlayerView mVideoPlayer;
    @BindView(R.id.video_play_layout)
    RelativeLayout mVideoPlayerLayout;
    @BindView(R.id.layout_playback)
    FrameLayout layout_playback;
    @BindView(R.id.buy_vip)
    ImageView buyVip;
    @BindView(R.id.ivLeftBack)
    ImageView ivLeftBack;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.messageActivityBottomLayout)
    LinearLayout mMessageLayout;
    @BindView(R.id.comment_recycle)
    RecyclerView mCommentRecycle;
    @BindView(R.id.question_image)
    ImageView mQuestionImage;
    @BindView(R.id.question_area)
    WxTextView mQuestionArea;
    @BindView(R.id.question_area_layout)
    LinearLayout mQuestionLayout;
    @BindView(R.id.send_message)
    View tvSend;
    @BindView(R.id.show_comment_button)
    ImageView mShowCommentButton;
    @BindView(R.id.comment_area)
    EditText messageTextView;
    @BindView(R.id.layout_comment_all)
    View layout_comment_all;
    @BindView(R.id.tv_status_learn_num)
    TextView tv_status_learn_num;
    @BindView(R.id.recycle_comment_all)
    RecyclerView recycle_comment_all;
    @BindView(R.id.iv_comment_close)
    ImageView iv_comment_close;
    @BindView(R.id.iv_send_pic)
    ImageView iv_send_pic;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    protected FragmentStatePagerAdapter mAdapter;
    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    private String mCourseId;
    private EasyAdapter mCommentAdapter;
    private EasyAdapter mCommentALLAdapter;
    /**
     * True while the live player is in its expanded page type; onSwitchPageType and
     * liveOnBackPressed read it together with the requested orientation to decide whether to
     * shrink back to portrait or to expand.
     */
    private boolean isShowBigScreen;
    /**
     * What codes of the two repeating mHandler messages; each is re-posted 60 seconds after it is
     * handled, so each fires about once a minute until onDestroy removes them.
     */
    final int UPDATE_TIME_PROGRESS = 21;
    final int UPDATE_LEARN_PROGRESS = 22;
    HomeWatcherReceiver mHomeKeyReceiver;
    NetBroadcastReceiver mLiveNetReceiver;
    private VideoLiveCourseDetail mCourseDetail;
    /**
     * Set to mCourseDetail in the recording player's onPrepare; updateVideoProgress ignores ticks
     * until this matches the current detail, so progress from before a refresh is not pushed to
     * the floating window.
     */
    private VideoLiveCourseDetail validCourseDetail;
    private LiveScreenPresenter mScreenPresenter;
    /**
     * Sensor listener built by the presenter for the live player; it is also handed to the
     * presenter whenever the lock view toggles, and disabled in onDestroy.
     */
    private OrientationEventListener mOrientationEventListener;
    /**
     * Last selected pager page; bindViews restores it after rebuilding the adapter when it is a
     * valid index, so a refresh keeps the user on the same tab.
     */
    int status;
    private boolean isFullScreen = false;
    /**
     * Seek position used in onPrepare; nothing in this class assigns it after its 0 initializer,
     * so the recording starts at 0 and a projected recording gets 0 as its initial progress.
     */
    private float firstSkeepTime = 0;


    /**
     * Starts true and turns false only when setCourseData finds a finished course with a recording
     * file id; from then on back presses, onStop, the timers and the online count target
     * mVideoPlayer instead of mLivePlayer.
     */
    private boolean isLive = true;
    private final String TAG = getClass().getSimpleName();
    /**
     * Created once by bindViews and then reused; each refresh only replaces its fragment list.
     */
    CourseDetailAdapter adapter = null;

    private boolean mLiveCanPlay = false;


    /**
     * Starts the player for a course from any context, refusing with a toast when there is no
     * network. Either this class or LivePlayerActivityCopy can host a course, and FloatManager's
     * state decides which: with a floating window open, the same course reuses the class that owns
     * the window and another course gets the other class. Without one, a course stored under
     * "task_play" keeps this class, one under "task_play_copy" gets the copy, and any other course
     * gets this class only when getHighCreatePriorityOnTask returns "task_play", otherwise the
     * copy, plus FLAG_ACTIVITY_CLEAR_TASK.
     */
    public static void show(Context context, String courseId, String study_id, boolean show_share) {
        if (!NetWorkUtils.isNetworkConnected()) {
            ToastTool.showShort("请检查网络连接");
            return;
        }
        Intent intent = new Intent();
        Class classType = LivePlayerActivity.class;
        if (FloatManager.getInstance().getBaseFloat() != null) {
            boolean isTaskCourse = courseId.equals(FloatManager.getInstance().getCourseId());
            // The window's owner counts as the copy when its simple class name ends with "Copy".
            // Example: owner LivePlayerActivityCopy and a different course id give classType
            // LivePlayerActivity, so the new course does not land in the class holding the window.
            boolean isOriginal = !FloatManager.getInstance().getClassType().getSimpleName().endsWith("Copy");
            if (isTaskCourse) {
                if (isOriginal) {
                    classType = LivePlayerActivity.class;
                } else {
                    classType = LivePlayerActivityCopy.class;
                }
            } else {
                if (isOriginal) {
                    classType = LivePlayerActivityCopy.class;
                } else {
                    classType = LivePlayerActivity.class;
                }
            }
        } else {
            if (!courseId.equals(FloatManager.getInstance().getTaskCourseMap().get("task_play"))) {
                if (courseId.equals(FloatManager.getInstance().getTaskCourseMap().get("task_play_copy"))) {
                    classType = LivePlayerActivityCopy.class;
                } else {
                    if (!"task_play".equals(FloatManager.getInstance().getHighCreatePriorityOnTask()))
                        classType = LivePlayerActivityCopy.class;
                    // Added for whichever class was chosen, so the task the unknown course opens
                    // in is cleared first.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }
        }
        intent.setClass(context, classType);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These keys must match what init reads: "course_id" for the course and "show_share" for
        // the automatic share dialog.
        intent.putExtra("course_id", courseId);
        intent.putExtra("learn_id", study_id);
        intent.putExtra("show_share", show_share);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The player container is adjusted through setHeightAndPadding only in immersive mode, and
        // only once the window exists and the view has been bound.
        if (isImmersionEnable() && mVideoPlayerLayout != null) {
            setHeightAndPadding(getContext(), mVideoPlayerLayout);
        }
    }

    @Override
    public LivePlayerPresenter createPresenter() {
        return new LivePlayerPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this task as the one to return to; leaving through back resets it to -1, and
        // videoOnBackPressed sets it again when playback stays in the background.
        MainApplication.return_task_id = getTaskId();
        if (mLivePlayer != null) {
            mLivePlayer.onResume();
        }
        // Re-registers the auto-rotate observer on each resume; startObserver unregisters first,
        // so repeated resumes do not stack registrations.
        mRotationObserver.startObserver();
    }

    /**
     * Lets outside code control whether onPause pauses the live stream; isPause starts true and
     * onRestart sets it back to true.
     */
    public void setIsPause(boolean pause) {
        isPause = pause;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isPause = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The live stream is paused only while isLive and isPause are both true, so a caller that
        // set isPause to false keeps the live stream running when the activity is paused.
        if (isLive && isPause && mLivePlayer != null) {
            mLivePlayer.onPause();
        }
    }

    /**
     * Plays the finished broadcast's recording; setCourseData calls this only after checking that
     * a record file id exists, while the model itself is given the record file URL.
     */
    private void playVideoWithFileId() {
        if (mCourseDetail == null) {
            return;
        }
        SuperPlayerModel model = new SuperPlayerModel();
        // Tencent Cloud app id
        model.appId = 0;
        model.url = mCourseDetail.getRecord_file_url();
        mVideoPlayer.playWithModel(model, true);
        // 设置封面图
        // 直播完成 用封面图
        GlideHelps.showImage(mCourseDetail.getImage(), mVideoPlayer.getConverImageView());
        // Resetting the last sensed orientation to -1 lets the next reading from
        // MyOrientoinListener pass its comparison with the previous band, so the new video window
        // can be laid out for the current tilt.
        oldOrientation = -1;
    }


    /**
     * Each refresh re-requests the course detail, which comes back through setCourseData and
     * re-runs the status switch; the countdown end, canReplayNow, setLivePlayerStart and
     * setLivePlayerFinish all reuse this to move to the next state.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getCourseDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-registers this class with FloatManager; mCourseId is not re-read from the new intent,
        // so the stored course id stays the one from init.
        FloatManager.getInstance().saveTaskInfo(getClass(), mCourseId, 0, false);
    }

    @Override
    protected void init() {
        super.init();
        isOneFinished = false;
        GlideHelps.showLocalImage(R.drawable.ic_yyxx, buyVip);
        // Applies the current auto-rotate setting once; mVideoPlayer is already bound here, so
        // with auto-rotate off the recording window is set to portrait from the start.
        setOrientionConfig();
        mRotationObserver = new RotationObserver(new Handler());
        mCourseId = getIntent().getStringExtra("course_id");
        showShare = getIntent().getBooleanExtra("show_share", false);
        // This record is what show reads later to route a reopened course back to this class.
        FloatManager.getInstance().saveTaskInfo(getClass(), mCourseId, 0, false);

        mHomeKeyReceiver = new HomeWatcherReceiver();
        // Both receivers registered in init are unregistered in onDestroy, whose null checks cover
        // a destroy before init ran.
        registerReceiver(mHomeKeyReceiver, mHomeKeyReceiver.getNetIntentFilter());


        mScreenPresenter = new LiveScreenPresenter();
        // Attaching this activity as the LiveScreenView lets the screen presenter call back into
        // the view methods implemented below while it resizes the live player.
        mScreenPresenter.attachView(this);

        // The live player is shown by default; only a finished course with a recording switches to
        // the playback frame.
        setPlayerView(true);
        buyVip.setOnClickListener(view -> {
            BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
        });
        // Opens the same dialog as share(); a tap before the course detail has loaded does
        // nothing.
        share.setOnClickListener(view -> {
            if (mCourseDetail == null) {
                return;
            }
            CourseShareDialog.getInstance(mCourseDetail.getTitle(), String.format("%s邀您一起听直播好课", Config.getUser() != null ? Config.getUser().getNickname() : "好友"),
                    mCourseDetail.getImage(), "https://app.example" + String.format(H5WebUrl.SINGLE_COURSE_DETAIL, mCourseId), mCourseId, true)
                    .show(getSupportFragmentManager(), "LivePlayerActivity");
        });
        mLiveNetReceiver = new NetBroadcastReceiver();
        registerReceiver(mLiveNetReceiver, mLiveNetReceiver.getNetIntentFilter());


        mViewPager = findViewById(R.id.view_pager);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        // Binds the tab indicator to the pager starting at tab 0; the pager's adapter is set only
        // later, in bindViews, once the detail arrives.
        BusinessLivePlay.initMagicIndicator(getContext(), mViewPager, mMagicIndicator, 0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // The selected page is remembered for bindViews, and the message bar follows the
                // page: shown for page 0, hidden for page 1, subject to setMessageLayout's other
                // checks.
                status = position;
                setMessageLayout(position);
            }

            @Override
            public void onPageScrollStateChanged(final int arg0) {

            }
        });


        // Callbacks from the recording player drive the login check, watched-progress reports, the
        // floating window and whether the tabs show during full screen.
        mVideoPlayer.setPlayerViewCallback(getVideoCallback());



        mLivePlayer.setVideoPlayCallback(new LivePlayVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
            }

            @Override
            public void onSwitchPageType(boolean isShrink) {
                // Only requests to expand are acted on here; a shrink request returns at once, and
                // nothing happens after a recording has replaced the live player.
                if (isShrink) {
                    return;
                }
                if (!isLive) {
                    return;
                }
                // Expanded means landscape was requested, or portrait with isShowBigScreen set;
                // then the player shrinks back to portrait, the same step as liveOnBackPressed.
                // Otherwise the player expands while keeping the currently requested orientation.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && isShowBigScreen)) {
                    isShowBigScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    //切换为普通播放
                    mLivePlayer.setPageType(MediaController.PageType.SHRINK);
                    mLivePlayer.showLockView(false);
                    mScreenPresenter.showScreenChange(getContext(), getHoldingActivity(), isShowBigScreen);
                } else {
                    isShowBigScreen = true;
                    setRequestedOrientation(getRequestedOrientation());
                    //切换为全屏播放
                    mLivePlayer.setPageType(MediaController.PageType.EXPAND);
                    mLivePlayer.showLockView(true);
                    mScreenPresenter.showScreenChange(getContext(), getHoldingActivity(), isShowBigScreen);
                }
            }

            @Override
            public void isLockView(boolean isLock) {
                // The presenter receives the sensor listener along with the lock state.
                getPresenter().isLockView(isLock, mOrientationEventListener);
            }

            @Override
            public void upDatePlayProgress() {

            }

            @Override
            public void onPlayFinish(int eventCode) {
            }

            @Override
            public void onHeartBeat() {
            }

            @Override
            public void onPrepared(TXLivePlayer txLivePlayer) {
                // 播放器已经加载
            }

            @Override
            public void onShare() {
                share();
            }

            @Override
            public void onTouchView(boolean isTouch) {
            }

            @Override
            public void onBack() {
                // The player's own back button takes the same shrink-then-leave path as the system
                // back key in live mode, but without resetting return_task_id.
                liveOnBackPressed();
            }
        });
        // 初始化屏幕方向监听
        mOrientationEventListener = getPresenter().initScreenOrientation();
        // On devices that cannot report orientation the listener stays disabled, so the
        // presenter's rotation handling does not run there.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }

        // The compact comment list starts visible, matching the selected state that the
        // show_comment_button click toggles.
        mShowCommentButton.setSelected(true);
        initCommentAdapter();
        RecyclerViewUtils.initScrollRecyclerView(mCommentRecycle, getContext());
        mCommentRecycle.setAdapter(mCommentAdapter);
        initCommentALLAdapter();
        RecyclerViewUtils.initScrollRecyclerView(recycle_comment_all, getContext());
        recycle_comment_all.setAdapter(mCommentALLAdapter);
        // 开始记录请求学习进度心跳
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME_PROGRESS, 60 * 1000);
        // Together with the line above this starts both timers a minute after init; later ticks
        // are re-posted by mHandler, but a tick that finds mCourseDetail still null returns
        // without re-posting, so a detail arriving after the first minute leaves that timer
        // stopped.
        mHandler.sendEmptyMessageDelayed(UPDATE_LEARN_PROGRESS, 60 * 1000);
        getPresenter().getCheckComment();
    }

    /**
     * Builds the compact list over the video: each row shows a question badge, the text and a
     * round avatar, and tapping any row opens the full discussion panel.
     */
    private void initCommentAdapter() {
        mCommentAdapter = new EasyAdapter<ImData, ViewHolder>(getContext(), R.layout.activity_voice_broadcast_comment_item) {
            @Override
            public void convert(ViewHolder holder, ImData mImData, int position) {
                holder.setVisible(R.id.question_brand_icon, mImData.isQuestion());
                ImageView user_head = (ImageView) holder.getView(R.id.voice_user_head);
                // Text comes from the extension's text when an extension is present, otherwise
                // from the raw message content; the avatar likewise prefers the sender object over
                // the row's own avatar field.
                if (mImData.getExt() != null) {
                    ((WxTextView) holder.getView(R.id.voice_comment_area)).setText(mImData.getExt().getText());
                } else {
                    ((WxTextView) holder.getView(R.id.voice_comment_area)).setText(mImData.getMsg_content());
                }
                if (mImData.getFrom_user() != null) {
                    GlideHelps.showRoundImage(mImData.getFrom_user().getAvatar(), user_head, R.drawable.pic_default_chart);
                } else {
                    GlideHelps.showRoundImage(mImData.getAvatar(), user_head, R.drawable.pic_default_chart);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Debounces rapid taps so a double tap does not act twice.
                        if (Pub.isFastDoubleClick()) {
                            return;
                        }
                        layout_comment_all.setVisibility(View.VISIBLE);

                    }
                });
            }
        };


    }


    /**
     * Builds an IM command carrying the unlock id and the current customer's nickname and avatar,
     * addressed to the course's chat group, and hands it to the presenter to send. It reads the
     * group id from mCourseDetail, so the detail must be loaded first; with no current customer
     * the sender object goes out without a name or avatar.
     */
    public void sendUnlockCommand(String unlockId) {
        ImData mImData = new ImData();
        mImData.setType(15);
        ImExt ext = new ImExt();
        ext.setDatum_id(unlockId);
        mImData.setExt(ext);
        ImUser from_user = new ImUser();
        if (Config.getCurrCustomer() != null) {
            from_user.setNickname(Config.getCurrCustomer().getNickname());
            from_user.setAvatar(Config.getCurrCustomer().getAvatar());

        }
        mImData.setFrom_user(from_user);
        mImData.setGroup_id(mCourseDetail.getGroup_id());
        getPresenter().sendCommand(mImData);
    }

    /**
     * Builds the rows of the full discussion panel: badge, avatar from the row itself, name from
     * the sender when present, publish time, and text with the same extension-first rule as the
     * compact list.
     */
    private void initCommentALLAdapter() {
        mCommentALLAdapter = new EasyAdapter<ImData, ViewHolder>(getContext(), R.layout.fragment_voice_comment_item) {
            @Override
            public void convert(ViewHolder holder, ImData mImData, int position) {
                (((ImageView) holder.getView(R.id.question_brand))).setVisibility(View.GONE);
                // The badge was reset to hidden just above because rows are recycled; comparing ""
                // + type as a string makes a numeric 2 and a text "2" match alike, while a null
                // type becomes "null" and stays hidden.
                if ("2".equals("" + mImData.getComment_type())) {
                    (((ImageView) holder.getView(R.id.question_brand))).setVisibility(View.VISIBLE);
                }
                ImageView user_head = (ImageView) holder.getView(R.id.user_head);
                GlideHelps.showRoundImage(mImData.getAvatar(), user_head, R.drawable.pic_default_chart);
                if (mImData.getFrom_user() != null) {
                    ((WxTextView) holder.getView(R.id.user_name)).setText(mImData.getFrom_user().getNickname());
                } else {
                    ((WxTextView) holder.getView(R.id.user_name)).setText(mImData.getNickname());
                }
                ((WxTextView) holder.getView(R.id.publish_time)).setText(mImData.getCreated_at());
                if (mImData.getExt() != null) {
                    ((WxTextView) holder.getView(R.id.comment_area)).setText(mImData.getExt().getText());
                } else {
                    ((WxTextView) holder.getView(R.id.comment_area)).setText(mImData.getMsg_content());
                }

            }
        };
    }

    /**
     * Appends one live message to both lists and scrolls each to its end, then updates the
     * discussion count from the full list. The compact list is not trimmed here, so it grows
     * beyond the three rows that showCommentList keeps.
     */
    @Override
    public void addAComment(ImData mImData) {
        mCommentAdapter.add(mImData);
        mCommentRecycle.smoothScrollToPosition(mCommentAdapter.getItemCount() - 1);
        mCommentALLAdapter.add(mImData);
        recycle_comment_all.smoothScrollToPosition(mCommentALLAdapter.getItemCount() - 1);
        tv_comment_count.setText(String.format("讨论区(%s)", mCommentALLAdapter.getItemCount()));
        if (mCommentAdapter.getItemCount() < 5) {
            mCommentRecycle.requestLayout();
        }
    }

    /**
     * Replaces both lists with a fetched history: the compact list gets at most the last three
     * items while the full panel gets all of them. Example: 10 messages give subList(7, 10) for
     * the compact view and the label 讨论区(10). A null or shorter list goes to both adapters as it
     * is, and a call before init built the adapters is dropped.
     */
    @Override
    public void showCommentList(List<ImData> mImData) {
        if (mCommentAdapter == null) {
            return;
        }
        List<ImData> imData;
        if (Pub.isListExists(mImData) && mImData.size() > 3) {
            imData = mImData.subList(mImData.size() - 3, mImData.size());
        } else {
            imData = mImData;
        }
        mCommentAdapter.putList(imData);
        mCommentRecycle.getLayoutManager().scrollToPosition(mCommentAdapter.getItemCount() - 1);
        mCommentALLAdapter.putList(mImData);
        recycle_comment_all.getLayoutManager().scrollToPosition(mCommentALLAdapter.getItemCount() - 1);
        tv_comment_count.setText(String.format("讨论区(%s)", mCommentALLAdapter.getItemCount()));

    }

    @Override
    public void canReplayNow() {
        // 回放 刷新页面
        onRefresh();
    }

    /**
     * The anonymous callback keeps its own last play state, so only real play/pause transitions
     * report watched progress and update the floating window.
     */
    private OnSuperPlayerViewCallback getVideoCallback() {
        return new OnSuperPlayerViewCallback() {
            private int oldPlayState = -1;

            @Override
            public boolean isCanPlayVideo() {
                // Playback is refused and the login screen opened when nobody is logged in.
                if (!Config.isLogin()) {
                    LivePlayerActivity.this.toLogin();
                    return false;
                }
                return true;
            }

            @Override
            public boolean isSetAllowMobilePlay() {
                // Mobile-data playback is allowed only when the stored network-type setting reads
                // as true through BoolEnum.
                return BoolEnum.isTrue(Config.getNetWorkType());
            }

            @Override
            public void playNextVideo() {
                ToastTool.showShort("已经最后一讲了");
            }

            @Override
            public boolean checkCacheCanPlay() {
                return true;
            }

            @Override
            public void setMediaPlayStatus(boolean isPlay) {
                // Repeated reports of the same state are ignored; oldPlayState starts at -1, so
                // the first report, play or pause, always goes through.
                if (oldPlayState == (isPlay ? 1 : 0)) {
                    return;
                }
                oldPlayState = isPlay ? 1 : 0;
                if (mHandler != null && Config.isLogin() && mCourseDetail != null && mVideoPlayer != null) {
                    // Each transition uploads the current position as watched progress, provided
                    // someone is logged in and the detail has loaded.
                    getPresenter().upDateWatched(String.valueOf(mVideoPlayer.getCurrentDuration()));
                }
                if (isPlay) {
                    // Starting playback makes this activity FloatManager's recorded playback
                    // engine.
                    FloatManager.getInstance().recordPlayEngine(LivePlayerActivity.this);
                }
                // A floating window owned by another context is destroyed as soon as this player
                // starts; otherwise the window mirrors the state with action 1 for play and 2 for
                // pause.
                if (FloatManager.getInstance().getBaseFloat() != null) {
                    //如果启动了新的播放器,就销毁当前的浮窗
                    if (isPlay && FloatManager.getInstance().getBaseFloat().getmContext() != getContext()) {
                        FloatManager.getInstance().getBaseFloat().destroy();
                        return;
                    }
                    FloatManager.getInstance().getBaseFloat().setAction(isPlay ? 1 : 2);
                }
            }

            @Override
            public void startPlaying() {
                // Refreshes the floating window's title, image and teacher when playback starts,
                // so a window that outlived a refresh shows the current course.
                if (FloatManager.getInstance().getBaseFloat() != null && mCourseDetail != null) {
                    FloatManager.getInstance().getBaseFloat().refreshInfo(
                            mCourseDetail.getTitle(), mCourseDetail.getImage(), mCourseDetail != null ? mCourseDetail.getTeacher() : "");
                }
            }

            @Override
            public void updateVideoProgress(long curr, long duration) {
                // Reference comparison: ticks that arrive before onPrepare has run for the current
                // detail are dropped.
                if (validCourseDetail != mCourseDetail) {
                    return;
                }
                if (FloatManager.getInstance().getBaseFloat() != null)
                    FloatManager.getInstance().getBaseFloat().setProgressPercent((int) curr, (int) duration);
            }

            @Override
            public void onStartFullScreenPlay() {
                // Full screen hides the tabs and pager; videoOnBackPressed reads isFullScreen to
                // leave full screen before leaving the activity.
                isFullScreen = true;
                mMagicIndicator.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
            }

            @Override
            public void onStopFullScreenPlay() {
                isFullScreen = false;
                mMagicIndicator.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrepare() {
                // When logged in the player seeks to firstSkeepTime; if the projection control
                // panel is showing, local playback pauses and the recording URL is sent to the
                // projection target starting at the same second.
                if (mVideoPlayer != null && Config.isLogin()) {
                    // 移动到指定位置
                    mVideoPlayer.seekTo(firstSkeepTime);
                    // 检查是否投影
                    if (ConnectManager.getInstance().getControlPanel() != null && ((View) ConnectManager.getInstance().getControlPanel()).getVisibility() == View.VISIBLE) {
                        mVideoPlayer.onPause();
                        ConnectManager.getInstance().setInitialProgress((int) firstSkeepTime);
                        ConnectManager.getInstance().startPlayMedia(mCourseDetail.getRecord_file_url(), 102);
                    }
                }
                // Marks the current detail as prepared, which unblocks updateVideoProgress; this
                // runs even when nobody is logged in.
                validCourseDetail = mCourseDetail;
            }

            @Override
            public void videoComplete() {

            }

            @Override
            public void resumeOrPlay() {

            }

            @Override
            public void updateError() {
            }

            @Override
            public int chargeCurrentPosition(int curr) {
                return curr;
            }

            @Override
            public void screenProjection() {
            }

            @Override
            public void buyCard() {
            }

            @Override
            public void connectForScreen() {
                // Projection needs a login; otherwise the projection fragment opens inside the
                // generic fragment host activity.
                if (!Config.isLogin()) {
                    // 去登录
                    LivePlayerActivity.this.toLogin();
                } else {
                    // 跳转到投屏界面
                    SimpleFragmentActivity.gotoFragmentActivity(getContext(), ProjectionScreenFragment.class);
                }
            }

            @Override
            public void courseShare() {
            }

            @Override
            public boolean isCached() {
                return false;
            }
        };
    }


    /**
     * Opens the share dialog for the loaded course; the live player's share button and the
     * show_share path in setCourseData both use it, and it does nothing before the detail arrives.
     */
    private void share() {
        if (mCourseDetail == null) {
            return;
        }
        CourseShareDialog.getInstance(mCourseDetail.getTitle(), String.format("%s邀您一起听直播好课", Config.getUser() != null ? Config.getUser().getNickname() : "好友"),
                mCourseDetail.getImage(), "https://app.example" + String.format(H5WebUrl.SINGLE_COURSE_DETAIL, mCourseId), mCourseId, true)
                .show(getSupportFragmentManager(), "LivePlayerActivity");
    }

    /**
     * Exactly one player area is visible at a time: true shows the live player and hides the
     * playback frame, false does the reverse.
     */
    private void setPlayerView(boolean is_live_player) {
        if (is_live_player) {
            mLivePlayer.setVisibility(View.VISIBLE);
            layout_playback.setVisibility(View.GONE);
        } else {
            mLivePlayer.setVisibility(View.GONE);
            layout_playback.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The window is set up before super.onCreate: keyboard hidden on entry, screen turned on, and
     * kept awake while the course plays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
    }


    /**
     * Clears FloatManager's task record for this class first, then stops both timers, releases
     * both players and the heartbeat, and unregisters what init and onResume registered.
     */
    @Override
    protected void onDestroy() {
        FloatManager.getInstance().saveTaskInfo(getClass(), null, 0, true);
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_TIME_PROGRESS);
            mHandler.removeMessages(UPDATE_LEARN_PROGRESS);
        }
        //视频销毁
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
        if (mLivePlayer != null) {
            mLivePlayer.onDestroy();
        }
        closeKeyboard();
        if (mLiveNetReceiver != null) {
            unregisterReceiver(mLiveNetReceiver);
        }
        getPresenter().logout();
        // 注销屏幕旋转监听
        mOrientationEventListener.disable();
        if (mScreenPresenter != null) {
            mScreenPresenter.detachView(false);
            mScreenPresenter = null;
        }

        if (myOrientoinListener != null) {
            myOrientoinListener.disable();
            myOrientoinListener = null;
        }

        if (null != mRotationObserver) {
            mRotationObserver.stopObserver();
        }
        releaseLiveHeart();
        super.onDestroy();
    }

    /**
     * Disposes the ten-second heartbeat and clears the field so startWatchedTime can start a new
     * one; a second call finds the field null and does nothing.
     */
    public void releaseLiveHeart() {
        if (mLiveHeart != null && !mLiveHeart.isDisposed()) {
            mLiveHeart.dispose();
            mLiveHeart = null;
        }
    }


    /**
     * While live, LiveScreenPresenter re-sizes the live player for the new configuration and the
     * current big-screen state; in recording mode nothing more happens here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLive) {
            mScreenPresenter.onConfigurationChanged(getContext(), getHoldingActivity(), newConfig, isShowBigScreen);
        }
    }

    @Override
    public int getLivePlayerWidth() {
        return mLivePlayer.getVideoWith();
    }

    @Override
    public int getLivePlayerHeight() {
        return mLivePlayer.getVideoHeight();
    }

    /**
     * The presenter picks one of three sizing calls by type 0, 1 or 2; case 2 passes height before
     * width, matching setLayoutParamsHeightAndWidth's order, and any other type leaves the player
     * unchanged.
     */
    @Override
    public void setLivePlayerParam(int type, int width, int height, double covertImageViewProportion) {
        switch (type) {
            case 0:
                mLivePlayer.setCustomLayoutParams2(width, height, covertImageViewProportion);
                break;
            case 1:
                mLivePlayer.setCustomLayoutParams(width, height, covertImageViewProportion);
                break;
            case 2:
                mLivePlayer.setLayoutParamsHeightAndWidth(height, width);
                break;
        }
    }

    /**
     * Hiding removes tabs, pager and message bar; showing restores tabs and pager but lets
     * setMessageLayout decide the message bar for the current page.
     */
    @Override
    public void setBottomViewVisible(boolean visible) {

        if (!visible) {
            mMagicIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mMessageLayout.setVisibility(View.GONE);
        } else {
            mMagicIndicator.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            setMessageLayout(mViewPager.getCurrentItem());
        }
    }

    /**
     * Called with the sensor's reading while live. A true argument expands the player and requests
     * landscape. A false argument while already expanded requests portrait but keeps the expanded
     * page type and lock view, so the player stays large in portrait; when not expanded it changes
     * nothing.
     */
    @Override
    public void orientationScreenChanges(boolean isVertical) {
        if (!isLive) {
            return;
        }
        mLiveCanPlay = true;
        // 横屏
        if (isVertical) {
            isShowBigScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //切换为全屏播放
            mLivePlayer.setPageType(MediaController.PageType.EXPAND);
            mLivePlayer.showLockView(true);
            mScreenPresenter.showScreenChange(getContext(), getHoldingActivity(), isShowBigScreen);
        } else {
            if (isShowBigScreen && !isVertical) {
                isShowBigScreen = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //切换为全屏播放
                mLivePlayer.setPageType(MediaController.PageType.EXPAND);
                mLivePlayer.showLockView(true);
                mScreenPresenter.showScreenChange(getContext(), getHoldingActivity(), isShowBigScreen);
            }
        }
    }

    @Override
    public void closeKeyboard() {
        KeyBoardUtils.closeKeybord(getContext());
    }

    /**
     * After the IM login the message bar is re-evaluated for the current page, since whether
     * sending is allowed is read from the presenter at that moment.
     */
    @Override
    public void loginImSuccess() {
        setMessageLayout(mViewPager.getCurrentItem());
    }

    /**
     * When the live stream ends, the final watched time is reported and the detail refetched, so
     * the status switch can move to the finished or recording state.
     */
    @Override
    public void setLivePlayerFinish(String time) {
        getPresenter().upDateWatched(time);
        onRefresh();
    }

    /**
     * Decides the bottom message bar: shown only on page 0 with portrait requested and sending
     * allowed, hidden on page 1 or whenever sending is not allowed. The question toggle inside it
     * is hidden for teachers. Other page numbers leave the bar as it is, and the early returns
     * skip work when the bar is already in the wanted state.
     */
    private void setMessageLayout(int position) {
        if (getPresenter().canSendMsg()) {
            if (position == 1) {
                if (mMessageLayout.getVisibility() == View.GONE) {
                    return;
                }
                if (mMessageLayout != null) {
                    mMessageLayout.setVisibility(View.GONE);
                }
            } else {
                if (position == 0) {
                    if (mMessageLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        if (mMessageLayout != null) {
                            mMessageLayout.setVisibility(View.VISIBLE);
                        }
                        if (mQuestionLayout != null) {
                            if (getPresenter().isTeacher()) {
                                mQuestionLayout.setVisibility(View.GONE);
                            } else {
                                mQuestionLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } else {
            if (mMessageLayout.getVisibility() == View.GONE) {
                return;
            }
            if (mMessageLayout != null) {
                mMessageLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Resizes the recording player's container to the exact pixel size the caller computed.
     */
    @Override
    public void setVideoPlayLayout(int width, int height) {
        ViewGroup.LayoutParams playerLayoutParams = mVideoPlayerLayout.getLayoutParams();
        playerLayoutParams.height = height;
        playerLayoutParams.width = width;
        mVideoPlayerLayout.setLayoutParams(playerLayoutParams);
    }

    @Override
    public void setOnOrientationChange(int orientationChange) {
        if (!isLive) {
            return;
        }
        mLivePlayer.setOnOrientationChange(orientationChange);
    }


    /**
     * Rebuilds the pager on each detail load: the adapter is made once, refilled with the
     * presenter's fragments for this course, set on the pager again and returned to the saved tab.
     * Example: on tab 1 before a refresh with two fragments, status 1 passes 1 < 2 and the pager
     * returns to tab 1.
     */
    private void bindViews() {
        if (adapter == null) {
            adapter = new CourseDetailAdapter(getSupportFragmentManager());
        }
        adapter.setFragments(getPresenter().getFragmentList(mCourseId));
        mAdapter = adapter;
        mAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mAdapter);
        if (status >= 0 && status < adapter.getCount())
            mViewPager.setCurrentItem(status);
    }

    /**
     * One click handler for the six views bound above.
     */
    @OnClick({R.id.send_message, R.id.show_comment_button, R.id.question_area_layout, R.id.ivLeftBack, R.id.iv_send_pic, R.id.iv_comment_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_send_pic:
                // Image sending: the dialog offers the camera as type 1 and the album as type 2;
                // the button is visible only for teachers, as set in setCourseData.
                final ChooseShootTypeDialog dialog = new ChooseShootTypeDialog(getContext());
                dialog.setListener(new ChooseShootTypeDialog.ClickListener() {
                    @Override
                    public void onClick(int type) {
                        dialog.dismiss();
                        switch (type) {
                            case 1:
                                // Without camera and storage permissions an explanation dialog
                                // comes first and the request runs only after the user confirms;
                                // with them, checkPermission goes straight to the camera. Both
                                // branches install the same result callback.
                                if (!EasyPermissions.hasPermissions(
                                        getContext(),
                                        CAMERA,
                                        READ_EXTERNAL_STORAGE,
                                        WRITE_EXTERNAL_STORAGE)) {
                                    DialogUtils.showDialog(getContext(), new DialogModel("拍照需要您手机的摄像头权限、访问设备存储权限").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            checkPermission(new CheckPermListener() {
                                                @Override
                                                public void superPermission() {
                                                    //跳转到拍照界面
                                                    Intent intent = new Intent(getContext(), CameraActivity.class);
                                                    intent.putExtra("camera_type", 257);
                                                    // CameraActivity returns its result through this
                                                    // static callback, which is set before the activity
                                                    // starts; the captured file path becomes a one-item
                                                    // Uri list for upload.
                                                    CameraActivity.mCallBack = new IUIKitCallBack() {
                                                        @Override
                                                        public void onSuccess(Object data) {
                                                            Uri mSelected = Uri.fromFile(new File(data.toString()));
                                                            ArrayList<Uri> uris = new ArrayList<>();
                                                            uris.add(mSelected);
                                                            getPresenter().uploadImageList(uris);
                                                        }

                                                        @Override
                                                        public void onError(String module, int errCode, String errMsg) {

                                                        }
                                                    };
                                                    startActivity(intent);
                                                }
                                            }, "拍照需要摄像头权限、访问设备存储权限", new String[]{CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE});
                                        }
                                    }));
                                } else {
                                    checkPermission(new CheckPermListener() {
                                        @Override
                                        public void superPermission() {
                                            //跳转到拍照界面
                                            Intent intent = new Intent(getContext(), CameraActivity.class);
                                            intent.putExtra("camera_type", 257);
                                            CameraActivity.mCallBack = new IUIKitCallBack() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    Uri mSelected = Uri.fromFile(new File(data.toString()));
                                                    ArrayList<Uri> uris = new ArrayList<>();
                                                    uris.add(mSelected);
                                                    getPresenter().uploadImageList(uris);
                                                }

                                                @Override
                                                public void onError(String module, int errCode, String errMsg) {

                                                }
                                            };
                                            startActivity(intent);
                                        }
                                    }, "拍照需要摄像头权限、访问设备存储权限", new String[]{CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE});
                                }
                                break;
                            case 2:
                                Matisse.photoAlbumFrom(LivePlayerActivity.this, new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // Only a List result from the album is uploaded; any other
                                        // result is ignored.
                                        if (data instanceof List) {
                                            getPresenter().uploadImageList((List<Uri>) data);
                                        }
                                    }

                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                    }
                                });
                                break;
                        }
                    }
                });
                dialog.setType("0:1:1");
                dialog.show();
                break;
            case R.id.iv_comment_close:
                layout_comment_all.setVisibility(View.GONE);
                break;
            case R.id.ivLeftBack:
                OnLeftMenuClick();
                break;
            // The text is trimmed and empty input shows a toast. Otherwise the keyboard closes,
            // the field clears, and the text goes to the presenter with the question icon's
            // selected state as its second argument.
            case R.id.send_message:
                // 判断 答疑 
                final String content = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    KeyBoardUtils.closeKeybord(getContext());
                    messageTextView.setText("");
                    getPresenter().sendOption(content, mQuestionImage.isSelected());
                } else {
                    ToastTool.showShort("不能发空消息");
                }
                break;
            // Toggles the compact list together with the button's selected state.
            case R.id.show_comment_button:
                mShowCommentButton.setSelected(!mShowCommentButton.isSelected());
                mCommentRecycle.setVisibility(mShowCommentButton.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.question_area_layout:
                // Question mode is the selected state of the icon and the label, flipped together;
                // sending reads only the icon's state.
                mQuestionImage.setSelected(!mQuestionImage.isSelected());
                mQuestionArea.setSelected(!mQuestionArea.isSelected());
                break;
        }
    }

    /**
     * Returning to the foreground hides this activity's own floating window; a window owned by
     * another context is left alone.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BaseFloat baseFloat = FloatManager.getInstance().getBaseFloat();
        if (baseFloat != null && baseFloat.getmContext() == getContext()) {
            baseFloat.hideFloat(false);
        }
    }

    /**
     * Only a playing recording gets a floating window when the activity stops; live mode and
     * finishing return first. checkFloatPermission result 0 does nothing, while 1 creates an
     * AudioFloat whose actions drive mVideoPlayer and registers it with FloatManager. It reads
     * mCourseDetail, which is set whenever a recording is playing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isLive || this.isFinishing()) {
            return;
        }
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            int result = FloatManager.checkFloatPermission(getContext(), null, false);
            if (result == 0) {
                return;
            } else if (result == 1) {
                AudioFloat audioFloat = new AudioFloat(getContext(), new CallBack<Integer>() {
                    @Override
                    public void call(Integer data) {
                        if (mVideoPlayer == null) {
                            return;
                        }
                        // Play and restart both resume the recording; pause pauses it.
                        switch (data) {
                            case BaseFloat.ACTION_PLAY:
                                mVideoPlayer.onResume();
                                break;
                            case BaseFloat.ACTION_PAUSE:
                                mVideoPlayer.pausePlay();
                                break;
                            case BaseFloat.ACTION_RESTART:
                                mVideoPlayer.onResume();
                                break;
                        }
                    }
                }, bl_front);
                audioFloat.setData(mCourseDetail.getCourse_id(), mCourseDetail.getTitle(), mCourseDetail.getImage(), "");
                audioFloat.createFloatView();
                // Registering the window under this class and course is what show reads to reopen
                // the course in this same class.
                FloatManager.getInstance().setBaseFloat(audioFloat, getClass(), mCourseId, 0);
            }
        }
    }

    /**
     * Opts in to app-wide events so event() can track whether the app is in the foreground.
     */
    @Override
    public boolean eventEnable() {
        return true;
    }

    /**
     * bl_front follows the app-to-front and home-key events and is passed to the AudioFloat
     * created in onStop.
     */
    @Override
    public void event(int code) {
        super.event(code);
        switch (code) {
            case WxAction.APP_TO_FRONT:
                bl_front = true;
                break;
            case WxAction.HOME_WATCHER_REASON_HOME_KEY:
                bl_front = false;
                break;
        }
    }

    /**
     * Last band the sensor listener acted on, as an ActivityInfo constant, or -1 so the next
     * reading is not compared with an earlier band.
     */
    int oldOrientation = -1;

    @Override
    public void setUpDateWatchData(HttpUpdateWatched mHttpUpdateWatched) {

    }

    @Override
    public void setShareDialog(int type) {

    }

    /**
     * Sensor listener for the recording player: it maps the device angle to a window orientation
     * and calls changeVideoWindow only when the band differs from both the last band and the
     * current configuration's orientation.
     */
    class MyOrientoinListener extends OrientationEventListener {


        public MyOrientoinListener(Context context) {
            super(context);
        }

        public MyOrientoinListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (mVideoPlayer == null) {
                return;
            }
            int now_o = getResources().getConfiguration().orientation;
            // Bands in degrees: 0 to 44 or 316 to 359 is portrait, 226 to 314 landscape, 46 to 134
            // reverse landscape. Example: 270 gives landscape, while 180, the exact values 45,
            // 135, 225 and 315, and the unknown reading -1 match no band and change nothing.
            if (orientation < 45 && orientation >= 0 || orientation > 315) {
                if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && now_o != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mVideoPlayer.changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // The band is remembered even when no change was made, so holding the device in
                // one band calls changeVideoWindow at most once.
                oldOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation > 225 && orientation < 315) {
                if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && now_o != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mVideoPlayer.changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                oldOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (orientation > 45 && orientation < 135) {
                if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && now_o != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    mVideoPlayer.changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
                oldOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        }


    }

    MyOrientoinListener myOrientoinListener;

    /**
     * Reads the system auto-rotate setting, defaulting to 0 when it is absent; with it on the
     * sensor listener runs, with it off the listener stops and the recording window is set to
     * portrait. RotationObserver calls this again whenever the setting changes.
     */
    void setOrientionConfig() {
        if (myOrientoinListener == null) {
            myOrientoinListener = new MyOrientoinListener(this);
        }
        int intData = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        boolean autoRotateOn = (intData == 1);
        if (autoRotateOn) {//判断自动旋转是否开启
            myOrientoinListener.enable();
        } else {
            myOrientoinListener.disable();
            oldOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (mVideoPlayer != null)
                mVideoPlayer.changeVideoWindow(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Back takes the live path or the recording path according to isLive; in live mode
     * return_task_id is reset before handling.
     */
    @Override
    public void onBackPressed() {
        if (isLive) {
            MainApplication.return_task_id = -1;
            liveOnBackPressed();
        } else {
            videoOnBackPressed();
        }
    }

    /**
     * Full screen is left first. Otherwise, while a recording plays, the float permission check
     * decides: 0 leaves normally, 2 keeps this task as the return target and stays, and 1 moves
     * the task to the back so playback goes on in the floating window. The callback finishes the
     * activity if it later receives 0.
     */
    private void videoOnBackPressed() {
        if (isFullScreen && mVideoPlayer != null) {
            mVideoPlayer.onBackPress();
            return;
        }
        MainApplication.return_task_id = -1;
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            int result = FloatManager.checkFloatPermission(getContext(), new CallBack<Integer>() {
                @Override
                public void call(Integer data) {
                    if (data == 0) {
                        finish();
                    }
                }
            }, true);
            if (result == 0) {
                super.onBackPressed();
                return;
            }
            if (result == 2) {
                MainApplication.return_task_id = getTaskId();
                return;
            }
            if (result == 1) {
                moveTaskToBack(true);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * An expanded live player is shrunk to portrait first, so the first back press leaves
     * big-screen mode and only the next one leaves the activity.
     */
    private void liveOnBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && isShowBigScreen)) {
            isShowBigScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //切换为普通播放
            mLivePlayer.setPageType(MediaController.PageType.SHRINK);
            mLivePlayer.showLockView(false);
            mScreenPresenter.showScreenChange(getContext(), getHoldingActivity(), isShowBigScreen);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_player;
    }

    @Override
    public String setAppTitle() {
        return null;
    }

    /**
     * Entry point for each loaded detail, reached from onRefresh through the presenter; it stores
     * the detail, rebuilds the pages, makes the presenter's getUserSign and getLiveCommentLisens
     * requests and shows the image button only for teachers before choosing the player by status.
     */
    @Override
    public void setCourseData(VideoLiveCourseDetail mCourseDetail) {
        if (mCourseDetail == null) {
            return;
        }
        this.mCourseDetail = mCourseDetail;
        bindViews();
        getPresenter().getUserSign();
        getPresenter().getLiveCommentLisens();
        iv_send_pic.setVisibility(getPresenter().isTeacher() ? View.VISIBLE : View.GONE);
        // 需要时直接弹出分享
        if (showShare) {
            // The share dialog opens on the first detail load when show_share was passed.
            share();
            // Clearing the flag keeps later refreshes from reopening the dialog.
            showShare = false;
        }
        // Holds getImage(), the cover image that all three branches below show.
        String course_id = mCourseDetail.getImage();
        // Status codes drive the switch: 3 scheduled, 4 live, 5 finished, matching the labels in
        // refreshOnlineNum; any other value changes no player but still starts the heartbeat
        // below.
        int status = Pub.GetInt(mCourseDetail.getStatus());
        switch (status) {
            case 3:
                // 直播 预约直播
                setPlayerView(true);
                mLivePlayer.showCourseImage(course_id);
                mLivePlayer.acquireWakeLock(getContext());
                //开始倒计时  然后 根据倒计时 加载直播流
                int startCountDownTime = mCourseDetail.getStart_remaining_time();
                mLivePlayer.setOnCountDownFinishListener(new OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        LivePlayerActivity.this.onRefresh();
                    }
                });
                // With time left the player counts down and calls onRefresh at zero, so the next
                // fetch can reach case 4; with zero or less it shows the not-ready state.
                if (startCountDownTime > 0) {
                    mLivePlayer.startCountDownTime(startCountDownTime);
                } else {
                    mLivePlayer.setProgressState(LivePlayVideoPlayer.ProgressState.NOT_READY);
                }
                break;
            case 4:
                //正在直播
                //设置页面播放器
                //设置直播流
                FloatManager.getInstance().recordPlayEngine(this);
                // isStartPlay lets setLivePlayerStart resume the existing stream instead of
                // refetching.
                isStartPlay = true;
                startToPlay();
                break;
            case 5:
                //直播完成
                if (BoolEnum.isTrue(mCourseDetail.getRecord())) {
                    // With recording enabled and a file id, the screen switches to the recording
                    // player for good by clearing isLive; recording enabled without a file id, or
                    // no recording, keeps the live player showing the cover and an end state.
                    if (Pub.isStringNotEmpty(mCourseDetail.getRecord_file_id())) {
                        // 则设置点播流
                        isLive = false;
                        setPlayerView(false);
                        GlideHelps.showImage(course_id, mVideoPlayer.getConverImageView());
                        playVideoWithFileId();
                    } else {
                        mLivePlayer.showCourseImage(course_id);
                        mLivePlayer.setProgressState(LivePlayVideoPlayer.ProgressState.FINISH_CHANGE_PLAY);
                        mLivePlayer.stopPlay();
                    }
                } else {
                    mLivePlayer.showCourseImage(mCourseDetail.getImage());
                    mLivePlayer.setProgressState(LivePlayVideoPlayer.ProgressState.FINISH_NO_RECORD);
                    mLivePlayer.stopPlay();
                }
                break;
        }
        // Both run for every status, so the heartbeat starts on the first detail and later
        // refreshes reuse it.
        startWatchedTime();
        refreshOnlineNum(mCourseDetail.getStudent_num());
    }

    /**
     * Starts, at most once while the field holds a subscription, a heartbeat that fires at once
     * and then every 10 seconds, timed on the io scheduler and calling the presenter on the main
     * thread. An error ends the stream and is sent to the crash reporter with the supported ABI
     * list.
     */
    private void startWatchedTime() {
        if (mLiveHeart == null) {
            mLiveHeart = Observable.interval(0, 10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//主线程做view显示
                    .subscribe((Long tick) -> {
                        // 发送心跳包
                        getPresenter().onHeartBeat();
                    }, e -> {
                        if (e != null) {
                            String version_code = AppTool.getAllSupportedAbi();
                            CrashReportUtils.postException(new RuntimeException("mLiveHeart"), getContext(), e.getMessage(), version_code, 120040);
                        }
                    });
        }
    }


    /**
     * Live playback needs both the player and the detail; it shows the live player with the cover
     * and hands over the stream URL, calling setServerData(true) before setPlayUrl.
     */
    private void startToPlay() {
        if (mLivePlayer == null || mCourseDetail == null) {
            return;
        }
        setPlayerView(true);
        mLivePlayer.showCourseImage(mCourseDetail.getImage());
        //腾讯云直播
        mLivePlayer.setServerData(true);
        mLivePlayer.setPlayUrl(mCourseDetail.getPlay_url());
    }

    boolean isStartPlay = false;

    /**
     * When playback already began this resumes the existing stream; before that, a refresh fetches
     * the detail so case 4 can start it.
     */
    @Override
    public void setLivePlayerStart() {
        if (isStartPlay) {
            if (mLivePlayer == null)
                return;
            //直接开始播放
            mLivePlayer.goOnPlay();
        } else {
            onRefresh();
        }
    }

    /**
     * Builds a status label from the same codes as setCourseData and shows it with the count: live
     * mode passes both to the live player, recording mode writes the label, two spaces and the
     * count with 人次, using 0 for an empty count. Example: status 5 and num "12" give 已结束  12人次.
     */
    @Override
    public void refreshOnlineNum(String num) {
        if (mCourseDetail == null) {
            return;
        }
        String text;
        switch (Pub.GetInt(mCourseDetail.getStatus())) {
            case 3:
                // 直播 预约直播
                text = "待直播";
                break;
            case 4:
                //正在直播
                text = "直播中";
                break;
            case 5:
                //直播完成
                text = "已结束";
                break;
            default:
                text = "";
        }
        if (isLive) {
            mLivePlayer.setCount(text, num);
        } else {
            tv_status_learn_num.setText(String.format("%s  %s人次", text, Pub.isStringEmpty(num) ? "0" : num));
        }
    }

    /**
     * Whether the app is in the foreground, updated from event().
     */
    boolean bl_front = true;

    private boolean isPause = true;


    // 定时上报学习时长和观看进度
    Handler mHandler = new Handler() {
        // Both cases remove pending copies of their own message before re-posting, so at most one
        // of each is queued. A tick before the detail loads returns early and is not re-posted.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 课程详情还没有请求到 就直接停止
            if (mCourseDetail == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_TIME_PROGRESS:
                    mHandler.removeMessages(UPDATE_TIME_PROGRESS);
                    // Study time is reported only while something plays: the live player in live
                    // mode, or the recording when its play state is 1 or a projection is not
                    // paused.
                    if (isLive) {
                        if (mLivePlayer != null && mLivePlayer.isPlaying()) {
                            getPresenter().setStudyDuration();
                        }
                    } else if (mVideoPlayer != null
                            && (mVideoPlayer.getPlayState() == 1 || !ConnectManager.getInstance().isPause)) {
                        getPresenter().setStudyDuration();
                    }
                    mHandler.sendEmptyMessageDelayed(UPDATE_TIME_PROGRESS, 60 * 1000);
                    break;
                case UPDATE_LEARN_PROGRESS:
                    mHandler.removeMessages(UPDATE_LEARN_PROGRESS);
                    if (isLive) {
                        if (mLivePlayer != null && mLivePlayer.isPlaying()) {
                            // Live mode reports a fixed "60", one tick's worth of seconds, rather
                            // than a playback position.
                            getPresenter().upDateWatched("" + 60);
                        }
                    } else if (mVideoPlayer != null
                            && (mVideoPlayer.getPlayState() == 1 || !ConnectManager.getInstance().isPause)) {
                        String time = String.valueOf(mVideoPlayer.getCurrentDuration());
                        //检查是否投屏
                        if (ConnectManager.getInstance().getControlPanel() != null
                                && ((View) ConnectManager.getInstance().getControlPanel()).getVisibility() == View.VISIBLE) {
                            //投影播放，使用投影的时间
                            time = String.valueOf(mVideoPlayer.projectionProgress / 1000);
                        }
                        // While the projection panel is showing, the projected position is
                        // reported instead, divided by 1000; example: 95000 becomes "95".
                        getPresenter().upDateWatched(time);
                    }
                    mHandler.sendEmptyMessageDelayed(UPDATE_LEARN_PROGRESS, 60 * 1000);
                    break;
            }
        }
    };

    @Override
    protected View selfFocusView() {
        return mMessageLayout;
    }


    /**
     * Watches the system auto-rotate setting and re-applies setOrientionConfig on every change; it
     * runs on the handler given in init, is registered in onResume and unregistered in onDestroy.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        //屏幕旋转设置改变时调用
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            setOrientionConfig();
        }

        public void startObserver() {
            mResolver.unregisterContentObserver(this);
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    private RotationObserver mRotationObserver;
    private boolean showShare;
    /**
     * Subscription of the ten-second heartbeat; non-null means one has been started and not
     * released.
     */
    private Disposable mLiveHeart;

    /**
     * Shows the app-rating dialog and stores the current time under the favor-update key as the
     * moment it was shown.
     */
    @Override
    public void showComment() {
        AppAppraiseDialogFragment mAppAppraiseDialogFragment = AppAppraiseDialogFragment.getInstance();
        mAppAppraiseDialogFragment.show(getSupportFragmentManager(), AppAppraiseDialogFragment.class.getSimpleName());
        SpUtils.putLong(MainApplication.getContext(), Config.getKeyFovarUpdate(), System.currentTimeMillis());
    }
}
