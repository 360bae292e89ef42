/*
 * Runs the teacher's side of a live video class: it previews the camera, pushes the stream, shows
 * chat and switches the screen between the waiting, living and finished layouts. init() measures
 * the display, binds views, creates the LiveRoom, asks the presenter for the course detail, starts
 * a once-a-second worker thread and registers a network receiver. setCourseData, which receives
 * that detail, then starts the preview, builds the UI, logs in to chat and starts a ten-second
 * heartbeat. Pressing start leads to a three-second countdown on the worker thread, then
 * v1UserCourseLiveStart, setLiveUrlData and startPush. The worker thread and the UI thread share
 * mTaskList and mCourseDetail, and the status string "3", "4" or "5" in the detail selects every
 * layout.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.course.GuestTypeEnum;
import com.dorrera.jiheuniversity.model.course.HttpLiveTraffic;
import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.dorrera.jiheuniversity.ui.LoadingDialog;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.dorrera.jiheuniversity.ui.play.FloatManager;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.base.receiver.NetBroadcastReceiver;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.dorrera.jiheuniversity.vp.dialog.RemindOrientationDialogFragment;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.mvp.NullModel;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.AppTool;
import com.raltevia.core.tools.CrashReportUtils;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.TimeUtils;
import com.tencent.qcloud.uikit.GlideHelps;
import com.tencent.qcloud.uikit.custom.ImData;
import com.tencent.qcloud.uikit.custom.ImExt;
import com.tencent.qcloud.uikit.custom.ImUser;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Implements TeacherVideoLiveView, so the presenter reports its results back through the
 * overridden view methods below, such as setCourseData, setLiveUrlData, addItem and
 * finishLiveDeal.
 */
public class TeacherVideoLiveActivity extends WxActivtiy<NullModel, TeacherVideoLiveView, TeacherVideoLivePresenter> implements TeacherVideoLiveView {

    private static final String TAG = "TeacherVideoLiveActivity";

