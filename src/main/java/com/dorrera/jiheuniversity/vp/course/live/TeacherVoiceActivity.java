/*
 * Runs the teacher side of a live voice course. The record button cycles through three states, and
 * recorded audio bytes are buffered in one of two alternating in-memory buffers. Each finished
 * segment is written to an mp3 file and queued as a VoiUpTask. A background thread ticks once a
 * second: it counts recording seconds, cuts a segment every intervalTime seconds, and advances the
 * task at the head of the queue by its status number, either uploading it or sending it through
 * the presenter on the UI thread. trackLock guards which buffer receives recorder bytes while a
 * save swaps tracks.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.WxUpload;
import com.dorrera.jiheuniversity.model.VoiUpTask;
import com.dorrera.jiheuniversity.model.course.HttpBroadcast;
import com.dorrera.jiheuniversity.ui.play.FloatManager;
import com.dorrera.jiheuniversity.vp.common.audioRecorder.AudioRecorder;
import com.dorrera.jiheuniversity.vp.common.audioRecorder.RecordStreamListener;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.AppStorage;
import com.raltevia.core.tools.FileTool;
import com.tencent.qcloud.uikit.WxQueue;
import com.tencent.qcloud.uikit.custom.ImData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends VoiceBroadcastActivity with recording, segmenting and upload, and stops an active
 * recording before barrage mode, voice playback or backgrounding.
 */
public class TeacherVoiceActivity extends VoiceBroadcastActivity {

    /**
     * States of the record button: NONE is idle, RECORDING while the recorder streams bytes, and
     * END after a stop, when the buffer waits to be sent or re-recorded. voiceClick moves NONE to
     * RECORDING to END and back to NONE.
     */
    protected static final int VOICE_NONE = 0;
    protected static final int VOICE_RECORDING = 1;
    protected static final int VOICE_END = 2;

    @BindView(R.id.im_keyboard_voice_layout)
    LinearLayout teacherVoiceLayout;
    @BindView(R.id.im_keyboard_edit_layout)
    LinearLayout textLayout;
    @BindView(R.id.im_keyboard_pic_layout)
    LinearLayout picLayout;
    @BindView(R.id.im_keyboard_voice_begin)
    ImageView voiceImage;
    @BindView(R.id.im_keyboard_voice_retry)
    View voiceRetry;
    @BindView(R.id.im_keyboard_voice_tip)
    WxTextView voiceTip;

    private AudioRecorder mAudioRecorder;

    /**
     * Two buffers alternate, so the recorder can keep writing into one while saveMp3Buffer2File
     * flushes the other to disk. Each buffer is reset after its bytes are written out.
     */
    ByteArrayOutputStream currentOut1 = new ByteArrayOutputStream();
    ByteArrayOutputStream currentOut2 = new ByteArrayOutputStream();
    /**
     * Selects the buffer that receives recorder bytes, 1 or 2. It is read and flipped only under
     * trackLock.
     */
    int currentTrack = 1;
    private final Object trackLock = new Object();
    /**
     * Seconds recorded in the current segment. The task thread increments it, and it is reset to 0
     * when recording starts or when an intervalTime segment is cut.
     */
    int currentDuration = 0;
    /**
     * Single background loop started on the first recording. startTaskThread does not start a
     * second one while this one is alive.
     */
    Thread mTaskThread;
    /**
     * Segments waiting to be uploaded and sent. The task thread only peeks at the head, and
     * onBackPressed asks for confirmation while the queue is not empty.
     */
    WxQueue<VoiUpTask> mTaskQueue = new WxQueue<>();
    /**
     * 是否停止任务线程
     */
    boolean stopTaskThread = false;
    // 每段录音自动发送的秒数
    private int intervalTime = 60;
    protected int voiceStatue = VOICE_NONE;

    /**
     * 6000 * 60 = 360000, handed to the recorder as its maximum duration when the singleton is
     * first obtained.
     */
    private static int MAX_DURATION = 6000 * 60;

