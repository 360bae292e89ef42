/*
 * Drives a live voice-course screen: a header with the course state, a main list of text, image
 * and voice messages, a side strip of comments, a slide viewer and a tabbed input panel. The
 * presenter loads the course and messages and calls back into the view methods here, which fill
 * the widgets and keep the playback state in `queue`, `positionInImDataPlaying` and
 * `lastOneProgress`. Voice messages play in order through a `WxQueue` whose head is the current
 * item, and the inner `Player` callbacks advance that queue and update the rows. Leaving an ended
 * course while audio plays can hand playback to a floating window managed by `FloatManager`. A
 * 10-second heartbeat and a one-minute study-duration report run until `onDestroy` stops them.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.HomeWatcherReceiver;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.VoiUpTask;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.course.GuestTypeEnum;
import com.dorrera.jiheuniversity.model.course.HttpBroadcast;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.play.AudioFloat;
import com.dorrera.jiheuniversity.ui.play.BaseFloat;
import com.dorrera.jiheuniversity.ui.play.FloatManager;
import com.dorrera.jiheuniversity.ui.play.copy.VoiceBroadcastActivityCopy;
import com.dorrera.jiheuniversity.ui.weight.PPtImageView;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.base.receiver.NetBroadcastReceiver;
import com.dorrera.jiheuniversity.vp.common.ChooseShootTypeDialog;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.dorrera.jiheuniversity.vp.course.live.voicecomment.VoiceCommentFragment;
import com.dorrera.jiheuniversity.vp.dialog.CourseShareDialog;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.common.tool.ViewTool;
import com.raltevia.common.tool.context.ActivityTool;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.AppTool;
import com.raltevia.core.tools.CrashReportUtils;
import com.raltevia.core.tools.record.AudioPlayer;
import com.tencent.qcloud.uikit.WxQueue;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.video.CameraActivity;
import com.tencent.qcloud.uikit.custom.ImData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Activity bound to `VoiceBroadcastPresenter` through `VoiceBroadcastView`. The quick-list base
 * class supplies `mRecyclerView`, the adapter of `ImData` rows and the head view that
 * `initHeadView` reads from.
 */