    @BindView(R.id.course_image)
    ImageView course_image;
    @BindView(R.id.course_title)
    WxTextView course_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_student_num)
    TextView tv_student_num;
    @BindView(R.id.layout_live_finish)
    LinearLayout layout_live_finish;
    @BindView(R.id.tv_duration)
    TextView tv_duration;

    private static final int VIDEO_SRC_CAMERA = 0;
    private static final int VIDEO_SRC_SCREEN = 1;
    TXCloudVideoView videoViewFull;

    @BindView(R.id.box_create_playback)
    WxCheckBox box_create_playback;

    /*重开直播显示 */
    @BindView(R.id.layout_is_record)
    LinearLayout layout_is_record;


    // 界面 UI 组件
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.layout_toolbar)
    LinearLayout layout_toolbar;

    @BindView(R.id.iv_action_meiyan)
    ImageView iv_action_meiyan;

    @BindView(R.id.rtmproom_mirror)
    ImageView rtmproom_mirror;

    private SwipeAnimationController mSwipeAnimationController;

    @BindView(R.id.layout_load_progress)
    FrameLayout layout_load_progress;

    LoadingDialog mLoadingDialog;

    // 底部窗口所有功能按钮
    @BindView(R.id.rtmproom_im_model_show)
    ImageView rtmproom_im_model_show;

    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * The beauty levels are passed to setBeautyFilter only while mBeauty is true. Turning beauty
     * off keeps mBeautyStyle but sends 0 for all three levels.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    private int mBeautyStyle = 0;

    private boolean mPusherMute = false; // 麦克风静音

    /**
     * Filled once in init with the display's short and long side. They do not depend on the
     * current orientation, so initLayoutTopBottom can size panels the same way after any rotation.
     */
    int windowMin = 0;
    int windowMax = 0;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_wait_live)
    LinearLayout layout_wait_live;
    @BindView(R.id.tv_time_hint)
    TextView tv_time_hint;
    @BindView(R.id.tv_live_start)
    TextView tv_live_start;
    LinearLayout layout_bottom;
    LinearLayout layout_warm_prompt;
    @BindView(R.id.tv_warm_prompt)
    TextView tv_warm_prompt;
    EditText et_to_speak;//输入框
    @BindView(R.id.tv_send_text)
    TextView tv_send_text;
    FrameLayout layout_top;
    @BindView(R.id.tv_live_time)
    TextView tv_live_time;

    @BindView(R.id.tv_listen_num)
    TextView tv_listen_num;

    /**
     * Read from the "course_id" extra. It is sent with chat messages and with the live start and
     * finish requests.
     */
    protected String courseId = "";

    /**
     * The worker loop checks this flag only at the end of each pass, so after onDestroy sets it
     * the thread can still run one more pass of up to about a second.
     */
    boolean stopTaskThread = false;

    Thread mTaskThread;

    /**
     * Holds task codes for the worker thread: 1 counts down to class start, 2 adds one second to
     * the live duration, and 3 is the pre-push countdown. It is a copy-on-write list because the
     * UI thread adds and removes codes while the worker iterates over it, and each iteration sees
     * a stable snapshot.
     */
    List<Integer> mTaskList = new CopyOnWriteArrayList<>();

    VideoLiveCourseDetail mCourseDetail;

    /**
     * The save count returned by saveLayer in the chat decoration's onDraw. onDrawOver restores to
     * it, so both calls must stay paired.
     */
    int layerId;
    LinearGradient linearGradient;
    Paint mPaint;

    @BindView(R.id.tv_finish_is_record)
    TextView tv_finish_is_record;
    //课程介绍
    @BindView(R.id.layout_finish_course_detail)
    LinearLayout layout_finish_course_detail;
    @BindView(R.id.iv_finish_live)
    ImageView iv_finish_live;

    /*聊天数据*/
    EasyAdapter mChatAdapter;
    RecyclerView recy_chat;

    private int mNetBusyCount = 0;
    /*时间倒计时*/
    private int liveCountDown = 3; // 秒
    /**
     * Set true by setLiveUrlData and false by finishLive and callBackForceOffline. In status "4"
     * it decides between the waiting layout and the living layout. While it is true,
     * initWithMobileRotation forces the background render rotation to 0.
     */
    private boolean isLiving = false;

    private boolean mPortrait = true; // 是否竖屏直播
    private boolean mBeauty = true; // 是否开启美颜

    private int mVideoSrc = VIDEO_SRC_CAMERA; // 视频源

    @BindView(R.id.layout_network)
    LinearLayout layout_network;

    /**
     * Holds -1 while there is no network, and otherwise the last NetworkInfo.getType(). finishLive
     * and the upload-speed display both test it for -1.
     */
    private int networkType = -1; //网络状态

    @BindView(R.id.iv_network_type)
    ImageView iv_network_type;

    @BindView(R.id.layout_living_tip)
    LinearLayout layout_living_tip;
    @BindView(R.id.tv_liuliang_data)
    TextView tv_liuliang_data;
    //红点
    @BindView(R.id.v_red_circle)
    View v_red_circle;
    //直播心跳
    private Disposable mLiveHeart;
    NetBroadcastReceiver netBroadcastReceiver;
    //推流地址
    private String pushUrl;
    //推流画面方向
    int pushRotation = 1;
    //回放
    boolean playback = true;
    /**
     * Counts network callbacks only so that the very first one is handled differently, as the
     * initial announcement, from later changes.
     */
    int networkTipCount = 0;
    //正在直播中右下角的 倒计时或者正在直播
    @BindView(R.id.tv_live_countdown)
    TextView tv_live_countdown;

    @BindView(R.id.tv_live_to_continue)
    TextView tv_live_to_continue;
    @BindView(R.id.tv_live_to_finish)
    TextView tv_live_to_finish;
    @BindView(R.id.tv_try_agin)
    TextView tv_try_agin;

    /**
     * Opens the screen with playback defaulting to true.
     */
    public static void show(Context context, String id, String learn_id) {
        show(context, id, learn_id, true);
    }

    /**
     * The extra keys set here must match the keys getParamsFromBundle reads.
     */
    public static void show(Context context, String id, String learn_id, boolean playback) {
        Intent intent = new Intent(context, TeacherVideoLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("course_id", id);
        bundle.putString("learn_id", learn_id);
        bundle.putBoolean("playback", playback);//是否开启回放
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set after super.onCreate, and the rest of the setup happens in
        // init().
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setCourseData(VideoLiveCourseDetail detail) {
        // A null detail is ignored, which leaves the loading overlay shown and no preview started.
        if (detail == null) {
            return;
        }
        mCourseDetail = detail;
        // A screen value of 1 means portrait. Any other value means landscape, which also triggers
        // the rotate-phone hint below.
        mPortrait = (mCourseDetail.getScreen() == 1);
        // The orientation is locked here only for statuses "3" and "4". For status "5",
        // setViewWithLiveStatus forces portrait instead.
        if ("3".equals(mCourseDetail.getStatus()) || "4".equals(mCourseDetail.getStatus())) {
            setRequestedOrientation(mPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // mCourseDetail is assigned before these calls because initWithMobileRotation returns at
        // once while it is null. initView must also run before setViewWithLiveStatus so the chat
        // adapter and backgrounds exist.
        liveRoom.startLocalPreview(videoViewFull);
        initView();
        initWithMobileRotation();

        //请求拉流和IM
        getPresenter().getUserSign();
        getPresenter().getCourseMsgLog();

        setViewWithLiveStatus();
        layout_load_progress.setVisibility(View.GONE);
        /*开始心跳计时*/
        startWatchedTime();

        /*横屏直播，提示横放手机*/
        if (!mPortrait) {
            RemindOrientationDialogFragment remindOrientationDialogFragment = RemindOrientationDialogFragment.getInstance();
            remindOrientationDialogFragment.show(getSupportFragmentManager(), "RemindOrientationDialogFragment");
        }
    }

    /**
     * interval(0, 10s) fires once at once and then every ten seconds. Each tick is observed on the
     * main thread and calls the presenter's heartbeat. If the stream errors, the error is reported
     * with the device ABIs and RxJava ends the subscription, so no further heartbeats are sent.
     */
    private void startWatchedTime() {
        if (mLiveHeart == null) {//10秒心跳
            mLiveHeart = Observable.interval(0, 10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    getPresenter().onHeartBeat();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (throwable != null) {
                                        String cpuABI = AppTool.getAllSupportedAbi();
                                        CrashReportUtils.postException(new RuntimeException("mLiveHeart"), getContext(), throwable.getMessage(), cpuABI, 120040);
                                    }
                                }
                            });
        }
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        courseId = getParamsString("course_id");
        playback = getParamsBoolean("playback", true);
    }

    /**
     * Rebuilds the visible layout from mCourseDetail's status. Status "3" shows the waiting panel
     * and queues the start countdown (task 1). Status "4" removes task 1 and shows either the
     * waiting or the living controls, depending on isLiving. Status "5" hides the controls and
     * fills the finished summary. It requires mCourseDetail to be non-null.
     */
    protected void setViewWithLiveStatus() {//根据直播状态刷新界面：3-未开始，4-直播中，5-已结束
        if ("3".equals(mCourseDetail.getStatus())) {
            layout_wait_live.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.GONE);
            iv_finish_live.setVisibility(View.GONE);
            layout_is_record.setVisibility(View.GONE);
            layout_live_finish.setVisibility(View.GONE);
            layout_living_tip.setVisibility(View.GONE);
            layout_network.setVisibility(View.GONE);
            // The contains check keeps task 1 in the list at most once. A duplicate entry would
            // decrement the remaining time twice per worker pass.
            if (!mTaskList.contains(new Integer(1))) {
                mTaskList.add(1); // 开课倒计时
            }
        } else if ("4".equals(mCourseDetail.getStatus())) {
            if (isLiving) {
                iv_share.setVisibility(View.GONE);
                iv_finish_live.setVisibility(View.VISIBLE);
                layout_wait_live.setVisibility(View.GONE);
            } else {
                iv_share.setVisibility(View.GONE);
                iv_finish_live.setVisibility(View.GONE);
                layout_wait_live.setVisibility(View.VISIBLE);
            }

            tv_live_start.setVisibility(View.GONE);
            tv_time_hint.setVisibility(View.GONE);
            layout_is_record.setVisibility(View.GONE);
            layout_live_finish.setVisibility(View.GONE);
            // Removing task 1 stops the start countdown once the class is live.
            if (mTaskList.contains(new Integer(1))) {
                mTaskList.remove(new Integer(1)); // 开课倒计时
            }
            refreshOnlineNum(mCourseDetail.getStudent_num());

        } else if ("5".equals(mCourseDetail.getStatus())) {
            layout_wait_live.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            iv_finish_live.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
            layout_toolbar.setVisibility(View.GONE);
            // The finished summary shows the cover, title, duration as hh:mm:ss, student count,
            // and the recording note only when record is 1.
            layout_live_finish.setVisibility(View.VISIBLE);
            layout_living_tip.setVisibility(View.GONE);
            layout_network.setVisibility(View.GONE);
            //直播间：结束直播，显示详情，则显示为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            GlideHelps.showImage(mCourseDetail.getImage(), course_image);
            course_title.setText(mCourseDetail.getTitle());
            tv_duration.setText(TimeUtils.formatSecondToHhmmss(mCourseDetail.getDuration()));
            tv_student_num.setText(mCourseDetail.getStudent_num());
            tv_finish_is_record.setVisibility(mCourseDetail.getRecord() == 1 ? View.VISIBLE : View.GONE);
            layout_finish_course_detail.setBackground(DrawableUtil.createGradient(getContext(), 3, 0xffffffff));
        }
    }

    @OnClick({R.id.layout_finish_course_detail, R.id.iv_close_page, R.id.iv_back, R.id.iv_action_meiyan, R.id.tv_live_start,
            R.id.iv_finish_live, R.id.rtmproom_im_model_show, R.id.tv_live_to_finish, R.id.tv_live_to_continue,
            R.id.rtmproom_mirror, R.id.tv_send_text, R.id.iv_share, R.id.rtmproom_camera_switcher_btn, R.id.box_create_playback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_finish_course_detail://完成直播
                notifyOtherOnRefresh(WxAction.REFRESH_COURSE_DETAIL);
                finish();
                break;
            case R.id.iv_back://返回
                // While status is "4", leaving needs confirmation through a dialog. In any other
                // status the screen closes at once.
                if (mCourseDetail != null && "4".equals(mCourseDetail.getStatus())) {
                    showDialog(new DialogModel("离开直播间超过5分钟将自动结束直播哦，请把握好时间！").setCancelText("取消").setSureText("确认")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }));
                } else {
                    finish();
                }
                break;
            case R.id.iv_close_page://关闭直播页面
                notifyOtherOnRefresh(WxAction.REFRESH_COURSE_DETAIL);
                finish();
                break;
            case R.id.iv_action_meiyan://美颜开关
                if (liveRoom == null) {
                    return;
                }
                if (mBeauty) {
                    mBeauty = false;
                    iv_action_meiyan.setImageResource(R.drawable.ic_zhibo_meiyan_def);
                    liveRoom.setBeautyFilter(mBeautyStyle, 0, 0, 0);
                } else {
                    mBeauty = true;
                    iv_action_meiyan.setImageResource(R.drawable.ic_zhibo_meiyan_sel);
                    liveRoom.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                }
                break;
            case R.id.rtmproom_im_model_show://弹幕开启关闭
                // The icon is chosen from the visibility before the toggle. If the chat is visible
                // it gets the "def" icon and is then hidden, and the reverse when it is hidden.
                rtmproom_im_model_show.setBackgroundResource(recy_chat.getVisibility() == View.VISIBLE ? R.mipmap.ic_zhibo_danmu_def : R.mipmap.ic_zhibo_danmu_sel);
                recy_chat.setVisibility(recy_chat.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_finish_live://点击关闭按钮
            case R.id.tv_live_to_finish:
                showDialog(new DialogModel("确定要结束视频直播吗？").setSureText("确认").setCancelText("取消")
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishLive();
                            }
                        }));
                break;
            // Closes any floating player first. It then asks the presenter for the remaining
            // traffic, which is parsed as a double. A value of 0 or less, for example "0", offers
            // a purchase page. Otherwise the three-second countdown starts, with pushRotation set
            // to 0 for landscape courses.
            case R.id.tv_live_start:
                if (FloatManager.getInstance().getBaseFloat() != null) {
                    FloatManager.getInstance().getBaseFloat().destroy();
                }
                if (mCourseDetail == null) {
                    return;
                }
                getPresenter().checkLiveTraffic(new CallBack<HttpLiveTraffic>() {
                    @Override
                    public void call(HttpLiveTraffic trafficResult) {
                        if (Pub.GetDouble(trafficResult.getTraffic_surplus()) <= 0) {
                            showDialog(new DialogModel("剩余直播流量小于等于0G").setCancelText("我知道了").setSureText("购买流量").setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface v, int which) {//流量充值
                                    BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.BUY_FLOW);
                                }
                            }));
                        } else {
                            if (!mPortrait) {//横屏
                                pushRotation = 0;
                            }
                            startPushTaskCountDown();
                        }
                    }
                });
                break;
            // Same as start but without the traffic check.
            case R.id.tv_live_to_continue:
                //继续直播，不检查流量，横屏时推流方向为0
                if (!mPortrait) {
                    pushRotation = 0;
                }
                if (FloatManager.getInstance().getBaseFloat() != null) {
                    FloatManager.getInstance().getBaseFloat().destroy();
                }
                startPushTaskCountDown();
                break;
            case R.id.rtmproom_mirror://镜像
                if (liveRoom != null) {
                    // After toggling the stored mirror flag, the pusher mirrors only when the
                    // front camera is active. The back camera always gets false.
                    liveRoom.toggleMirror();
                    rtmproom_mirror.setImageResource(liveRoom.isBlMirror() ? R.mipmap.ic_zhibo_jingx_2 : R.mipmap.ic_zhibo_jingx);
                    liveRoom.getTXLivePusher().setMirror(liveRoom.isFrontCamera() ? liveRoom.isBlMirror() : false);
                }
                break;
            case R.id.iv_share: // 分享
                share();
                break;
            case R.id.rtmproom_camera_switcher_btn: // 切换摄像头
                if (liveRoom != null && liveRoom.getTXLivePusher() != null) {
                    // After switching, the mirror is applied again because which camera is in
                    // front has just changed.
                    liveRoom.switchCamera();//切换前后摄像头
                    // 仅前置摄像头按镜像设置开启镜像
                    liveRoom.getTXLivePusher().setMirror(liveRoom.isFrontCamera() ? liveRoom.isBlMirror() : false);
                } else {
                    return;
                }
                break;
            case R.id.tv_send_text://发送
                sendText(et_to_speak.getText().toString().trim());
                break;
            case R.id.box_create_playback:
                // The checkbox value is read only when the countdown ends in status "3", where it
                // decides whether recording is requested.
                box_create_playback.toggle();
                break;
        }
    }

    /**
     * Only prepares the UI and queues task 3. The countdown and the later start request happen on
     * the worker thread. Resetting liveCountDown to 3 lets a retry start a fresh three-second
     * count.
     */
    private void startPushTaskCountDown() {
        //开启3秒直播倒计时
        iv_share.setVisibility(View.GONE);//隐藏分享
        iv_finish_live.setVisibility(View.VISIBLE);//显示结束直播
        layout_wait_live.setVisibility(View.GONE);//隐藏直播前反馈
        liveCountDown = 3;
        if (!mTaskList.contains(new Integer(3))) {
            mTaskList.add(3); // 直播倒计时
        }
    }

    /**
     * Returns silently when the input field is empty. A double tap within the fast-click window is
     * dropped. The message is sent as comment type 0 under the default user and course id, and the
     * keyboard closes. The field itself is cleared in addItem once the message appears.
     */
    private void sendText(String s) {
        if (Pub.isStringEmpty(et_to_speak.getText().toString().trim())) {
            return;
        }
        if (Pub.isStringEmpty(s)) {
            ToastTool.showShort("不能发空消息");
            return;
        }
        if (Pub.isFastDoubleClick()) {//检测两次点击
            return;
        }
        ImData imData = new ImData(Config.getDefaultUser(), s, courseId);
        imData.setComment_type(0);
        getPresenter().teacherSend(null, imData);//发送内容到app端
        KeyBoardUtils.closeKeybord(getHoldingActivity());
    }

    /**
     * Both branches end in the base class's permission request for camera and microphone, whose
     * listener passes "Y" to the callback. When the permissions are missing, an explanation dialog
     * comes first and the request runs only after the user confirms. The retry handlers test the
     * passed string with BoolEnum.isTrue.
     */
    protected void checkPermission(final CallBack<String> callback) {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    if (callback != null) {
                        callback.call("Y");
                    }
                }
            }, "直播需要摄像头和麦克风权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("直播需要您手机的摄像头和麦克风权限").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            if (callback != null) {
                                callback.call("Y");
                            }
                        }
                    }, "直播需要摄像头和麦克风权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
                }
            }));
        }
    }

    protected void share() {
        if (mCourseDetail == null) {
            return;
        }
        // Only shows a short toast, and only once the course detail has loaded.
        Toast.makeText(getContext(), "分享", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        if (mCourseDetail == null || !"4".equals(mCourseDetail.getStatus())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void init() {
        super.init();
        //关闭控制台日志输出
        TXLiveBase.setConsoleEnabled(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int widthX = manager.getDefaultDisplay().getWidth();
        int heightX = manager.getDefaultDisplay().getHeight();
        // For example, a 2340×1080 display in landscape still gives windowMin 1080 and windowMax
        // 2340, the same as 1080×2340 in portrait.
        if (widthX <= heightX) {
            windowMin = widthX;
            windowMax = heightX;
        } else {
            windowMin = heightX;
            windowMax = widthX;
        }
        mConstraintLayout = (ConstraintLayout) findViewById(R.id.constraint_layout);
        //布局
        layout_top = (FrameLayout) findViewById(R.id.layout_top);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        et_to_speak = (EditText) findViewById(R.id.et_to_speak);
        layout_warm_prompt = (LinearLayout) findViewById(R.id.layout_warm_prompt);
        recy_chat = (RecyclerView) findViewById(R.id.recy_chat);
        videoViewFull = (TXCloudVideoView) findViewById(R.id.video_view_full_screen);//主播预览 View
        videoViewFull.setLogMargin(12, 12, 80, 60);
        // The loading overlay stays until setCourseData or a successful push hides it.
        layout_load_progress.setVisibility(View.VISIBLE);

        // liveRoom is never set back to null in this class, so onPause, onResume and onDestroy
        // dereference it without checks.
        liveRoom = new LiveRoom(getApplicationContext());//业务逻辑控制类

        getPresenter().getCourseDetail();

        // The worker thread starts with an empty task list and does nothing until a status queues
        // a task.
        startTaskThread();

        /*校验权限*/
        checkPermission(new CallBack<String>() {//校验是否开启得权限
            @Override
            public void call(String s) {
            }
        });

        /*网络监听*/
        addNetworkReceive();

    }

    /**
     * The first callback only announces the current network and records its type. After that, a
     * toast appears only on a real change. For example, Wi-Fi then Wi-Fi is ignored, Wi-Fi then
     * none sets -1 and warns, none then none is ignored, and none then mobile records the type and
     * reports the switch. The receiver is unregistered in onDestroy.
     */
    private void addNetworkReceive() {
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, netBroadcastReceiver.getNetIntentFilter());//进入页面就注册广播监听网络
        netBroadcastReceiver.setOnNetWorkTypeListener(new NetBroadcastReceiver.NetWorkTypeListener() {
            @Override
            public void onNetWorkType(NetworkInfo info) {
                // A null first callback leaves networkType at -1, so the no-network case is
                // already in effect for later comparisons.
                if (networkTipCount == 0) {
                    networkTipCount++;
                    //网络提示,开启Activity就提示用户
                    if (info != null) {
                        networkType = info.getType();
                        String netType = NetWorkUtils.convertNetWorkType(info);
                        iv_network_type.setImageResource(NetWorkUtils.WIFI.equals(netType) ? R.drawable.ic_b_zb_wifi_xxh : R.drawable.ic_b_zb_liuliang_xxh);
                        //网络变化后的提示
                        ToastTool.showShortToast(String.format("当前是%s网络", netType));
                    } else {
                        ToastTool.showShortToast("当前无网络");
                    }
                    return;
                }
                //网络类型未变
                if (info != null && info.getType() == networkType) {
                    return;
                }
                //之前断网，现在仍无网络
                if (info == null && networkType == -1) {
                    return;
                }
                //之前有网，现在没有
                if (info == null) {
                    networkType = -1;
                    ToastTool.showShortToast("当前无网络");
                } else {
                    //切换网络
                    networkType = info.getType();
                    String netType = NetWorkUtils.convertNetWorkType(info);
                    iv_network_type.setImageResource(NetWorkUtils.WIFI.equals(netType) ? R.drawable.ic_b_zb_wifi_xxh : R.drawable.ic_b_zb_liuliang_xxh);
                    //网络变化后的提示
                    ToastTool.showShortToast(String.format("网络已切换至%s网络", netType));
                }
            }
        });
    }

    /**
     * Builds everything that needs the course data: the rounded backgrounds, the playback
     * checkbox, the send actions, the chat list and its faded top edge. It is called from
     * setCourseData, so the title branch at the end always sees a loaded detail.
     */
    protected void initView() {
        et_to_speak.setBackground(DrawableUtil.createGradient(getContext(), 18, 0x21000000));
        layout_warm_prompt.setBackground(DrawableUtil.createGradient(getContext(), 3, 0x21000000));
        tv_time_hint.setBackground(DrawableUtil.createGradient(getContext(), 22, 0x21000000));
        tv_live_start.setBackground(DrawableUtil.createGradient(getContext(), 22, getResources().getColor(R.color.main)));
        tv_send_text.setBackground(DrawableUtil.createGradient(getContext(), 18, 0xffffffff));
        layout_living_tip.setBackground(DrawableUtil.createGradient(getContext(), 20, 0x21000000));
        v_red_circle.setBackground(DrawableUtil.createGradient(getContext(), 3, 0xfff43530));
        tv_live_to_continue.setBackground(DrawableUtil.createGradient(getContext(), 22, 0xffffffff));
        tv_live_to_finish.setBackground(DrawableUtil.createGradient(getContext(), 22, 0xffffffff));

        layout_network.setBackground(DrawableUtil.createGradient(getContext(), 22, 0x21000000));

        /*是否开启直播回放*/
        box_create_playback.setCheck(playback);

        /*输入框发送监听*/
        et_to_speak.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed, by returning true. Other editor actions
                // keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    /*不允许发布空*/
                    sendText(et_to_speak.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        et_to_speak.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button appears only when the trimmed text is non-empty, so input made
                // only of spaces keeps it hidden.
                if (Pub.isStringEmpty(et_to_speak.getText().toString().trim())) {
                    tv_send_text.setVisibility(View.GONE);
                } else {
                    tv_send_text.setVisibility(View.VISIBLE);
                }
            }
        });
        /*直播间的聊天信息*/
        RecyclerViewUtils.initRecyclerView(recy_chat, getContext());
        // Chat rows are not clickable as a whole; only image thumbnails react to taps. Each row
        // shows a time, avatar, name, role and the body for its message type.
        mChatAdapter = new EasyAdapter<ImData, ViewHolder>(getContext(), R.layout.item_video_live_chat) {
            @Override
            protected boolean isEnabled(int position) {//不可点
                return false;
            }

            @Override
            public void convert(ViewHolder holder, ImData model, int position) {
                if (Pub.isStringNotEmpty(model.getCreated_at())) {
                    // Times longer than 14 characters lose their first five and last three
                    // characters. For example, a 19-character value keeps characters 5 through 15.
                    // Shorter values are shown as they are.
                    holder.setText(R.id.tv_created_at, model.getCreated_at().length() > 14 ? model.getCreated_at().substring(5, model.getCreated_at().length() - 3) : model.getCreated_at());
                } else {
                    holder.setText(R.id.tv_created_at, "");
                }
                holder.itemView.setBackground(DrawableUtil.createGradient(TeacherVideoLiveActivity.this.getContext(), 3, 0x21000000));
                int type = model.getType();
                ImageView left_pic = (ImageView) holder.getView(R.id.item_message_left_pic);
                ImageView left_image = (ImageView) holder.getView(R.id.item_message_left_image);
                // Every part's visibility is reset here because holders are recycled. The switch
                // below then shows only the parts the current type needs.
                holder.setVisible(R.id.item_message_left_text, false);

                holder.setVisible(R.id.iv_msg_tag, true);
                holder.setVisible(R.id.item_message_left_image, true);
                holder.setVisible(R.id.item_message_left_name, true);
                holder.setVisible(R.id.tv_created_at, true);
                holder.setVisible(R.id.item_role, true);
                holder.setVisible(R.id.tv_content, false);
                left_pic.setVisibility(View.GONE);
                String name = model.getName();

                // Names of 4 or more characters are cut to their first four plus "...". For
                // example, "abcdef" becomes "abcd...", and so does "abcd" itself.
                holder.setText(R.id.item_message_left_name, (!TextUtils.isEmpty(name) && name.length() >= 4) ?
                        name.substring(0, 4) + "..." : name);

                // The "-" separator is added only when the role string is non-empty.
                holder.setText(R.id.item_role, String.format("%s%s", Pub.isStringEmpty(model.getRoleString()) ? "" : "-", GuestTypeEnum.getRole(model.getRoleString())));
                GlideHelps.showRoundImage(model.getAvatar(), left_image, R.drawable.pic_default_chart);
                // The tag icon appears only for comment type 2.
                holder.setVisible(R.id.iv_msg_tag, model.getComment_type() == 2);
                switch (type) {
                    case 0: // 文字消息
                        holder.setVisible(R.id.item_message_left_text, true);
                        holder.setText(R.id.item_message_left_text, model.getExt() != null ? model.getExt().getText() : "");
                        break;
                    case 1: // 图片消息
                        left_pic.setVisibility(View.VISIBLE);//发消息图片
                        GlideHelps.showImageRadiusHold(model.getExt().getSrc(), left_pic, R.drawable.default_load_image, 5);
                        left_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Collects the sources of every image message in list order and
                                // works out where the tapped one falls among them. For example,
                                // with types [0,1,0,1] and a tap on index 3, the images list holds
                                // two sources and viewing starts at index 1.
                                ArrayList<String> images = new ArrayList<String>();
                                List<ImData> data = mChatAdapter.getListData();
                                int currentIndex = data.indexOf(model);
                                int currentSelectIndex = 0;
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getType() == 1) {
                                        images.add(data.get(i).getExt().getSrc());
                                        if (currentIndex == i) {
                                            currentSelectIndex = images.size() - 1;
                                        }
                                    }
                                }
                                ZoomableActivity.show(TeacherVideoLiveActivity.this.getContext(), images, currentSelectIndex);

                            }
                        });
                        break;
                    // Type 14 rows show only the centered content text, without the avatar, name,
                    // role or tag.
                    case 14: // 提示消息
                        holder.setVisible(R.id.iv_msg_tag, false);
                        holder.setVisible(R.id.item_message_left_name, false);
                        holder.setVisible(R.id.item_message_left_image, false);
                        holder.setVisible(R.id.item_role, false);
                        holder.setVisible(R.id.tv_content, true);
                        holder.setText(R.id.tv_content, model.getContent());
                        break;
                }
            }
        };
        recy_chat.setAdapter(mChatAdapter);

        // Fades the top of the chat list. The gradient runs from transparent at y=0 to black at
        // y=100, and DST_IN keeps the existing pixels only as strongly as the gradient's alpha, so
        // messages near the top edge fade out. Software layering is set on recy_chat for this
        // masking.
        mPaint = new Paint();
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        linearGradient = new
                LinearGradient(0, 0, 0, 100, new int[]{Color.TRANSPARENT, Color.BLACK}, null,
                Shader.TileMode.CLAMP);
        recy_chat.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        recy_chat.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                mPaint.setXfermode(xfermode);
                mPaint.setShader(linearGradient);
                float height = 100;
                c.drawRect(0, 0, parent.getRight(), height, mPaint);
                mPaint.setXfermode(null);
                // Restoring to layerId merges the masked layer saved in onDraw, so the fade
                // applies to all the items drawn in between.
                c.restoreToCount(layerId);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Saved before the children draw so that they land in an offscreen layer that
                // onDrawOver can mask.
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        if (mCourseDetail != null) {
            if (!TextUtils.isEmpty(mCourseDetail.getTitle())) {
                tv_title.setText(mCourseDetail.getTitle());
            }
        }
    }


    /**
     * Sends an empty-text command message of the given type to the course's group, with the
     * current customer's nickname and avatar when there is one. It needs mCourseDetail for the
     * group id.
     */
    private void sendCommand(int code) {
        ImData imData = new ImData();
        imData.setType(code);
        ImExt ext = new ImExt();
        ext.setText("");
        imData.setExt(ext);
        ImUser user_ = new ImUser();
        if (Config.getCurrCustomer() != null) {
            user_.setNickname(Config.getCurrCustomer().getNickname());
            user_.setAvatar(Config.getCurrCustomer().getAvatar());
        }

        imData.setFrom_user(user_);
        imData.setGroup_id(mCourseDetail.getGroup_id());
        getPresenter().send(null, imData);
    }

    @Override
    public TeacherVideoLivePresenter createPresenter() {
        return new TeacherVideoLivePresenter();
    }

    @Override
    public String setAppTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_video_live;
    }

    /**
     * Lays out the panels and push orientation again after every configuration change, including
     * the ones that setRequestedOrientation causes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initWithMobileRotation();
    }

    /**
     * Maps the display rotation to a panel layout, the push home orientation and the background
     * render rotation. In status "5" it forces portrait and treats the rotation as 0. While live,
     * the render rotation is always 0, and only the home orientation follows the device.
     */
    public void initWithMobileRotation() {
        if (mCourseDetail == null) return;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();// 该值表示当前屏幕正方向的旋转角度
        int pushBgRotation = 0; // Background 相对于 PushView 的绝对角度
        if ("5".equals(mCourseDetail.getStatus())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rotation = 0;
        }

        // Rotation 0 gives pushRotation 1. Rotation 90 gives pushRotation 0, with the
        // background at 270. Rotation 270 gives pushRotation 2, with
        // the background at 90. ROTATION_180 changes nothing, so the previous pushRotation and
        // layout stay.
        switch (rotation) {
            case Surface.ROTATION_0: // 正竖屏
                pushRotation = 1;
                initLayoutTopBottom(rotation);
                // A bias of 0.5 centres both panels. With full-width panels in portrait they stack
                // at the top and bottom.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(mConstraintLayout);
                constraintSet.setHorizontalBias(layout_bottom.getId(), 0.5f);
                constraintSet.setHorizontalBias(layout_top.getId(), 0.5f); // 上下铺满
                constraintSet.applyTo(mConstraintLayout);
                break;
            case Surface.ROTATION_90: // 横屏
                pushBgRotation = 270;
                pushRotation = 0;
                initLayoutTopBottom(rotation);
                ConstraintSet constraintSet3 = new ConstraintSet();
                constraintSet3.clone(mConstraintLayout);
                // In landscape the bottom panel moves to the start side and the top panel to the
                // end side. With their 46% and 54% widths they sit side by side across the screen.
                constraintSet3.setHorizontalBias(layout_bottom.getId(), 0f);
                constraintSet3.setHorizontalBias(layout_top.getId(), 1.0f); // 上下铺满
                constraintSet3.applyTo(mConstraintLayout);
                break;
            case Surface.ROTATION_180:
                break;
            case Surface.ROTATION_270: // 横屏
                pushBgRotation = 90;
                pushRotation = 2;
                initLayoutTopBottom(rotation);
                ConstraintSet constraintSet2 = new ConstraintSet();
                constraintSet2.clone(mConstraintLayout);
                constraintSet2.setHorizontalBias(layout_bottom.getId(), 0f);
                constraintSet2.setHorizontalBias(layout_top.getId(), 1.0f); // 上下铺满
                constraintSet2.applyTo(mConstraintLayout);
                break;
        }
        TXLivePusher txLivePusher = liveRoom.getTXLivePusher();  // 获取到推流类对象
        if (txLivePusher == null) return;
        // While pushing, the preview is drawn upright, which matches the rotation 0 that the
        // create-room success callback sets.
        if (isLiving) {
            pushBgRotation = 0;
        }
        txLivePusher.setRenderRotation(pushBgRotation); // 停止预览时设置背景 View 的 Rotation
        TXLivePushConfig mTXPushConfig = txLivePusher.getConfig();
        mTXPushConfig.setHomeOrientation(pushRotation);
        txLivePusher.setConfig(mTXPushConfig);
    }

    /**
     * Sets the panel widths, the hint margins and the prompt text size for the rotation.
     * ROTATION_180 leaves everything as it was. Example: with windowMax 2340, landscape gives the
     * top panel (int)(2340×0.54)=1263 px and the bottom panel (int)(2340×0.46)=1076 px.
     */
    public void initLayoutTopBottom(int rotation) {
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) layout_top.getLayoutParams();
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) layout_bottom.getLayoutParams();

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) tv_time_hint.getLayoutParams();
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) layout_warm_prompt.getLayoutParams();

        switch (rotation) {
            case Surface.ROTATION_0: // 正竖屏
                // In portrait both panels take the short side, so they span the full width.
                params1.width = windowMin;
                params2.width = windowMin;
                tv_warm_prompt.setTextSize(14f);
                params3.setMargins(0, DensityUtil.dp2px(getContext(), 8), 0, 0);
                params4.setMargins(0, DensityUtil.dp2px(getContext(), 8), 0, 0);
                break;
            case Surface.ROTATION_270: // 横屏
                params1.width = (int) (windowMax * 0.54);
                params2.width = (int) (windowMax * 0.46);
                tv_warm_prompt.setTextSize(12f);
                params3.setMargins(0, 0, 0, 0);
                params4.setMargins(0, DensityUtil.dp2px(getContext(), 10), 0, 0);
                break;
            case Surface.ROTATION_180:
                break;
            case Surface.ROTATION_90: // 横屏
                params1.width = (int) (windowMax * 0.54);
                params2.width = (int) (windowMax * 0.46);
                tv_warm_prompt.setTextSize(12f);
                params3.setMargins(0, 0, 0, 0);
                params4.setMargins(0, DensityUtil.dp2px(getContext(), 10), 0, 0);
                break;
        }
    }

    private LiveRoom liveRoom;

    // 关闭页面调用记得销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTaskThread = true;
        liveRoom.stopLocalPreview();
        liveRoom.logout();
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver); // 用于移除广播
        }
        releaseLiveHeart();
    }

    /**
     * Clearing the field after disposing lets startWatchedTime create a new heartbeat later.
     */
    public void releaseLiveHeart() {
        if (mLiveHeart != null && !mLiveHeart.isDisposed()) {
            mLiveHeart.dispose();
            mLiveHeart = null;
        }
    }

    // 切换到后台时调用
    @Override
    public void onPause() {
        super.onPause();
        // Lets the live room handle going to the background while the activity is paused, and
        // switchToForeground reverses it on resume.
        liveRoom.switchToBackground();
    }

    // 切换回前台时调用
    @Override
    public void onResume() {
        super.onResume();
        liveRoom.switchToForeground();
    }

    @Override
    public void toTIMmanagerLogin(String userId, String userSign) {
        liveRoom.login(userId, userSign, new LiveRoom.LoginCallback() {
            @Override
            public void onSuccess(String loginUserId) {
                //申请进入群聊
                getPresenter().applyJoinGroup();

                /* 登录 IM 成功 */
                getPresenter().addImListenter();//注册监听回调消息
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void setLiveUrlData(WxMap map, boolean is_record) {
        isLiving = true;
        mCourseDetail.setStatus("4");
        setViewWithLiveStatus();
        pushUrl = String.format("%s%s", map.get("push_url"), is_record ? "&record=hls" : "");
        startPush();
    }

    /**
     * Shows the live tips, restarts the preview, sets the pause image and applies the current
     * beauty and mute settings before creating the room, so the stream starts with them. The retry
     * handlers also call this again.
     */
    public void startPush() {
        layout_living_tip.setVisibility(View.VISIBLE);
        layout_network.setVisibility(View.VISIBLE);
        liveRoom.startLocalPreview(videoViewFull);
        liveRoom.setPauseImage(BitmapFactory.decodeResource(getResources(), R.mipmap.pause_publish));
        if (mBeauty) {
            liveRoom.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        } else {
            liveRoom.setBeautyFilter(mBeautyStyle, 0, 0, 0);
        }
        liveRoom.setMute(mPusherMute);
        liveRoom.createRoom("", "", pushUrl, mLiveRoomCallback);
    }

    @Override
    public void finishLiveDeal(WxMap map) {
        mCourseDetail.setStatus("5");
        mCourseDetail.setDuration(Pub.GetInt(map.get("duration")));
        mCourseDetail.setRecord(BoolEnum.isTrue(map.get("record")) ? 1 : 0);
        mCourseDetail.setStudent_num(map.get("student_num"));
        setViewWithLiveStatus();
    }

    /**
     * Handles the room-creation result. On success the preview goes upright, the home orientation
     * is applied and the loading overlay is hidden. On error the push is stopped, and a retry
     * action is attached only for the error codes listed.
     */
    LiveRoom.CreateRoomCallback mLiveRoomCallback = new LiveRoom.CreateRoomCallback() {
        @Override
        public void onSuccess(String data) {
            TXLivePusher pusher = liveRoom.getTXLivePusher();
            if (pusher == null) return;
            pusher.setRenderRotation(0); // 开始预览后，背景 View 的 Rotation = 0
            TXLivePushConfig mTXPushConfig = pusher.getConfig();
            mTXPushConfig.setHomeOrientation(pushRotation);
            pusher.setConfig(mTXPushConfig);

            if (layout_load_progress.isShown()) {
                layout_load_progress.setVisibility(View.GONE);
                dismissLoadingView();
            }
        }

        @Override
        public void onError(int errCode, String errInfo) {
            stopPublishRtmp(errInfo);
            // For -1301 and -1302, a tap on retry first checks the camera and microphone
            // permissions and restarts the push only once they pass. For -1307 and -1313, it
            // restarts directly and also sends the start command. For other codes no listener is
            // attached here.
            if (errCode == -1301) {
                tv_try_agin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPermission(new CallBack<String>() {//校验是否开启得权限
                            @Override
                            public void call(String b) {
                                if (BoolEnum.isTrue(b)) {
                                    layout_living_tip.setVisibility(View.VISIBLE);
                                    layout_network.setVisibility(View.VISIBLE);
                                    //重新开始视频直播推流
                                    startPush();
                                    showLoadingView(false);
                                    tv_try_agin.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            } else if (errCode == -1302) {
                tv_try_agin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPermission(new CallBack<String>() {//校验是否开启得权限
                            @Override
                            public void call(String b) {
                                if (BoolEnum.isTrue(b)) {
                                    layout_living_tip.setVisibility(View.VISIBLE);
                                    layout_network.setVisibility(View.VISIBLE);
                                    //重新开始视频直播推流
                                    startPush();
                                    showLoadingView(false);
                                    tv_try_agin.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            } else if (errCode == -1307 || errCode == -1313) {
                tv_try_agin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout_living_tip.setVisibility(View.VISIBLE);
                        layout_network.setVisibility(View.VISIBLE);
                        //重新开始视频直播推流
                        startPush();
                        sendCommand(ImData.IM_TYPE_COMMAND_START);
                        showLoadingView(false);
                        tv_try_agin.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
            // 无推流状态或无网络时显示0
            if (status == null || networkType == -1) {
                tv_liuliang_data.setText("0KB/s");
                return;
            }
            // NET_SPEED is divided by 8 with integer division, so 800 shows "100KB/s" and 7 shows
            // "0KB/s".
            int speed = status.getInt("NET_SPEED");
            String data = String.format("%sKB/s", speed / 8);
            tv_liuliang_data.setText(data);
        }
    };

    /**
     * Stops the preview, covers it with the loading overlay and turns the error text into a
     * tap-to-retry label.
     */
    private void stopPublishRtmp(String tip) {//停止推流
        liveRoom.stopLocalPreview();
        layout_load_progress.setVisibility(View.VISIBLE);
        tv_try_agin.setText(String.format("%s，点击重试", tip));
        tv_try_agin.setVisibility(View.VISIBLE);
        dismissLoadingView();
    }

    @Override
    public void addItem(ImData data) {
        if (mChatAdapter.getListData().size() > 0
                && Pub.isStringNotEmpty(data.getMsg_id())
                && data.getMsg_id().equals(((ImData) mChatAdapter.getListData().get(mChatAdapter.getListData().size() - 1)).getMsg_id())) {
            return;
        }
        mChatAdapter.add(data);
        recy_chat.getLayoutManager().scrollToPosition(mChatAdapter.getItemCount() - 1);//自动滚动到底部
        recy_chat.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recy_chat != null) {
                    recy_chat.scrollBy(0, -1);
                }
            }
        }, 100);//判断延迟在滚动
        et_to_speak.setText("");
    }

    @Override
    public void setCourseListenImlog(List<ImData> data) {
        mChatAdapter.putList(data);
        recy_chat.getLayoutManager().scrollToPosition(mChatAdapter.getItemCount() - 1);
        recy_chat.postDelayed(new Runnable() {
            @Override
            public void run() {
                recy_chat.scrollBy(0, -1);
            }
        }, 100);
    }

    /**
     * Starts the worker unless one is already alive. Each pass walks a snapshot of mTaskList,
     * posts the UI work for each task to the main thread and sleeps 998 ms. Exceptions are
     * printed, and the loop goes on. The thread ends when stopTaskThread is set, or at once if
     * task 1 or 2 finds mCourseDetail null.
     */
    protected void startTaskThread() {
        if (mTaskThread != null && mTaskThread.isAlive()) {
            return;
        }
        mTaskThread = new Thread(new Runnable() {
            @Override
            public void run() {
                do {
                    try {
                        for (int task : mTaskList) {
                            switch (task) {
                                case 1: // 开课时间
                                    if (mCourseDetail == null) {
                                        return;
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The remaining time is counted down on the UI thread.
                                            // From 2 it shows 1, then 0, and on the next pass
                                            // 0−1<0, so task 1 is removed and the start-time text
                                            // is shown.
                                            if (mCourseDetail.getStart_remaining_time() - 1 < 0) {
                                                // 开课时间到
                                                if (mTaskList.contains(new Integer(1))) {
                                                    mTaskList.remove(new Integer(1));
                                                }
                                                if (tv_time_hint != null) {
                                                    tv_time_hint.setText("课程已到开课时间");
                                                }
                                            } else {
                                                mCourseDetail.setStart_remaining_time(mCourseDetail.getStart_remaining_time() - 1);
                                                if (tv_time_hint != null) {
                                                    tv_time_hint.setText(String.format("距开课时间剩余：%s", TimeUtils.formatSecondToHhmmss(mCourseDetail.getStart_remaining_time())));
                                                }
                                            }
                                        }
                                    });
                                    break;
                                case 2: // 直播时长
                                    if (mCourseDetail == null) {
                                        return;
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Adds one second per pass while task 2 is queued, so
                                            // the shown duration follows the worker's roughly
                                            // one-second period, not the wall clock.
                                            mCourseDetail.setDuration(mCourseDetail.getDuration() + 1);
                                            if (tv_live_time != null) {
                                                //每隔1秒刷新直播时长
                                                tv_live_time.setText(TimeUtils.formatSecondToHhmmss(mCourseDetail.getDuration()));
                                            }
                                        }
                                    });
                                    break;
                                case 3://倒计时
                                    // With liveCountDown starting at 3, the passes show 3, 2 and
                                    // 1. When it reaches 0, task 3 is replaced by the duration
                                    // task 2 and the start request is sent.
                                    if (liveCountDown <= 0) {
                                        //倒计时器，界面标题
                                        if (mTaskList.contains(new Integer(3))) {
                                            mTaskList.remove(new Integer(3)); // 直播倒计时
                                        }
                                        if (!mTaskList.contains(2)) {
                                            mTaskList.add(2); // 直播计时更新
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (tv_live_countdown != null) {
                                                    tv_live_countdown.setVisibility(View.GONE);
                                                }
                                                if (liveRoom == null) return;
                                                // In status "3" the playback checkbox decides
                                                // recording. In status "4" the course's own record
                                                // flag is reused.
                                                if ("3".equals(mCourseDetail.getStatus()) && box_create_playback != null) {
                                                    getPresenter().v1UserCourseLiveStart(courseId, box_create_playback.isCheck());//重开立即直播，需要后台开启录制
                                                } else if ("4".equals(mCourseDetail.getStatus())) {
                                                    getPresenter().v1UserCourseLiveStart(courseId, mCourseDetail.getRecord() == 1);//立即直播
                                                }
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (tv_live_countdown != null) {
                                                    tv_live_countdown.setVisibility(View.VISIBLE);
                                                    tv_live_countdown.setText(String.valueOf(liveCountDown));
                                                    AnimationSet animationSet = new AnimationSet(true);
                                                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                                                    alphaAnimation.setDuration(1000);
                                                    // 文字放大的动画
                                                    ScaleAnimation scaleAnimation = new ScaleAnimation(
                                                            0.5f, 2f, 0.5f, 2f, Animation.RELATIVE_TO_SELF,
                                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                    scaleAnimation.setDuration(1000);
                                                    animationSet.addAnimation(alphaAnimation);
                                                    animationSet.addAnimation(scaleAnimation);
                                                    tv_live_countdown.startAnimation(animationSet);
                                                    // The decrement happens on the UI thread inside the
                                                    // posted task and only when the view exists, so the
                                                    // worker may read the old value in the next pass.
                                                    liveCountDown--;
                                                }
                                            }
                                        });
                                    }
                                    break;
                            }
                        }
                        // Sets the period of every task at about one second.
                        Thread.sleep(998);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                } while (!stopTaskThread);
            }
        });
        mTaskThread.start();
    }

    @Override
    public void callBackForceOffline() {
        isLiving = false;
        if (liveRoom != null && liveRoom.getTXLivePusher() != null) {
            liveRoom.getTXLivePusher().stopPusher();
        }
        showDialog(new DialogModel("您的账号在其它端开启直播，请重新进入直播间").setCancelable(false).setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }));
    }

    @Override
    public void refreshOnlineNum(String current_num) {
        if (tv_listen_num != null) {

            tv_listen_num.setText(String.format("%s人次", Pub.isStringEmpty(current_num) ? "0" : current_num));
        }
    }

    @Override
    public void changeCourseScreenSuccess() {
        mPortrait = !mPortrait;
        if (mPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void finishLive() {//结束直播
        if (liveRoom.getTXLivePusher() != null) {
            liveRoom.getTXLivePusher().stopPusher();
        }
        isLiving = false;
        //没有网络时，直接finish
        if (networkType != -1) {
            getPresenter().v1UserCourseLiveFinish(courseId);
        } else {
            finish();
        }
    }

}