    /**
     * Launches the screen with course_id and learn_id extras.
     */
    public static void show(Context context, String courseId, String learnId) {
        Intent intent = new Intent(context, TeacherVoiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putString("learn_id", learnId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * After the base setup, switches the shared layout to the teacher view: it hides the question
     * area and the listener rules, and shows the teacher rules, the invite button and the voice,
     * text and picture input panels.
     */
    @Override
    protected void init() {
        super.init();
        // 初始化 输入文字按钮 视图
        imLayout.setVisibility(View.VISIBLE);
        question_area_layout.setVisibility(View.GONE);
        teacherRuleLayout.setVisibility(View.VISIBLE);
        tvRuleTitle.setText("讲课须知");
        userRuleLayout.setVisibility(View.GONE);
        lineView.setVisibility(View.VISIBLE);
        invitePeople.setVisibility(View.VISIBLE);

        teacherVoiceLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.VISIBLE);
        picLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The begin button drives the state machine. The retry button acts only in END, discarding the
     * unsent segment and recording it again.
     */
    @OnClick({R.id.im_keyboard_voice_begin, R.id.im_keyboard_voice_retry})
    void voiceClick(View view) {
        switch (view.getId()) {
            case R.id.im_keyboard_voice_begin:
                // Clicks within 200 ms of the previous one are ignored, so one tap cannot advance
                // two states.
                if (Pub.isFastDoubleClick(200L)) {
                    return;
                }

                if (voiceStatue == VOICE_NONE) {
                    // Any floating player is destroyed first. The task thread is started before
                    // recording, so the per-second counter runs from the beginning.
                    if (FloatManager.getInstance().getBaseFloat() != null) {
                        FloatManager.getInstance().getBaseFloat().destroy();
                    }
                    startTaskThread();
                    startRecord();
                } else if (voiceStatue == VOICE_RECORDING) {
                    voiceStatue = VOICE_END;
                    refreshVoiceStatue();
                    // Stopping leaves the buffered bytes in place; they are written out only by
                    // the next begin click in END.
                    mAudioRecorder.stopRecord();
                } else if (voiceStatue == VOICE_END) {
                    voiceStatue = VOICE_NONE;
                    refreshVoiceStatue();
                    // Sends the partial segment with its counted length. For example, stopping
                    // after 23 ticks queues a task with duration 23. The save also flips
                    // currentTrack for the next recording.
                    saveMp3Buffer2File(currentDuration);
                }
                break;
            case R.id.im_keyboard_voice_retry:
                if (voiceStatue == VOICE_END) {
                    if (mAudioRecorder != null) {
                        mAudioRecorder.stopRecord();
                    }
                    // Resets the buffer currentTrack points at, which is the one the stopped
                    // recording was writing into; startRecord then zeroes currentDuration.
                    if (currentTrack == 1) {
                        currentOut1.reset();
                    }else {
                        currentOut2.reset();
                    }
                    startRecord();
                }
                break;
        }
    }

    @Override
    protected void clickBarrage() {
        // While recording, asks for confirmation, stops the recording into END, and calls itself
        // again. That second call falls through to the base behaviour, because the state is no
        // longer RECORDING.
        isUser = false;
        if (voiceStatue == VOICE_RECORDING) {
            showDialog(new DialogModel("录音中，选择听课模式将停止录音").setSureText("听课模式").setCancelText("取消")
                    .setCancelable(true).setSureClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The state is checked again because it may have changed while the dialog was
                    // open.
                    if (voiceStatue == VOICE_RECORDING) {
                        voiceStatue = VOICE_END;
                        refreshVoiceStatue();
                        mAudioRecorder.stopRecord();
                    }
                    clickBarrage();
                }
            }));
        } else {
            super.clickBarrage();
        }
    }

    @Override
    public WxQueue<VoiUpTask> getTaskQueue() {
        return this.mTaskQueue;
    }