public class VoiceBroadcastActivity 
        extends WxListQuickActivity<ImData, VoiceBroadcastView, VoiceBroadcastPresenter> 
        implements VoiceBroadcastView {

    /**
     * Bottom input bar, shown by `setCourseDetail` only when the course allows sending messages.
     */
    @BindView(R.id.bottom_button_layout)        View bottom_button_layout;

    /**
     * Tab strip and panels of the input area; `setImType` greys out every tab label and icon, then
     * highlights the chosen one and shows its panel.
     */
    @BindView(R.id.im_keyboard_layout)          View imLayout;
    @BindView(R.id.im_keyboard_edit)            TextView textTagTv;
    @BindView(R.id.image_keyboard_edit)         ImageView imageEdit;
    @BindView(R.id.im_keyboard_voice)           TextView voiceTagTv;
    @BindView(R.id.image_keyboard_voice)        ImageView imageVoice;
    @BindView(R.id.im_keyboard_pic)             TextView imgTagTv;
    @BindView(R.id.image_keyboard_pic)          ImageView imagePic;
    @BindView(R.id.im_keyboard_data)            TextView dataTagTv;
    @BindView(R.id.image_keyboard_data)         ImageView imageData;
    @BindView(R.id.im_text_layout)             View textLayout;
    @BindView(R.id.im_voice_layout)            View voiceLayout;
    @BindView(R.id.comment_area)                WxEditText mCommentArea;

    /**
     * Side list of comments, fed by `mAdapter` and shown or hidden by the show-comment toggle.
     */
    @BindView(R.id.comment_recycle)            RecyclerView mCommentRecycle;
    /**
     * Question toggle: its selected state decides whether `sendText` marks a message as a
     * question.
     */
    @BindView(R.id.question_area)               WxTextView mQuestionArea;
    @BindView(R.id.question_image)              ImageView mQuestionImage;
    @BindView(R.id.question_area_layout)        LinearLayout question_area_layout;
    @BindView(R.id.show_comment_button)         ImageView mShowCommentButton;
    @BindView(R.id.upload_progress)             ProgressBar mUploadProgress;
    @BindView(R.id.forbid_layout)               LinearLayout forbidLayout;

    /**
     * Slide viewer and its collapse control; both are hidden when the course has no slide list.
     */
    @BindView(R.id.ppt_image_view)              PPtImageView mPPtImageView;
    @BindView(R.id.pick_up_name)                WxTextView mPickUpName;
    @BindView(R.id.ppt_layout)                  FrameLayout mPPtLayout;
    @BindView(R.id.pick_up_layout)              LinearLayout mPickUpLayout;
    @BindView(R.id.tv_ppt_num)                  TextView mTvPPtNum;
    @BindView(R.id.layout_network_tip)          LinearLayout mLayoutNetworkTip;

    @BindView(R.id.promulgator_user_head)       ImageView mPromulgatorUserHead;

    @BindView(R.id.study_times)                 WxTextView mStudyTimes;
    @BindView(R.id.im_voice_layout_ending)      WxButton endingButton;

    /**
     * Front and back faces of the flip card; `flipClassModel` rotates between the normal view and
     * the listen-mode view.
     */
    @BindView(R.id.layout_attend_model)         RelativeLayout mLayoutAttendModel;
    /**
     * Floating button that scrolls back to the voice being played; `setTvBackPlayVoice` shows it
     * only while that row is off screen.
     */
    @BindView(R.id.iv_back_play_voice)          ImageView mIvBackPlayVoice;
    @BindView(R.id.iv_barrage)                  ImageView mIvBarrage;
    @BindView(R.id.promulgator_name)            WxTextView mPromulgatorName;

    @BindView(R.id.layout_listen_model)         LinearLayout mLayoutListenModel;

    LinearLayout mLlLiveState;
    WxTextView mCourseName;
    WxTextView mLiveState;
    WxTextView mLiveArea;
    WxTextView mCourseDescription;
    WxTextView mCourseInformation;
    protected View lineView;
    protected WxTextView invitePeople;
    protected LinearLayout mLlRule;
    protected WxTextView tvRuleTitle;
    protected LinearLayout userRuleLayout;
    protected LinearLayout teacherRuleLayout;
    /**
     * Flip animators loaded once in `initFlipModel`; `flipClassModel` swaps their targets on each
     * flip.
     */
    AnimatorSet mRightOutSet;
    AnimatorSet mLeftInSet;
    /**
     * Listen-mode controller, created the first time `clickBarrage` runs and given the course data
     * that exists at that moment.
     */
    VoiceListenModel voiceListenModel;

    protected String courseId;
    protected String learn_id;

    /**
     * Tab codes passed to `setImType`. `IM_TYPE_END` has no case there, so passing it only resets
     * every tab and hides both panels.
     */
    protected static final int IM_TYPE_VOICE = 0x00;
    protected static final int IM_TYPE_TEXT = 0x01;
    protected static final int IM_TYPE_PIC = 0x02;
    protected static final int IM_TYPE_DATA = 0x03;
    protected static final int IM_TYPE_END = 0x04;
    protected static final int IM_TYPE_ENDED = 0x05;

    /**
     * Playback queue. Its head is the voice playing now, followed by the later voice messages. It
     * is null until the first playback and is replaced whenever a different voice is clicked.
     */
    WxQueue<ImData> queue;
    /**
     * Countdown to the start of the broadcast; any running one is cancelled before a new one
     * starts and again in `onDestroy`.
     */
    CountDownTimer timer;
    /**
     * Slide entries handed to `initPPtImageView`, kept so that the listen-mode controller can be
     * given the same list.
     */
    List<HttpCourseDatum> pttOrImageList;

    /**
     * Reads the course id and learn id that `show` put into the launch bundle; later calls pass
     * these ids to the presenter and to screens opened from here.
     */
    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        courseId = getParamsString("course_id");
        learn_id = getParamsString("learn_id");
    }

    /**
     * `initHeadView` must run before `initHeadViewListener`, because the listeners are attached to
     * fields that `initHeadView` assigns.
     */
    @Override
    protected void execHeadView() {
        super.execHeadView();
        initHeadView();
        initHeadViewListener();
    }

    /**
     * `mAdapter` drives the comment strip, separate from the base adapter of the main message
     * list. `mLiveHeart` is the heartbeat subscription, non-null while it runs.
     */
    private EasyAdapter mAdapter;
    private Disposable mLiveHeart;

    /**
     * Sets the head, page and row layouts for the base list and turns off load-more, so the whole
     * message list arrives through the presenter.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setHeadViewId(R.layout.activity_voice_broadcast_head)
                .setLayoutResId(R.layout.activity_voice_broadcast)
                .setItemResourceId(R.layout.item_message_left)
                .setLoadEnable(false);
    }

    /**
     * Static launcher. It stores both ids in the bundle, lets `showClass` choose this class or its
     * copy class, and adds `FLAG_ACTIVITY_NEW_TASK` because the context may not be an Activity.
     */
    public static void show(Context context, final String course_id, final String learnId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course_id);
        bundle.putString("learn_id", learnId);
        intent.putExtras(bundle);
        Class cls = showClass(intent, course_id);
        intent.setClass(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Chooses which of the two player activities opens a course, so that two courses can each keep
     * their own task. With a floating window open, a different course first destroys that window.
     * Then the same course reopens the class that owns the window, and a different course opens
     * the other class.
     */
    public static Class<?> showClass(Intent intent, String course_id){
        Class cls = VoiceBroadcastActivity.class;
        if(FloatManager.getInstance().getBaseFloat()!=null){
            boolean courseEqual = course_id.equals(FloatManager.getInstance().getCourseId());
            boolean bl_nocopy = !FloatManager.getInstance().getClassType().getSimpleName().endsWith("Copy");
            if(courseEqual==false){
                FloatManager.getInstance().getBaseFloat().destroy();
            }
            // With `courseEqual`, the copy class is chosen when the window's class is the copy.
            // Without it, the copy class is chosen when the window's class is not the copy.
            // Example: the window runs the plain class for course A and B is opened, so
            // `bl_nocopy` is true and B opens in the copy class.
            if((courseEqual)?bl_nocopy==false:bl_nocopy){
                cls = VoiceBroadcastActivityCopy.class;
            }
        }else {
            // With no float, a course already recorded under "task_play" or "task_play_copy"
            // reopens its own class. An unknown course goes to the class of the high-priority
            // task and replaces that task's contents.
            if (!course_id.equals(FloatManager.getInstance().getTaskCourseMap().get("task_play"))) {
                if (course_id.equals(FloatManager.getInstance().getTaskCourseMap().get("task_play_copy"))) {
                    cls = VoiceBroadcastActivityCopy.class;
                } else {
                    if (!"task_play".equals(FloatManager.getInstance().getHighCreatePriorityOnTask())) {
                        cls = VoiceBroadcastActivityCopy.class;
                    }
                    // Only an unknown course reaches this line; clearing the task makes the reused
                    // task show just the new course.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }
        }
        return cls;
    }

    @OnClick({R.id.layout_network_tip, R.id.show_comment_button, R.id.question_area_layout, R.id.send_message,
            2131297036, R.id.im_keyboard_voice_layout, R.id.im_keyboard_edit_layout, R.id.im_keyboard_pic_layout,
            R.id.im_keyboard_data_layout, R.id.iv_scroll_top, R.id.iv_scroll_bottom, R.id.iv_barrage,
            R.id.pick_up_layout
    })
    void onClick(View view) {
        // Handles every click bound by the annotation above; ids without a case do nothing here.
        switch (view.getId()) {
            case R.id.im_keyboard_edit_layout:
                setImType(IM_TYPE_TEXT);
                break;
            case R.id.im_keyboard_voice_layout:
                setImType(IM_TYPE_VOICE);
                break;
            case R.id.im_keyboard_pic_layout:
                setImType(IM_TYPE_PIC);
                break;
            case R.id.im_keyboard_data_layout:
                setImType(IM_TYPE_DATA);
                break;

            case R.id.layout_network_tip:
                // 连接网络
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;


            case R.id.send_message:
                //发送普通消息
                String den = mCommentArea.getText().toString();
                if(Pub.isStringEmpty(den)){
                    ToastTool.showShort("不能发空消息");
                    return;
                }
                if (Pub.isFastDoubleClick()) return;
                sendText(new ImData(Config.getDefaultUser(), den, courseId));
                break;

            case R.id.show_comment_button:
                // 显示评论按钮
                mShowCommentButton.setSelected(!mShowCommentButton.isSelected());
                mCommentRecycle.setVisibility(mShowCommentButton.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.iv_scroll_bottom:
                this.scrollBottom();
                break;
            case R.id.pick_up_layout:
                // Visibility is decided from `isShown()` before the change, and the label reads
                // `isShown()` after it. The label therefore reads "收起" while the slides are open.
                mPPtLayout.setVisibility(!mPPtImageView.isShown() ? View.VISIBLE : View.GONE);
                mPickUpName.setText(mPPtImageView.isShown()?"收起":"展开");
                break;
            case R.id.question_area_layout:
                // Both views flip together, so their selected states stay equal; `sendText` reads
                // the image's state.
                mQuestionImage.setSelected(!mQuestionImage.isSelected());
                mQuestionArea.setSelected(!mQuestionArea.isSelected());
                break;
            case R.id.iv_barrage:
                this.clickBarrage();
                break;
            case R.id.iv_scroll_top:
                // Scrolls to the first message row, which comes after the header rows.
                mRecyclerView.getLayoutManager().scrollToPosition(getAdapter().getHeaderLayoutCount());
                break;
        }
    }

    /**
     * `mIsShowBack` is true while the listen face is showing. `bl_front` is false after the home
     * key and true again when the app returns, and it is passed to the floating window.
     */
    boolean mIsShowBack = false;
    boolean bl_front = true;
    /**
     * Opens listen mode. It does nothing until the course detail has loaded. On each call it
     * copies the current slide index, the message list, the playing row, the progress in seconds
     * and the play state into the controller, then flips the card.
     */
    protected void clickBarrage(){
        if(mBroadcast==null){
            return;
        }
        if(voiceListenModel==null){
            voiceListenModel = new VoiceListenModel(this);
            voiceListenModel.setFromUser(isUser);
            voiceListenModel.setLearn_id(learn_id);
            voiceListenModel.setFinalData(mBroadcast, pttOrImageList, false);
        }

        voiceListenModel.mPPtImageViewListenModel.showIndex(mPPtImageView.getCurrentItem());
        int isplaying = 0;
        // An empty queue reports play state 0; otherwise the head's flag is used (1 playing, 2
        // paused, as set by `Player`).
        if(queue!=null && queue.QueuePeek()!=null){
            isplaying = queue.QueuePeek().getIs_playing();
        }
        // `lastOneProgress` is in milliseconds, so 12500 ms is passed as 12 seconds by integer
        // division.
        voiceListenModel.changeData(getAdapter().getData(), positionInImDataPlaying, lastOneProgress/1000, isplaying);
        flipClassModel();
    }

    protected void scrollBottom(){
        // The adapter count includes header rows, so count minus one is the last message row.
        mRecyclerView.getLayoutManager().scrollToPosition(getAdapter().getItemCount() - 1);
    }

    /**
     * 发送纯文字消息
     */
    protected void sendText(ImData imData) {
        if (mQuestionImage.isSelected()) {
            imData.setComment_type(2);
        } else {
            imData.setComment_type(1);
        }
        //发评论
        getPresenter().studentSend(imData);
    }


    /**
     * Passed to the listen-mode controller as its user flag; it stays true in this class.
     */
    protected boolean isUser = true;
    /**
     * Every call starts from a clean state: all four tabs are greyed out and both panels hidden.
     * The selected branch then opens the keyboard or a panel, launches a screen, or opens a
     * picker.
     */
    protected void setImType(int type) {
        voiceTagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
        textTagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
        imgTagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
        dataTagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
        imageVoice.setImageResource(R.mipmap.ic_zhibo_yuyin_def);
        imageEdit.setImageResource(R.mipmap.ic_zhibo_wenzi_def);
        imagePic.setImageResource(R.mipmap.ic_zhibo_photo_def);
        imageData.setImageResource(R.mipmap.ic_zhibo_ziliao_def);
        textLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        switch (type) {
            case IM_TYPE_TEXT:
                KeyBoardUtils.openKeybord(mCommentArea, getContext());
                mCommentArea.requestFocus();
                textLayout.setVisibility(View.VISIBLE);
                textTagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                imageEdit.setImageResource(R.mipmap.ic_zhibo_wenzi_sel);
                // Scrolls to the newest message so it stays visible above the opened panel.
                scrollBottom();
                break;
            case IM_TYPE_VOICE:
                KeyBoardUtils.closeKeybord(mCommentArea, getContext());
                voiceLayout.setVisibility(View.VISIBLE);
                voiceTagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                imageVoice.setImageResource(R.mipmap.ic_zhibo_yuyin_sel);
                scrollBottom();
                break;
            case IM_TYPE_DATA:
                // The data tab does not show a panel. It opens the course materials screen with
                // the course id and a manager flag taken from `isTeacher()`.
                Bundle bundle = new Bundle();
                bundle.putString("course_id", courseId);
                bundle.putBoolean("isManager", isTeacher());
                SimpleFragmentActivity.gotoFragmentActivity(this, CourseInformationDialog.class, bundle);

                KeyBoardUtils.closeKeybord(mCommentArea, getContext());
                dataTagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                imageData.setImageResource(R.mipmap.ic_zhibo_ziliao_sel);
                break;
            case IM_TYPE_PIC:
                KeyBoardUtils.closeKeybord(mCommentArea, getContext());
                imgTagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                imagePic.setImageResource(R.mipmap.ic_zhibo_photo_sel);

                // The picker has two entries, camera (1) and album (2). The chosen image ends up
                // in `uploadImageList` as a list of URIs.
                ChooseShootTypeDialog dialog = new ChooseShootTypeDialog(getContext());
                dialog.setListener(new ChooseShootTypeDialog.ClickListener() {// 设置监听器
                    @Override
                    public void onClick(int type) {
                        dialog.dismiss();
                        switch (type) {
                            case 1://拍摄
                                // When the permissions are already granted, `checkPermission` runs
                                // directly. Otherwise an explanation dialog appears first, and the
                                // request only starts on confirm. Both paths then start the same
                                // camera flow.
                                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    checkPermission(new CheckPermListener() {
                                                        @Override
                                                        public void superPermission() {
                                                            Intent intent = new Intent(getContext(), CameraActivity.class);
                                                            intent.putExtra("camera_type", 0x101);
                                                            // The result comes back through a static callback on
                                                            // `CameraActivity`, so it must be set before the
                                                            // camera screen starts. The returned value is
                                                            // treated as a file path and wrapped into a
                                                            // one-element list for upload.
                                                            CameraActivity.mCallBack = new IUIKitCallBack() {
                                                                @Override
                                                                public void onSuccess(Object data) {
                                                                    Uri gifUri = Uri.fromFile(new File(data.toString()));
                                                                    List<Uri> photoList = new ArrayList<>();
                                                                    photoList.add(gifUri);
                                                                    getPresenter().uploadImageList(photoList);
                                                                }
                                                                @Override
                                                                public void onError(String module, int errCode, String errMsg) {
                                                                }
                                                            };
                                                            startActivity(intent);
                                                        }
                                                    }
                                            , "拍照需要摄像头权限、访问设备存储权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                } else {
                                    DialogModel dialogModel = new DialogModel("拍照需要您手机的摄像头权限、访问设备存储权限");
                                    dialogModel.setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            checkPermission(new CheckPermListener() {
                                                                @Override
                                                                public void superPermission() {
                                                                    Intent intent = new Intent(getContext(), CameraActivity.class);
                                                                    intent.putExtra("camera_type", 0x101);
                                                                    CameraActivity.mCallBack = new IUIKitCallBack() {
                                                                        @Override
                                                                        public void onSuccess(Object data) {
                                                                            Uri gifUri = Uri.fromFile(new File(data.toString()));
                                                                            List<Uri> photoList = new ArrayList<>();
                                                                            photoList.add(gifUri);
                                                                            getPresenter().uploadImageList(photoList);
                                                                        }
                                                                        @Override
                                                                        public void onError(String module, int errCode, String errMsg) {
                                                                        }
                                                                    };
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                    , "拍照需要摄像头权限、访问设备存储权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                        }
                                    });
                                    DialogUtils.showDialog(getContext(), dialogModel);
                                }
                                break;
                            case 2://选择照片
                                // Only a `List` result is uploaded; any other result type, and all
                                // errors, are ignored.
                                Matisse.photoAlbumFrom(VoiceBroadcastActivity.this, new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        if (data instanceof List<?>) {
                                            List<Uri> gifUri = (List<Uri>) data;
                                            getPresenter().uploadImageList(gifUri);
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
                dialog.setType("0:1:1");// 设置显示拍照和选择照片
                dialog.show();
                break;
            case IM_TYPE_ENDED:
                KeyBoardUtils.closeKeybord(mCommentArea, getContext());
                break;
        }
    }

    @Override
    public void OnRightMenuClick() {
        // Sharing needs the course title and image, so it does nothing before the detail loads.
        // The invite text uses the user's nickname, or a fixed name when no user is signed in.
        if (mBroadcast == null) {
            return;
        }
        CourseShareDialog.getInstance(mBroadcast.getTitle(),
                String.format("%s邀您一起听直播好课",Config.getUser()!=null?Config.getUser().getNickname():"示例学院"),
                mBroadcast.getImage(), "https://h5.example" +
                String.format(H5WebUrl.SINGLE_COURSE_DETAIL,courseId),courseId,true)
                .show(getSupportFragmentManager(), "VoiceBroadcastActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FloatManager.getInstance().saveTaskInfo(getClass(), courseId, 0, false);
    }
    @Override
    protected void init() {
        // Setup order: register the task, register receivers, keep the screen awake, reset
        // controls, build both lists and the flip card, then schedule the first study-duration
        // report.
        super.init();
        FloatManager.getInstance().saveTaskInfo(getClass(), courseId, 0, false);

        // 注册网络状态广播
        netBroadcastReceiver = new NetBroadcastReceiver();
        // Both receivers are unregistered in `onDestroy`; the home-key receiver's events reach
        // `event` as `WxAction` codes.
        registerReceiver(netBroadcastReceiver, netBroadcastReceiver.getNetIntentFilter());
        mHomeKeyReceiver = new HomeWatcherReceiver();
        registerReceiver(mHomeKeyReceiver, mHomeKeyReceiver.getNetIntentFilter());
        netBroadcastReceiver.setOnNetWorkListener(new NetBroadcastReceiver.NetWorkListener() {
            @Override
            public boolean onNetWork(boolean cont) {
                if(cont) {
                    mLayoutNetworkTip.setVisibility(View.GONE);
                }else {
                    mLayoutNetworkTip.setVisibility(View.VISIBLE);
                }
                return cont;
            }
        });


        // Keeps the device awake while the screen is open.
        ActivityTool tool = new ActivityTool(this);
        tool.wakeLock();

        mTitleLayout.setRightIcon(R.drawable.ic_back_share_ac_l_xh);
        // The end button stays disabled here.
        endingButton.setEnabled(false);

        // Clears the question toggle so new messages start out as ordinary comments.
        initRequestIcon();

        // 默认显示评论
        mShowCommentButton.setSelected(true);

        initCommentAdapter();
        RecyclerViewUtils.initScrollRecyclerView(mCommentRecycle, getContext());
        mCommentRecycle.setAdapter(mAdapter);

        initMainRecyclerView();
        initFlipModel();
        // The first report fires after 60 s, and the handler re-arms itself each minute after
        // that.
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME_PROGRESS, 60000);
    }

    /**
     * Builds the flip-card animation. Only the out animation gets a listener, so showing and
     * hiding the two faces depends on both sets starting together in `flipClassModel`.
     */
    protected void initFlipModel() {
        //设置动画
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.flip_right_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.flip_left_in);

        //设置监听
        mRightOutSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!mIsShowBack) {
                    mLayoutAttendModel.setVisibility(View.VISIBLE);
                } else {
                    mLayoutListenModel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mIsShowBack) {
                    mLayoutAttendModel.setVisibility(View.GONE);
                } else {
                    mLayoutListenModel.setVisibility(View.GONE);
                }

            }
        });

        //设置远离镜头的距离
        final float distance = 10000 * getResources().getDisplayMetrics().density;
        mLayoutAttendModel.setCameraDistance(distance);
        mLayoutListenModel.setCameraDistance(distance);
    }

    protected void initMainRecyclerView() {
        // Every scroll re-checks whether the playing voice row is still on screen, which decides
        // if the jump-back button shows.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 更新 tv 的显示或者隐藏
                setTvBackPlayVoice();
            }
        });

        mIvBackPlayVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有正在播放的语音时，滚动到该语音
                if (queue != null && queue.QueuePeek() != null) {
                    // Adds the header count because adapter positions include header rows, while
                    // the data index does not.
                    int position = getAdapter().getData().indexOf(queue.QueuePeek()) + getAdapter().getHeaderLayoutCount();

                    mRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
    }

    /**
     * 设置播放显示和隐藏
     */
    protected void setTvBackPlayVoice() {
        if (queue != null && queue.QueuePeek() != null) {
            // 存在播放
            int position = getAdapter().getData().indexOf(queue.QueuePeek());
            position = position + getAdapter().getHeaderLayoutCount();
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (position < first || position > last) {
                if(voiceLayout!=null) {
                    voiceLayout.post(new Runnable() {
                        public void run() {
                            if(mIvBackPlayVoice!=null) {
                                mIvBackPlayVoice.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } else {
                if(mIvBackPlayVoice!=null) {
                    mIvBackPlayVoice.setVisibility(View.GONE);
                }
            }
        } else {
            if (mIvBackPlayVoice.getVisibility() == View.VISIBLE) {
                mIvBackPlayVoice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Selects the text tab, which opens the keyboard and the text panel.
     */
    protected void initDefaultImType() {
        setImType(IM_TYPE_TEXT);
    }

    /**
     * 根据角色生成标签背景
     */
    private Drawable parseRoleDrawable(ImData model) {
        switch (model.getRoleString()) {
            case "1":
                return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.red1));
            case "2":
                return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.green));
            case "3":
                return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.yellow1));
            case "4":
                return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.blue1));
            default:
                return DrawableUtil.createGradient(getContext(), 3.0F, getResources().getColor(R.color.yellow3));
        }
    }

    @Override
    protected void doConvert(BaseViewHolder holder, final ImData model, int position) {
        if (model == null) {
            return;
        }
        int type = model.getType();
        LinearLayout voiceItemLayout = (LinearLayout) holder.getView(R.id.item_message_left_voice_layout);
        WxTextView textView = (WxTextView) holder.getView(R.id.item_message_left_text);
        ImageView picView = (ImageView) holder.getView(R.id.item_message_left_pic);
        WxTextView nameView = (WxTextView) holder.getView(R.id.item_message_left_name);
        TextView roleView = (TextView) holder.getView(R.id.item_message_left_role);
        View unreadView = holder.getView(R.id.item_message_left_unread);
        WxTextView durationView = (WxTextView) holder.getView(R.id.item_message_left_duration);
        ImageView headView = (ImageView) holder.getView(R.id.item_message_left_image);
        voiceItemLayout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        picView.setVisibility(View.GONE);
        roleView.setText(GuestTypeEnum.getRole(model.getRoleString()));
        // The role label is hidden when the role string is empty, but its text and background are
        // still set.
        roleView.setVisibility(Pub.isStringEmpty(model.getRoleString()) ? View.GONE : View.VISIBLE);
        roleView.setBackground(parseRoleDrawable(model));
        nameView.setText(model.getName());
        GlideHelps.showImageRadiusHold(model.getAvatar(), headView, R.drawable.default_user_head, 3);
        if (model.getExt() == null) {
            return;
        }
        // Type 0 is text, 1 is image and 2 is voice; other types show only the sender fields.
        switch (type) {
            case 0: {
                // 文字
                textView.setVisibility(View.VISIBLE);
                textView.setText(model.getExt().getText());
                break;
            }
            case 1: {
                // 图片
                picView.setVisibility(View.VISIBLE);
                GlideHelps.showImageRadiusHold(model.getExt().getSrc(), picView, R.drawable.default_load_image, 5);
                // Opens a gallery of all image messages in list order, starting at the clicked
                // one. Example: data [text, image, voice, image] with a click on index 3 gives two
                // URLs and start index 1.
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> urlList = new ArrayList<>();
                        List<ImData> dataList = getAdapter().getData();
                        int index = dataList.indexOf(model);
                        int showIndex = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getType() == 1) {
                                urlList.add(dataList.get(i).getExt().getSrc());
                                if (index == i) {
                                    showIndex = urlList.size() - 1;
                                }
                            }
                        }
                        ZoomableActivity.show(getContext(), urlList, showIndex);
                    }
                });
                break;
            }
            case 2: {
                // 语音
                unreadView.setVisibility(!BoolEnum.isTrue(model.getIs_read()) ? View.VISIBLE : View.GONE);
                voiceItemLayout.setVisibility(View.VISIBLE);
                durationView.setText(model.getDurationString());
                // 语音条宽度随时长变化
                View voiceClick = holder.getView(R.id.item_message_left_voice_click);
                ViewGroup.LayoutParams layoutParams = voiceClick.getLayoutParams();
                // The bubble grows 1.8 dp per second over a base of 72 dp, so a 20 s voice is 108
                // dp and a 60 s voice is 180 dp.
                double duration = Pub.GetInt(model.getExtDuration());
                layoutParams.width = UIUtil.dip2px(getContext(), duration * 1.8 + 72.0);
                voiceClick.setLayoutParams(layoutParams);
                ImageView voiceImg = (ImageView) holder.getView(R.id.item_message_left_voice_img);
                SeekBar seekBar = (SeekBar) holder.getView(R.id.seek_bar);
                View voiceClickView = holder.getView(R.id.v_voice_click);
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.item_message_progress);
                // While the audio is still preparing, a spinner replaces the speaker icon and the
                // click area.
                if (model.isIs_prepare()) {
                    progressBar.setVisibility(View.VISIBLE);
                    voiceImg.setVisibility(View.GONE);
                    voiceClickView.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    voiceImg.setVisibility(View.VISIBLE);
                    voiceClickView.setVisibility(View.VISIBLE);
                }
                // The listener ignores taps within 1000 ms of the last one, records this activity
                // as the play engine in `FloatManager`, and looks up the row's current index when
                // tapped rather than using the bound position.
                View.OnClickListener voiceClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Pub.isFastDoubleClick(1000L)) {
                            return;
                        }
                        FloatManager.getInstance().recordPlayEngine(VoiceBroadcastActivity.this);
                        clickVoice(getAdapter().getData().indexOf(model));
                    }
                };
                // The playing state (1) shows a seek bar in milliseconds, seconds × 1000. Storing
                // it in `currentSeekBar` lets `onPlayingTimeUpdate` move it, and the tracking flag
                // stops those updates while the user drags.
                if (model.getIs_playing() == 1) {
                    // 播放中
                    seekBar.setMax(Pub.GetInt(model.getExtDuration()) * 1000);
                    currentSeekBar = seekBar;
                    seekBar.setProgress(getPlayer().getCurrentPosition());
                    voiceImg.setImageResource(R.drawable.voice_anim);
                    ((AnimationDrawable) voiceImg.getDrawable()).start();
                    UIUtil.setVisibility(seekBar, true);
                    UIUtil.setVisibility(voiceClickView, false);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar bar) {
                            isStartTrackingTouch = true;
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar bar) {
                            getPlayer().seekTo(bar.getProgress());
                            isStartTrackingTouch = false;
                        }

                        @Override
                        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        }
                    });
                    voiceClickView.setOnClickListener(null);
                } else if (model.getIs_playing() == 2) {
                    // 暂停
                    seekBar.setMax(Pub.GetInt(model.getExtDuration()) * 1000);
                    currentSeekBar = seekBar;
                    seekBar.setProgress(getPlayer().getCurrentPosition());
                    voiceImg.setImageResource(R.drawable.msg_animation_sound_3_xh);
                    UIUtil.setVisibility(seekBar, true);
                    UIUtil.setVisibility(voiceClickView, false);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar bar) {
                            isStartTrackingTouch = true;
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar bar) {
                            getPlayer().seekTo(bar.getProgress());
                            getPlayer().play();
                            model.setIs_playing(1);
                            refreshImDataView(model);
                            isStartTrackingTouch = false;
                            showVoiceBindImage();
                        }

                        @Override
                        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        }
                    });
                    voiceClickView.setOnClickListener(null);
                } else {
                    voiceImg.setImageResource(R.drawable.msg_animation_sound_3_xh);
                    UIUtil.setVisibility(seekBar, false);
                    UIUtil.setVisibility(voiceClickView, true);
                    seekBar.setOnSeekBarChangeListener(null);
                    seekBar.setProgress(0);
                    voiceClickView.setOnClickListener(voiceClickListener);
                }
                voiceImg.setOnClickListener(voiceClickListener);
                break;
            }
        }
    }

    /**
     * 点击语音：播放、暂停或切换到该条语音
     */
    protected void clickVoice(int position) {
        if (getAdapter().getData().size() <= 0) {
            return;
        }
        List<ImData> dataList = getAdapter().getData();
        ImData imData = dataList.get(position);
        if (imData == null) {
            return;
        }
        if (Pub.isStringEmpty(imData.getVoiceUrl())) {
            return;
        }
        // These checks compare by reference, so only the exact `ImData` object at the queue head
        // counts as the same voice.
        if (queue != null && queue.QueuePeek() != null) {
            if (queue.QueuePeek() == imData && imData.getIs_playing() == 2) {
                getPlayer().play();
                showVoiceBindImage();
                return;
            }
            if (queue.QueuePeek() == imData && imData.getIs_playing() == 1) {
                getPlayer().pause();
                return;
            }
            // The old head is reset to idle and redrawn before the new queue replaces it.
            queue.QueuePeek().setIs_prepare(false);
            queue.QueuePeek().setIs_playing(0);
            refreshImDataView(queue.QueuePeek());
            if (queue.QueuePeek() == imData) {
                stopPlayer();
                queue.clear();
                return;
            }
        }
        // The new queue holds the clicked voice, then every later message with a voice URL in list
        // order, so playback continues down the list.
        queue = new WxQueue<>();
        queue.enQueue(imData);
        // 后续的语音依次加入播放队列
        for (int i = position + 1; i < dataList.size(); i++) {
            ImData next = dataList.get(i);
            if (next != null && Pub.isStringNotEmpty(next.getVoiceUrl())) {
                queue.enQueue(next);
            }
        }
        playVoice();
    }

    /**
     * All three header controls share one listener type that switches on the view id.
     */
    private void initHeadViewListener() {
        mCourseDescription.setOnClickListener(getHeadListener());
        mCourseInformation.setOnClickListener(getHeadListener());
        invitePeople.setOnClickListener(getHeadListener());
    }

    public View.OnClickListener getHeadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before any header action.
                ViewTool.closeKeybord(getContext());
                switch (v.getId()) {
                    case R.id.invite_people:
                        // The presenter requests guest-share data and answers through
                        // `setInviteShare`.
                        getPresenter().saveGuestShare(courseId);
                        break;
                    case R.id.course_description:
                        // The course detail screen opens only after the broadcast detail has
                        // loaded.
                        if(mBroadcast!=null) {
                            LiveCourseDetailActivity.show(getContext(), courseId, learn_id);
                        }
                        break;
                    case R.id.course_information:
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("course_id", courseId);
                        bundle2.putBoolean("isManager", isTeacher());
                        SimpleFragmentActivity.gotoFragmentActivity(VoiceBroadcastActivity.this, CourseInformationDialog.class, bundle2);
                        break;
                }
            }
        };
    }

    /**
     * 处理头部控件
     */
    private void initHeadView() {
        mCourseName = (WxTextView) domHeadView(R.id.course_name);
        mLlLiveState = (LinearLayout) domHeadView(R.id.ll_live_state);
        mLiveState = (WxTextView) domHeadView(R.id.live_state);
        //直播区域，开始时间或者剩余时间或结束时间
        mLiveArea = (WxTextView) domHeadView(R.id.live_area);
        mCourseDescription = (WxTextView) domHeadView(R.id.course_description);
        mCourseInformation = (WxTextView) domHeadView(R.id.course_information);
        lineView = domHeadView(R.id.line_view);
        invitePeople = (WxTextView) domHeadView(R.id.invite_people);
        mLlRule = (LinearLayout) domHeadView(R.id.ll_rule);
        tvRuleTitle = (WxTextView) domHeadView(R.id.tv_rule_title);
        userRuleLayout = (LinearLayout) domHeadView(R.id.user_rule_layout);
        teacherRuleLayout = (LinearLayout) domHeadView(R.id.teacher_rule_layout);
        mCourseInformation.setVisibility(isTeacher() == true ? View.GONE : View.VISIBLE);
    }


    /**
     * Returns 0 in this class.
     */
    protected int getCommentType() {
        return 0;
    }

    /**
     * Each comment row shows the extension text, or falls back to the raw message content. The
     * avatar comes from `from_user` or, failing that, the message itself. Tapping a row opens the
     * full comment screen with the presenter's broadcast object.
     */
    private void initCommentAdapter() {
        mAdapter = new EasyAdapter<ImData, ViewHolder>(getContext(), R.layout.activity_voice_broadcast_comment_item) {

            @Override
            public void convert(ViewHolder holder, final ImData model, int position) {
                //设置是否是提问
                holder.setVisible(R.id.question_brand_icon, model.isQuestion());

                ImageView voice_user_head = (ImageView) holder.getView(R.id.voice_user_head);
                WxTextView voice_comment_area = (WxTextView) holder.getView(R.id.voice_comment_area);

                //评论
                if(model.getExt() !=null) {
                    voice_comment_area.setText(model.getExt().getText());
                } else {
                    voice_comment_area.setText(model.getMsg_content());
                }

                //头像
                if(model.getFrom_user() != null) {
                    GlideHelps.showRoundImage(model.getFrom_user().getAvatar(), voice_user_head, R.drawable.pic_default_chart);
                } else {
                    GlideHelps.showRoundImage(model.getAvatar(), voice_user_head, R.drawable.pic_default_chart);
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Guards against opening the comment screen twice from a quick double tap.
                        if(Pub.isFastDoubleClick()){
                            return;
                        }

                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("model", VoiceBroadcastActivity.this.getPresenter().getHttpBroadcast());

                        SimpleFragmentActivity.gotoFragmentActivity(VoiceBroadcastActivity.this.getContext(), VoiceCommentFragment.class, bundle1);
                    }
                });
            }
        };
    }

    /**
     * Starts with the question toggle off on both views, keeping them in step with the click
     * handler.
     */
    private void initRequestIcon() {
        mQuestionImage.setSelected(false);
        mQuestionArea.setSelected(false);
    }

    @Override
    public VoiceBroadcastPresenter createPresenter() {
        return new VoiceBroadcastPresenter();
    }

    /**
     * Returns false in this class. The result decides the visibility of the header materials link,
     * the manager flag passed to the materials screen, and whether study time is reported.
     */
    protected boolean isTeacher() {
        return false;
    }

    /**
     * Course detail; it stays null until `setCourseDetail`, and the sharing, listen-mode,
     * floating-window and back-press paths check it first.
     */
    private HttpBroadcast mBroadcast;

    /**
     * 有了数据，刷新界面
     *
     * @param broadcast
     */
    @Override
    public void setCourseDetail(HttpBroadcast broadcast) {
        if(broadcast==null){
            return;
        }
        this.mBroadcast = broadcast;
        mTitleLayout.setAppTitle(broadcast.getTitle());
        GlideHelps.showRoundImage(broadcast.getPromulgator_avatar(), mPromulgatorUserHead, R.drawable.pic_default_chart);
        mPromulgatorName.setText(Pub.isStringNotEmpty(broadcast.getPromulgator_name()) ? broadcast.getPromulgator_name() : "");
        mStudyTimes.setText(String.format("%s人次学习", broadcast.getLearning_times()));
        mCourseName.setText(Pub.isStringNotEmpty(broadcast.getTitle()) ? broadcast.getTitle() : "");

        if (Pub.GetInt(broadcast.getStatus()) == 3) {
            // The remaining time arrives in seconds and the timer takes milliseconds, so 3600
            // becomes 3600000.
            startCountDownTimerWithDay(Pub.GetInt(broadcast.getStart_remaining_time()) * 1000);
        }
        // 直播状态 3.未开始,4.直播中,5.已结束
        setLiveStatue(broadcast);
        // `isForbid` is set by `setCourseStatus`, so the ended-course dialog depends on that call
        // coming first.
        if(!isForbid) {
            showLiveDialog(broadcast);
        }

        if(Pub.isListExists(broadcast.getDatum_ppt())) {
            initPPtImageView(broadcast.getDatum_ppt());
        }else {
            mPPtLayout.setVisibility(View.GONE);
            mPickUpLayout.setVisibility(View.GONE);
        }
        // The input bar is hidden unless the course allows sending messages.
        bottom_button_layout.setVisibility(!BoolEnum.isTrue(broadcast.getCan_send_msg()) ? View.GONE : View.VISIBLE);

        // The heartbeat is guarded by a null check, so a reload of the detail does not start a
        // second one.
        startWatchedTime();
    }

    /**
     * Ticks at once and then every 10 s on the main thread, calling the presenter heartbeat.
     * Errors are reported with a fixed label and code. `releaseLiveHeart` disposes it.
     */
    private void startWatchedTime() {
        if(mLiveHeart==null) {
            mLiveHeart = Observable.interval(0, 10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            getPresenter().onHeartBeat();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable o) throws Exception {
                            if(o!=null){
                                String abi = AppTool.getAllSupportedAbi();
                                CrashReportUtils.postException(new RuntimeException("mLiveHeart"), getContext(),o.getMessage(),abi,120040);
                            }
                        }
                    });
        }
    }

    /**
     * 直播PPT
     *
     * @param urlList
     */
    public void initPPtImageView(List<HttpCourseDatum> urlList) {
        mPPtLayout.setVisibility(View.VISIBLE);
        mPickUpLayout.setVisibility(View.VISIBLE);
        pttOrImageList = urlList;
        mPPtImageView.initView(urlList);
        mPPtImageView.setOnPageChangeListener(new PPtImageView.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, float positionOffsetPixels) {
                if (positionOffsetPixels > 0) {
                    int otherPosition = mPPtImageView.getPreviousItem();
                    if (!mPPtImageView.getOtherPosterUrl().equals(mPPtImageView.getDataList().get(otherPosition).getUrl())) {
                        mPPtImageView.setOtherPosterUrl(mPPtImageView.getDataList().get(otherPosition).getUrl());
                        // 显示
                        GlideHelps.showImage(mPPtImageView.getOtherPosterUrl(), (ImageView) mPPtImageView.getOtherViewInImage());

                    }
                } else {
                    int otherPosition = mPPtImageView.getNextItem();
                    if (mPPtImageView.getOtherPosterUrl() != mPPtImageView.getDataList().get(otherPosition).getUrl()) {
                        mPPtImageView.setOtherPosterUrl(mPPtImageView.getDataList().get(otherPosition).getUrl());
                        // 显示
                        GlideHelps.showImage(mPPtImageView.getOtherPosterUrl(), (ImageView) mPPtImageView.getOtherViewInImage());

                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean fromUser) {
                // 设置页数
                mTvPPtNum.setText((position + 1) + "/" + mPPtImageView.getDataList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPPtImageView.showIndex(0);
    }

    @Override
    public void addItem(ImData item) {
        List<ImData> datas = getAdapter().getData();
        if(datas!=null && datas.size()>0 && Pub.isStringNotEmpty(item.getMsg_id())) {
            if (item.getMsg_id().equals(datas.get(datas.size() - 1).getMsg_id())) {
                //已发送
                return;
            }
        }
        if(Pub.isListExists(datas)==true){
            getAdapter().addData(item);
        }else{
            List<ImData> newdatas = new ArrayList<>();
            newdatas.add(item);
            getAdapter().setNewData(newdatas);
        }
        scrollBottom();
        mCommentArea.setText("");
    }

    @Override
    public void addToQueque(ImData item) {
        if(queue !=null && queue.QueueLength()>0) {
            if(Pub.isStringNotEmpty(item.getVoiceUrl())) {
                queue.enQueue(item);
            }
        }
    }

    @Override
    public void setCourseStatus(String status) {
        forbidLayout.setVisibility(View.GONE);
        isForbid = false;
        if(Pub.GetInt(status) == 2) {
            isForbid = true;
            forbidLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 学习人次刷新
     *
     * @param num
     */
    @Override
    public void refreshOnlineNum(String num) {
        // An empty count shows as "0 人次学习".
        if (mStudyTimes != null) {
            mStudyTimes.setText(String.format("%s人次学习",Pub.isStringEmpty(num)?"0":num));
        }
    }

    /**
     * 拿到邀请码的处理
     *
     * @param httpCourseDetail
     */
    @Override
    public void setInviteShare(HttpCourseDetail httpCourseDetail) {
        // Builds the invite link from the share id and opens the share sheet with the course
        // title, description and thumbnail; a null result is ignored.
        if (httpCourseDetail == null) {
            return;
        }
        String shareEncoder = "https://h5.example" + String.format(H5WebUrl.INVITE_GUESTS, httpCourseDetail.getShare_id());
        ShareDialogFragment.getInstance(httpCourseDetail.getTitle(), httpCourseDetail.getDescription(), httpCourseDetail.getThumb(), shareEncoder)
                .show(getSupportFragmentManager(), "VoiceBroadcastActivity");

    }

    @Override
    public void onRefresh() {
        getPresenter().getBroadCastCourseDetail();
    }


    /**
     * 直播状态, 根据直播状态来显示不同的状态
     *
     * @param broadcast
     */
    protected void setLiveStatue(HttpBroadcast broadcast) {
        // 直播状态
        if (Pub.isStringEmpty(broadcast.getStatus())) {
            return;
        }
        switch (Pub.GetInt(broadcast.getStatus())) {
            case 3: {
                // 未开始
                if (mLiveState != null && mLlLiveState != null && mIvBarrage != null) {
                    mLiveState.setText("距直播开始：");
                    mLiveState.setTextColor(getResources().getColor(R.color.gray1));
                    mLlLiveState.setVisibility(View.VISIBLE);
                    mIvBarrage.setVisibility(View.GONE);
                }
                break;
            }
            case 4: {
                // 直播中
                if (mLiveState != null && mLlLiveState != null && mIvBarrage != null && mLiveArea != null) {
                    mLiveState.setText("直播中");
                    mLiveState.setTextColor(getResources().getColor(R.color.yellow1));
                    mLiveArea.setVisibility(View.GONE);
                    mLlLiveState.setVisibility(View.VISIBLE);
                    mIvBarrage.setVisibility(View.GONE);
                }
                break;
            }
            case 5: {
                // 已结束
                if (mLiveState != null && mLlLiveState != null && mIvBarrage != null && mLiveArea != null) {
                    mLiveState.setText("已结束");
                    mLiveState.setTextColor(getResources().getColor(R.color.gray1));
                    mLiveArea.setVisibility(View.GONE);
                    mLlLiveState.setVisibility(View.VISIBLE);
                    mIvBarrage.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Ticks once per second with the remaining time. On finish it sets the status to "4" and
     * redraws the header as live.
     */
    public void startCountDownTimerWithDay(int time) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts milliseconds to whole seconds before formatting.
                mLiveArea.setText(getTimeWithDay((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mLiveArea.setText("0天0时0分0秒");
                if(mBroadcast!=null){
                    mBroadcast.setStatus("4");
                    setLiveStatue(mBroadcast);
                }
            }
        };
        timer.start();
    }

    /**
     * @param time 剩余秒数
     * @return 天时分秒格式的字符串
     */
    private String getTimeWithDay(int time) {
        int day = time / (24 * 3600);
        int hour = (time - day * 24 * 3600) / 3600;
        int minute = (time - day * 24 * 3600 - hour * 3600) / 60;
        int second = (time - day * 24 * 3600 - hour * 3600 - minute * 60) % 60;
        StringBuilder sb = new StringBuilder();
        if (day >= 0) {
            sb.append(day).append("天");
        }
        if (hour >= 0) {
            sb.append(hour).append("时");
        }
        if (minute >= 0) {
            sb.append(minute).append("分");
        }
        if (second >= 0) {
            sb.append(second).append("秒");
        }

        return sb.toString();
    }

    /**
     * 课程已结束时，选择从头播放或继续播放
     *
     * @param broadcast
     */
    protected void showLiveDialog(HttpBroadcast broadcast) {
        if (Pub.isStringEmpty(broadcast.getStatus())) {
            return;
        }
        //判断是直播结束
        if (Pub.GetInt(broadcast.getStatus()) == 5) {
            DialogModel model = new DialogModel("课程已结束").setCancelable(true).setSureText("从头开始").setCancelText("继续未听完的课程");
            model.setSureClickListen(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    List<ImData> dataList = getAdapter().getData();
                    if (!Pub.isListExists(dataList)) {
                        return;
                    }

                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getType() == 2
                                && Pub.isStringNotEmpty(dataList.get(i).getVoiceUrl())
                                ) {
                            // An existing queue is not cleared here, so the voices are appended
                            // after whatever it already holds.
                            if (queue == null) {
                                queue = new WxQueue<>();
                            }
                            queue.enQueue(dataList.get(i));
                        }
                    }
                    if (queue != null && queue.QueueLength() > 0) {
                        playVoice();
                        int position = getAdapter().getData().indexOf(queue.QueuePeek());
                        position = position + getAdapter().getHeaderLayoutCount();

                        // 滚动到正在播放的语音
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }).setCancelClickListen(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    playFromLastReadVoice();
                }
            });

            showDialog(model);
        }
    }

    /**
     * 从上次听到的位置开始播放
     */
    private void playFromLastReadVoice() {
        List<ImData> dataList = getAdapter().getData();
        if (!Pub.isListExists(dataList)) {
            return;
        }
        int index = 0;
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i).getType() == 2
                    && Pub.isStringNotEmpty(dataList.get(i).getVoiceUrl())
                    && BoolEnum.isTrue(dataList.get(i).getIs_read())
                    ) {
                index = i;
                break;
            }
        }
        for (int i = index; i < dataList.size(); i++) {
            if (dataList.get(i).getType() == 2
                    && Pub.isStringNotEmpty(dataList.get(i).getVoiceUrl())
                    ) {
                if (queue == null) {
                    queue = new WxQueue<>();
                }
                queue.enQueue(dataList.get(i));
            }
        }
        if (queue != null && queue.QueueLength() > 0) {
            playVoice();
            int position = getAdapter().getData().indexOf(queue.QueuePeek());
            position = position + getAdapter().getHeaderLayoutCount();

            // 滚动到正在播放的语音
            mRecyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * 添加一条评论
     *
     * @param imData
     */
    @Override
    public void addAComment(ImData imData) {
        // Appends the comment and scrolls smoothly to it. With fewer than five rows the strip is
        // laid out again so that it resizes to fit.
        mAdapter.add(imData);
        mCommentRecycle.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        if (mAdapter.getItemCount() < 5) {
            mCommentRecycle.requestLayout();
        }
    }

    @Override
    public void setComment(List<ImData> imData) {
        // Replaces the whole comment list.
        mAdapter.putList(imData);
    }

    /**
     * Data index of the voice that last started, or null before any playback. Listen mode, the
     * floating window and the resume-position logic all read it.
     */
    Integer positionInImDataPlaying = null;

    /**
     * 播放语音消息
     */
    private void playVoice() {
        stopPlayer();
        if (queue != null && mIvBackPlayVoice != null) {
            if (queue.QueueLength() <= 0) {
                // 语音消息已经全部播完了
                if (mIvBackPlayVoice.getVisibility() == View.VISIBLE) {
                    mIvBackPlayVoice.setVisibility(View.GONE);
                }
                return;
            }

            setTvBackPlayVoice();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (queue.QueuePeek() != null) {
                        showVoiceBindImage();
                        int position = getAdapter().getData().indexOf(queue.QueuePeek());
                        if(positionInImDataPlaying!=null && positionInImDataPlaying.intValue()==position){
                            getPlayer().setTempProgress(lastOneProgress);
                        }else {
                            positionInImDataPlaying = position;
                        }
                        // The stored voice URL is a path appended to a fixed host prefix.
                        getPlayer().start("http://img.example" + queue.QueuePeek().getVoiceUrl());
                    }
                }
            }, 100);
        }
    }

    /**
     * Turns both slide viewers to the slide linked to the playing voice's datum id; it needs a
     * slide list and a queue head.
     */
    public void showVoiceBindImage(){
        if(mPPtImageView!=null && Pub.isListExists(mPPtImageView.getDataList())
                && queue.QueuePeek()!=null){
            mPPtImageView.showImageWithId(queue.QueuePeek().getDatum_id());
            if(voiceListenModel !=null){
                if(voiceListenModel.mPPtImageViewListenModel !=null) {
                    voiceListenModel.mPPtImageViewListenModel.showImageWithId(queue.QueuePeek().getDatum_id());
                }
            }
        }
    }

    /**
     * Reports every playback start to the presenter, but flips the local flag to "1" only when it
     * was unread, then redraws the row.
     */
    private void readMsg(ImData imData) {
        if (imData == null) {
            return;
        }
        getPresenter().readMsg(imData);
        if (!BoolEnum.isTrue(imData.getIs_read())) {
            imData.setIs_read("1");
        }
        refreshImDataView(imData);
    }

    /**
     * im 状态刷新
     *
     * @param imData
     */
    public void refreshImDataView(ImData imData) {
        if(imData==null){
            if(queue==null){
                return;
            }
            imData = queue.QueuePeek();
            if(imData==null){
                return;
            }
        }
        int index = getAdapter().getData().indexOf(imData);
        getAdapter().notifyItemChanged(index + getAdapter().getHeaderLayoutCount());
    }

    /**
     * Created lazily by `getPlayer`, so the getter must be used instead of the field.
     */
    private Player player;

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    public Player getPlayer() {
        if (player == null) {
            player = new Player();
        }
        return player;
    }


    /**
     * Last reported position of the current voice in milliseconds; it is reset to 0 when a voice
     * completes.
     */
    int lastOneProgress = 0;
    private SeekBar currentSeekBar;
    private boolean isStartTrackingTouch = false;

    /**
     * Playback callbacks keep the queue head's flags and the floating window in step. Start marks
     * the head read and preparing (action 0), prepared marks it playing (action 1), and pause
     * marks it paused (action 2). Completion dequeues the head and starts the next voice.
     */
    class Player extends AudioPlayer {
        private int tempProgress;
        @Override
        public void onStart() {
            if(queue==null)return;
            ImData imdata = queue.QueuePeek();
            if (imdata != null) {
                readMsg(imdata);
                imdata.setIs_prepare(true);
                refreshImDataView(imdata);
            }
            if(FloatManager.getInstance().getBaseFloat()!=null){
                FloatManager.getInstance().getBaseFloat().setAction(0);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if(FloatManager.getInstance().getBaseFloat()!=null){
                FloatManager.getInstance().getBaseFloat().setAction(2);
            }
            if (queue != null && queue.QueuePeek() != null && getAdapter() != null) {
                queue.QueuePeek().setIs_playing(2);
                refreshImDataView(queue.QueuePeek());
            }
        }

        @Override
        public void onPlay() {
            super.onPlay();
            if (queue != null && queue.QueuePeek() != null && getAdapter() != null) {
                queue.QueuePeek().setIs_playing(1);
                refreshImDataView(queue.QueuePeek());
            }
        }

        @Override
        protected void onAfterStart() {
            // Applies a pending seek only after playback starts, and only once, because the value
            // is reset to 0 after use.
            super.onAfterStart();
            if(tempProgress>0){
                seekTo(tempProgress);
                tempProgress = 0;
            }
        }

        public void setTempProgress(int tempProgress) {
            this.tempProgress = tempProgress;
        }

        @Override
        public void onComplete() {
            super.onComplete();
            lastOneProgress = 0;
            if(queue==null)return;
            ImData imdata = queue.QueuePeek();
            if(imdata!=null && imdata.getIs_playing()!=0) {
                queue.deQueue();
                imdata.setIs_playing(0);
                refreshImDataView(imdata);
                doAfterCompetePlay();
                playVoice();
            }
            if(voiceListenModel!=null && mLayoutListenModel.getVisibility()==View.VISIBLE){
                if(queue.QueuePeek()==null){
                    voiceListenModel.setProgressFromOther(true, positionInImDataPlaying,0);
                }
            }
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onPlayingTimeUpdate(int total, boolean isForward) {
            super.onPlayingTimeUpdate(total, isForward);
            lastOneProgress = getCurrentPosition();
            if (currentSeekBar != null && !isStartTrackingTouch) {
                currentSeekBar.setProgress(lastOneProgress);
                if(queue!=null && queue.QueuePeek()!=null) {
                    queue.QueuePeek().setMaxListenProgress(lastOneProgress);
                }
            }
            if(voiceListenModel!=null && mLayoutListenModel!=null) {
                if(mLayoutListenModel.getVisibility()==View.VISIBLE){
                    voiceListenModel.setProgressFromOther(false, positionInImDataPlaying,lastOneProgress/1000);
                }
            }

            if(FloatManager.getInstance().getBaseFloat()!=null){
                // The first tick with a floating window only builds the per-row running total of
                // voice seconds; progress is sent from the next tick on. Example: [voice 30 s,
                // text, voice 20 s] gives [30, 30, 50], and the last entry is the total.
                if(durationList==null){
                    // 每条消息对应的累计语音时长
                    durationList = new ArrayList<>();
                    List<ImData> datas = getAdapter().getData();
                    if(Pub.isListExists(datas)==true){
                        int durationTotal = 0;
                        for(int i=0;i<datas.size();i++){
                            if(datas.get(i).getType()==2 && Pub.isStringNotEmpty(datas.get(i).getVoiceUrl())){
                                durationTotal += Pub.GetInt(datas.get(i).getExtDuration());
                                durationList.add(durationTotal);
                            }else {
                                durationList.add(durationTotal);
                            }
                        }
                    }
                }else {
                    int progress = VoiceListenModel.convertProgress2All(durationList, positionInImDataPlaying, lastOneProgress/1000);
                    FloatManager.getInstance().getBaseFloat().setProgressPercent(progress, durationList.get(durationList.size()-1));
                }
            }
        }

        @Override
        public void onFail(Exception e) {
            ImData imdata = queue.QueuePeek();
            if (imdata != null && imdata.isIs_prepare()) {
                imdata.setIs_prepare(false);
                imdata.setIs_playing(0);
                refreshImDataView(imdata);
            }
        }

        @Override
        public void onPlayError(MediaPlayer mp, int what, int extra) {
            ImData imdata = queue.QueuePeek();
            if (imdata != null && imdata.isIs_prepare()) {
                imdata.setIs_prepare(false);
                imdata.setIs_playing(0);
                refreshImDataView(imdata);
            }
        }

        @Override
        protected void onAfterPrepared(MediaPlayer mp) {
            super.onAfterPrepared(mp);
            ImData imdata = queue.QueuePeek();
            if (imdata != null && imdata.isIs_prepare()) {
                imdata.setIs_prepare(false);
                imdata.setIs_playing(1);
                refreshImDataView(imdata);
                if(FloatManager.getInstance().getBaseFloat()!=null){
                    FloatManager.getInstance().getBaseFloat().setAction(1);
                }
            }
        }
    }

    NetBroadcastReceiver netBroadcastReceiver;
    HomeWatcherReceiver mHomeKeyReceiver;
    @Override
    protected void onStart() {
        super.onStart();
        BaseFloat float1 = FloatManager.getInstance().getBaseFloat();
        if(float1!=null && float1.getmContext()==getContext()) {
            float1.hideFloat(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(isFinishing())return;
        if(!needFloat()){
            return;
        }
        if(mBroadcast==null || Pub.GetInt(mBroadcast.getStatus()) != 5){
            return;
        }
        if(getPlayer().getState() != 2){
            return;
        }
        int checkFloat = FloatManager.checkFloatPermission(getContext(), null, false);
        if(checkFloat == 0) {
            //不支持或者未打开
            return;
        }else if(checkFloat == 1){
            AudioFloat floatV = new AudioFloat(getContext(), new CallBack<Integer>() {
                @Override
                public void call(Integer action) {
                    switch (action){
                        case BaseFloat.ACTION_PLAY:{
                            if(positionInImDataPlaying!=null){
                                clickVoice(positionInImDataPlaying);
                                if(voiceListenModel!=null){
                                    voiceListenModel.setmIsPlaying(1);
                                }
                            }
                            break;
                        }
                        case BaseFloat.ACTION_RESTART:{
                            List<ImData> datas = getAdapter().getData();
                            for(int i=0;i<datas.size();i++){
                                ImData imData = datas.get(i);
                                if(imData==null || !Pub.isStringNotEmpty(imData.getVoiceUrl())){
                                    continue;
                                }
                                clickVoice(i);
                                if(voiceListenModel!=null){
                                    voiceListenModel.setmIsPlaying(1);
                                }
                                break;
                            }
                            break;
                        }
                        case BaseFloat.ACTION_PAUSE:{
                            if(positionInImDataPlaying!=null){
                                clickVoice(positionInImDataPlaying);
                                if(voiceListenModel!=null){
                                    voiceListenModel.setmIsPlaying(2);
                                }
                            }
                            break;
                        }
                    }
                }
            }, bl_front);
            List<ImData> datas = getAdapter().getData();
            int durationTotal = 0;
            if(Pub.isListExists(datas)==true){
                for(int i=0;i<datas.size();i++){
                    if(datas.get(i).getType()==2 && Pub.isStringNotEmpty(datas.get(i).getVoiceUrl())){
                        durationTotal += Pub.GetInt(datas.get(i).getExtDuration());
                    }
                }
            }
            floatV.setData(mBroadcast.getCourse_id(), mBroadcast.getTitle(), mBroadcast.getThumb(), mBroadcast.getTeacher_expand());
            floatV.createFloatView();
            // Registers the window with this class and course, so `showClass` can route a later
            // launch back here.
            FloatManager.getInstance().setBaseFloat(floatV, getClass(), courseId,0);
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this task so the app can return to it; `onBackPressed` clears it.
        MainApplication.return_task_id = getTaskId();
    }

    @Override
    public void onBackPressed(){
        if(mIsShowBack){
            flipClassModel();
            return;
        }
        MainApplication.return_task_id = -1;
        if(needFloat()) {
            if (mBroadcast == null || Pub.GetInt(mBroadcast.getStatus()) != 5 || getPlayer().getState() != 2) {
                super.onBackPressed();
                return;
            }
        }else {
            super.onBackPressed();
            return;
        }
        int check = FloatManager.checkFloatPermission(getContext(), new CallBack<Integer>() {
            @Override
            public void call(Integer result) {
                if(result.intValue() == 0){
                    finish();
                }
            }
        },true);
        if(check == 0) {
            //不支持或者未打开
            super.onBackPressed();
            return;
        }else if(check == 2) {
            MainApplication.return_task_id = getTaskId();
            return;
        }else if(check == 1) {
            moveTaskToBack(true);
            return;
        }
    }

    /**
     * Returns true here, so the float paths in `onStop` and `onBackPressed` are open.
     */
    protected boolean needFloat() {
        return true;
    }

    @Override
    protected void onDestroy() {
        FloatManager.getInstance().saveTaskInfo(getClass(), null, 0, true);
        stopPlayer();
        getPresenter().destroy();
        if (netBroadcastReceiver != null) unregisterReceiver(netBroadcastReceiver);
        if(mHomeKeyReceiver != null) unregisterReceiver(mHomeKeyReceiver);
        if(mHandler !=null) {
            mHandler.removeMessages(UPDATE_TIME_PROGRESS);
        }
        if (timer != null) {
            timer.cancel();
        }
        releaseLiveHeart();
        super.onDestroy();
    }
    /**
     * Setting the field to null lets `startWatchedTime` create a new subscription if it is called
     * again.
     */
    public void releaseLiveHeart(){
        if(mLiveHeart!=null && mLiveHeart.isDisposed()==false){
            mLiveHeart.dispose();
            mLiveHeart = null;
        }
    }

    @Override
    public void closeKeybord() {
        mCommentArea.setText("");
    }

    @Override
    public WxQueue<VoiUpTask> getTaskQueue() {
        return null;
    }

    private boolean isForbid = false;

    /**
     * Called right after a dequeue; an empty head then means the sequence ended, and the floating
     * window receives action 3.
     */
    protected void doAfterCompetePlay(){
        if(queue!=null && queue.QueuePeek()==null) {
            if (FloatManager.getInstance().getBaseFloat() != null) {
                FloatManager.getInstance().getBaseFloat().setAction(3);
            }
        }
    }

    @Override
    public void doAfterGetCourseLisens(List<ImData> dataList){
        if(queue!=null && queue.QueueLength()>0){
            queue.clear();
            stopPlayer();
            setTvBackPlayVoice();
            return;
        }
        if(!Pub.isListExists(dataList)){
            return;
        }
        if(Pub.GetInt(mBroadcast.getStatus()) != 4){
            return;
        }
        if(BoolEnum.isTrue(mBroadcast.getIs_guest()) || !BoolEnum.isTrue(mBroadcast.getIs_promulgator())){
            return;
        }
    }

    @Override
    protected void setFromOtherList(int cod, List result){
        switch (cod){
            case WxAction.IM_PIC_SELECT:{

                break;
            }
            default:{
                super.setFromOtherList(cod, result);
                break;
            }
        }
    }

    @Override
    public boolean eventEnable(){
        return true;
    }
    @Override
    public void event(int cod){
        super.event(cod);
        int cod_ = cod;
        switch (cod_){
            case WxAction.APP_TO_FRONT:{
                bl_front = true;
                break;
            }
            case WxAction.HOME_WATCHER_REASON_HOME_KEY:{
                bl_front = false;
                break;
            }
            case WxAction.UPDATE_COURSE_PPT:{
                onRefresh();
                break;
            }
        }
    }
    // 每分钟上报一次学习时长
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == UPDATE_TIME_PROGRESS){
                mHandler.removeMessages(UPDATE_TIME_PROGRESS);
                if(!isTeacher() && getPlayer().getState() == 2) {
                    getPresenter().setStudyDuration();
                }
                mHandler.sendEmptyMessageDelayed(UPDATE_TIME_PROGRESS, 1000 * 60);
            }
        }
    };
    /**
     * Message code shared by `init`, the handler and `onDestroy`.
     */
    final int UPDATE_TIME_PROGRESS = 21;
    List<Integer> durationList;

    /**
     * Commands from listen mode. Type 1 pauses the head. Type 2 resumes a paused head or else
     * starts a voice: the current row when the change did not come from the user, otherwise
     * `positionIndex`. Type 3 seeks to `progress` seconds, so 30 becomes 30000 ms.
     */
    public void playerSeekToFromListenModel(boolean isFromUser, int type, int positionIndex, int progress) {
        if(type == 1){
            if(queue!=null && queue.QueuePeek()!=null) {
                queue.QueuePeek().setIs_playing(2);
                refreshImDataView(queue.QueuePeek());
                getPlayer().pause();
            }
        }else if(type == 2){
            if(queue!=null && queue.QueuePeek()!=null && queue.QueuePeek().getIs_playing() == 2){
                queue.QueuePeek().setIs_playing(1);
                refreshImDataView(queue.QueuePeek());
                getPlayer().play();
            }else {
                if (!isFromUser && positionInImDataPlaying != null) {// 从 PPT 切换学员学员模式
                    clickVoice(positionInImDataPlaying);
                } else {
                    if (positionIndex >= 0) {
                        clickVoice(positionIndex);
                    }
                }
            }
        }else if(type == 3){
            if(positionInImDataPlaying!=null && positionInImDataPlaying.intValue()==positionIndex){
                getPlayer().seekTo(progress * 1000);
            }else {
                // A different row is started first. Because `playVoice` starts 100 ms later, the
                // pending seek set next is in place before `onAfterStart` applies it.
                clickVoice(positionIndex);
                getPlayer().setTempProgress(progress * 1000);
            }
        }
    }

    /**
     * Toggles `mIsShowBack` before starting, because the animation listener reads it to decide
     * which face to show and hide. The out set always targets the face being left.
     */
    public void flipClassModel(){
        if(!mIsShowBack){// 展示相反面
            mIsShowBack = true;

            mRightOutSet.setTarget(mLayoutAttendModel);
            mLeftInSet.setTarget(mLayoutListenModel);

            mRightOutSet.start();
            mLeftInSet.start();
        }else {
            mIsShowBack = false;

            mRightOutSet.setTarget(mLayoutListenModel);
            mLeftInSet.setTarget(mLayoutAttendModel);

            mRightOutSet.start();
            mLeftInSet.start();
        }
    }

    @Override
    public String setAppTitle() {
        return "";
    }

    @Override
    protected View selfFocusView() {
        if(textLayout.getVisibility() == View.VISIBLE){
            return textLayout;
        }
        if(voiceLayout.getVisibility() == View.VISIBLE){
            return voiceLayout;
        }
        return null;
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    @Override
    protected void touchFocusViewOutCallBack(View view){
        if(voiceLayout.getVisibility() == View.VISIBLE){
            voiceTagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
            imageVoice.setImageResource(R.mipmap.ic_zhibo_yuyin_def);
            voiceLayout.setVisibility(View.GONE);
            return;
        }
        super.touchFocusViewOutCallBack(view);
    }
}