    /**
     * Each loop iteration sleeps one second, updates the recording countdown, cuts a segment when
     * the count reaches intervalTime, and then dispatches the head task by its status.
     * stopTaskThread is checked only after an iteration, so the loop ends within about a second of
     * being flagged. Exceptions are printed and the loop continues.
     */
    public void startTaskThread() {
        if (mTaskThread != null && mTaskThread.isAlive()) {
            return;
        }
        mTaskThread = new Thread(new Runnable() {

            @Override
            public void run() {
                do {
                    try {
                        Thread.sleep(1000);
                        if (voiceStatue == VOICE_RECORDING) {
                            currentDuration++;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With intervalTime 60 and 45 ticks counted, the tip shows 15
                                    // seconds until the automatic send.
                                    int countDown = intervalTime - currentDuration;
                                    // The view may already be unbound when this runs late, so the
                                    // update is skipped.
                                    if (voiceTip == null) {
                                        return;
                                    }
                                    voiceTip.setText(String.format("录音中,%ss后自动发送", countDown));
                                }
                            });
                            // At 60 seconds the counter restarts and the full segment is saved
                            // with duration 60. Because the save flips currentTrack, the
                            // still-running recorder continues writing into the other buffer.
                            if (currentDuration >= intervalTime) {
                                currentDuration = 0;
                                saveMp3Buffer2File(intervalTime);
                            }
                        }
                        // Status numbers advance the head task: 0 (new) or 2 (upload failed)
                        // becomes 1 and starts the upload, 12 becomes 11 for a teacherSend, and 22
                        // becomes 21 for a plain send. Statuses 1, 11 and 21 are left alone, so a
                        // task in flight is not dispatched twice. Each tick re-examines the same
                        // head until its status changes or it leaves the queue.
                        if (mTaskQueue.QueuePeek() != null) {// 有任务
                            VoiUpTask task = mTaskQueue.QueuePeek();
                            if (task.getStatus() == 0) {// 未上传任务
                                task.setStatus(1);
                                runOnMainThread(1, task);
                            } else if (task.getStatus() == 2) {// 已经上传失败
                                task.setStatus(1);
                                runOnMainThread(1, task);
                            } else if (task.getStatus() == 12) {
                                task.setStatus(11);
                                runOnMainThread(2, task);
                            } else if (task.getStatus() == 22) {
                                task.setStatus(21);
                                runOnMainThread(3, task);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (!stopTaskThread);
            }
        });
        mTaskThread.start();
    }

    /**
     * Maps the dispatch type to a UI-thread action: 1 uploads the file, while 2 and 3 resend the
     * ImData already stored on the task through the presenter's teacherSend or send.
     */
    private void runOnMainThread(final int type, final VoiUpTask voiUpTask) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:// goto 发送语音
                        sendVoiceMessage(voiUpTask);
                        break;
                    case 2:// goto 发送itemupdate
                        getPresenter().teacherSend(voiUpTask, voiUpTask.getImData());
                        break;
                    case 3:// goto 发送itemupdate
                        getPresenter().send(voiUpTask, voiUpTask.getImData());
                        break;
                }
            }
        });
    }

    /**
     * Together with the next three overrides, puts the base activity in teacher mode: comment type
     * 0, isTeacher true, needFloat false, and an empty doAfterCompetePlay.
     */
    @Override
    protected int getCommentType() {
        return 0;
    }

    @Override
    protected boolean isTeacher() {
        return true;
    }

    @Override
    protected void doAfterCompetePlay() {

    }

    @Override
    protected boolean needFloat() {
        return false;
    }

    @Override
    protected void clickVoice(final int position) {
        // Uses the same confirm-and-stop pattern as clickBarrage before playing a voice item. When
        // not recording, it also hides a visible voiceLayout while listen mode is hidden, then
        // defers to the base playback.
        if (voiceStatue == VOICE_RECORDING) {
            showDialog(new DialogModel("录音中，继续播放将停止录音").setSureText("继续").setCancelText("取消")
                    .setCancelable(true).setSureClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (voiceStatue == VOICE_RECORDING) {
                        voiceStatue = VOICE_END;
                        refreshVoiceStatue();
                        mAudioRecorder.stopRecord();
                    }
                    clickVoice(position);
                }
            }));
        } else {
            if (mLayoutListenModel.getVisibility() == View.GONE && voiceLayout != null
                    && voiceLayout.getVisibility() == View.VISIBLE) {
                voiceLayout.setVisibility(View.GONE);
            }
            super.clickVoice(position);
        }
    }

    /** Bytes go into the buffer of the current track; saveMp3Buffer2File may switch tracks between callbacks. */
    private void bufferRecordedBytes(byte[] data, int begin, int end) {
        // The lock keeps a write from landing in a buffer that saveMp3Buffer2File has just taken.
        // A null buffer is recreated before writing, and begin and end are passed through as
        // ByteArrayOutputStream.write's offset and length arguments.
        synchronized (trackLock) {
            if (currentTrack == 1) {
                if (currentOut1 == null) {
                    currentOut1 = new ByteArrayOutputStream();
                }
                currentOut1.write(data, begin, end);
            } else {
                if (currentOut2 == null) {
                    currentOut2 = new ByteArrayOutputStream();
                }
                currentOut2.write(data, begin, end);
            }
        }
    }

    /**
     * Runs off the calling thread. Under trackLock it flips currentTrack and takes the buffer that
     * was being filled, writes it to a timestamped cut_ mp3 file in the app's audio directory,
     * resets it, and enqueues a VoiUpTask with the given duration. Any exception is printed and no
     * task is queued.
     */
    private void saveMp3Buffer2File(final int duration) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String fileName = "cut_"
                            + new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());

                    ByteArrayOutputStream out;
                    // Swapping first means bytes arriving from the recorder during the disk write
                    // go into the other buffer.
                    synchronized (trackLock) {
                        if (currentTrack == 1) {
                            currentTrack = 2;
                            out = currentOut1;
                        } else {
                            out = currentOut2;
                            currentTrack = 1;
                        }
                    }
                    String filePath = FileTool.getFilePath(AppStorage.getAudioMp3Path(),
                            fileName + ".mp3");
                    File file = new File(filePath);
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        out.writeTo(fos);
                    } finally {
                        fos.close();
                    }

                    // The reset runs only after a successful write, so the buffer is empty when
                    // this track becomes current again.
                    out.reset();
                    Long imageId = null;
                    // The current PPT slide's image id is attached only when the slide list has
                    // items; otherwise the task carries null.
                    if (mPPtImageView != null && Pub.isListExists(mPPtImageView.getDataList())) {
                        imageId = mPPtImageView.getCurrentItemWithImageId();
                    }
                    VoiUpTask task = new VoiUpTask(filePath, duration, imageId);
                    mTaskQueue.enQueue(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns early when the views are not bound. The retry button is hidden by default and shown
     * only in END. RECORDING leaves the tip text to the task thread's per-second countdown.
     */
    private void refreshVoiceStatue() {
        if (voiceRetry == null) {
            return;
        }
        voiceRetry.setVisibility(View.INVISIBLE);
        switch (voiceStatue) {
            case VOICE_NONE:
                voiceImage.setImageResource(R.drawable.ic_a_on_kaishi_xh);
                voiceTip.setText("点击开始录音");
                break;
            case VOICE_RECORDING:
                voiceImage.setImageResource(R.drawable.ic_a_on_zanting_xh);
                break;
            case VOICE_END:
                voiceTip.setText("点击发送语音");
                voiceRetry.setVisibility(View.VISIBLE);
                voiceImage.setImageResource(R.drawable.ic_a_on_fasong_xh);
                break;
        }

    }

    /**
     * If audio and storage permissions are both already held, the permission check runs directly.
     * Otherwise an explanation dialog comes first, and the check runs after the user confirms.
     * Both paths run the same start sequence in superPermission.
     */
    private void startRecord() {
        // 初始化录音 录音配置
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkPermission(new CheckPermListener() {

                @Override
                public void superPermission() {
                    // The recorder is a shared singleton: it is obtained and given MAX_DURATION
                    // once, and prepared only when it reports STATUS_NO_READY.
                    if (mAudioRecorder == null) {
                        mAudioRecorder = AudioRecorder.getInstance();
                        mAudioRecorder.setmMaxDuration(MAX_DURATION);
                    }
                    if (mAudioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                        mAudioRecorder.createDefaultAudio(null);
                    }
                    // The counter is reset and the state set before recording starts, so the next
                    // tick counts the new segment from zero.
                    currentDuration = 0;
                    voiceStatue = VOICE_RECORDING;
                    refreshVoiceStatue();
                    // 判断是否在播放语音 如果在播就暂停
                    if (queue != null) {
                        if (queue.QueuePeek() != null) {
                            // A voice item playing at the head of the playback queue (is_playing
                            // 1) is paused and marked 2, and the list is refreshed to show the
                            // change.
                            if (queue.QueuePeek().getIs_playing() == 1) {// 正在播放语音
                                getPlayer().pause();
                                queue.QueuePeek().setIs_playing(2);
                                getAdapter().notifyDataSetChanged();// 刷列表
                            }
                        }
                    }
                    // Each chunk from the recorder is routed to bufferRecordedBytes, which picks
                    // the current track.
                    mAudioRecorder.startRecord(
                            new RecordStreamListener() {

                                @Override
                                public void recordOfByte(byte[] data, int begin, int end) {
                                    bufferRecordedBytes(data, begin, end);
                                }
                            });
                }
            } , "发送语音需要录音和访问设备存储权限"
                    , new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("发送语音需要录音和访问您设备的存储权限").setSureText("确定")
                    .setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermission(new CheckPermListener() {

                                @Override
                                public void superPermission() {
                                    // Same start sequence as the branch above, reached only after
                                    // the user confirms the explanation dialog.
                                    if (mAudioRecorder == null) {
                                        mAudioRecorder = AudioRecorder.getInstance();
                                        mAudioRecorder.setmMaxDuration(MAX_DURATION);
                                    }
                                    if (mAudioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                                        mAudioRecorder.createDefaultAudio(null);
                                    }
                                    currentDuration = 0;
                                    voiceStatue = VOICE_RECORDING;
                                    refreshVoiceStatue();
                                    // 判断是否在播放语音 如果在播就暂停
                                    if (queue != null) {
                                        if (queue.QueuePeek() != null) {
                                            if (queue.QueuePeek().getIs_playing() == 1) {// 正在播放语音
                                                getPlayer().pause();
                                                queue.QueuePeek().setIs_playing(2);
                                                getAdapter().notifyDataSetChanged();// 刷列表
                                            }
                                        }
                                    }
                                    mAudioRecorder.startRecord(new RecordStreamListener() {

                                        @Override
                                        public void recordOfByte(byte[] data, int begin, int end) {
                                            bufferRecordedBytes(data, begin, end);
                                        }
                                    });
                                }
                            } , "发送语音需要录音和访问设备存储权限"
                                    , new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        }
                    }));
        }

    }

    /**
     * Uploads the segment file. On success the task becomes 11, gets an ImData built from the
     * uploaded URL, courseId and duration, and is sent via teacherSend. On failure it becomes 2,
     * which the task thread picks up on a later tick to upload again.
     */
    private void sendVoiceMessage(final VoiUpTask task) {
        WxUpload.upLoad(new File(task.getLocalPath()), new WxUpload.UploadListener() {

            @Override
            public void onSuccess(HttpUpyun upyun) {
                task.setStatus(11);
                ImData imData = new ImData(Config.getDefaultUser(), upyun.getUrl(), courseId,
                        task.getDuration());
                task.setImData(imData);
                getPresenter().teacherSend(task, imData);
                if (mUploadProgress != null) {
                    mUploadProgress.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (mUploadProgress != null) {
                    mUploadProgress.setProgress(progress);
                }
            }

            @Override
            public void onFail() {
                task.setStatus(2);
                if (mUploadProgress != null) {
                    mUploadProgress.setProgress(10);
                }
            }
        });

        // The progress bar is reset to 0 and shown right after the upload call.
        if (mUploadProgress != null) {
            mUploadProgress.setProgress(0);
            mUploadProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void sendText(ImData imData) {
        // Text messages go through teacherSend without a voice task.
        getPresenter().teacherSend(null, imData);
    }

    @Override
    protected void onDestroy() {
        // Flags the task loop to exit after its current iteration and stops any recording; audio
        // still in a buffer is not written out here.
        stopTaskThread = true;
        if (mAudioRecorder != null) {
            mAudioRecorder.stopRecord();
        }
        super.onDestroy();
    }

    // 是否显示老师讲课须知 课程广播状态
    @Override
    protected void setLiveStatue(HttpBroadcast broadcast) {
        // After the base handling, broadcast status 3 or 4 shows the rule panel and status 5 hides
        // it. An empty status returns early, and other values change nothing here.
        super.setLiveStatue(broadcast);
        if (Pub.isStringEmpty(broadcast.getStatus())) {
            return;
        }
        switch (Pub.GetInt(broadcast.getStatus())) {
            case 3:
                mLlRule.setVisibility(View.VISIBLE);
                break;
            case 4:
                mLlRule.setVisibility(View.VISIBLE);
                break;
            case 5:
                mLlRule.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void showLiveDialog(HttpBroadcast broadcast) {
        // Replaces the base behaviour without calling super: only status 5 acts, switching the IM
        // input to the ended type.
        if (Pub.isStringEmpty(broadcast.getStatus())) {
            return;
        }
        switch (Pub.GetInt(broadcast.getStatus())) {
            case 5:// 课程结束
                setImType(IM_TYPE_ENDED);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open avatar layout. If segments are still queued, it asks before
        // finishing. Only an empty queue falls through to the base back handling.
        if (mLayoutListenModel.getVisibility() == View.GONE && voiceLayout != null
                && voiceLayout.getVisibility() == View.VISIBLE) {
            // 隐藏掉头像布局
            voiceLayout.setVisibility(View.GONE);
        } else if (!mTaskQueue.QueueEmpty()) {
            showDialog(new DialogModel("语音未发送完成，是否退出").setSureText("是").setCancelText("否")
                    .setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void event(int type) {
        // Moving the app to the background stops an active recording into END, so the buffered
        // segment can still be sent or re-recorded afterwards.
        super.event(type);

        // 收到该事件时停止录音
        if (type == WxAction.APP_TO_BACK && voiceStatue == VOICE_RECORDING) {
            voiceStatue = VOICE_END;
            refreshVoiceStatue();
            mAudioRecorder.stopRecord();
        }
    }
}
