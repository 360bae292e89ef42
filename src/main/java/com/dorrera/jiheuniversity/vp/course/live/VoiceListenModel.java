/*
 * Drives the listen-mode screen of a voice broadcast activity: it looks up views in the host
 * activity, fills in course details, a slide pager, a play/pause button and one seek bar spanning
 * every voice message. changeData turns a message list into running duration totals kept in
 * durationList, which convert between one overall seek position and a message index plus offset.
 * Playback requests go to VoiceBroadcastActivity through playerSeekToFromListenModel with a mode
 * code (1 when leaving the playing state, 2 when starting, 3 on a seek), and the activity reports
 * progress back through setProgressFromOther. The activity's layout must already be inflated when
 * the constructor runs, and the activity must be a VoiceBroadcastActivity for the casts to
 * succeed.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.model.course.HttpBroadcast;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.ui.play.FloatManager;
import com.dorrera.jiheuniversity.ui.weight.PPtImageView;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.dialog.CourseShareDialog;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.TimeUtils;
import com.tencent.qcloud.uikit.GlideHelps;
import com.tencent.qcloud.uikit.custom.ImData;

import java.util.ArrayList;
import java.util.List;

public class VoiceListenModel {

    /**
     * Running totals: entry i holds the summed durations of voice messages 0..i, and non-voice
     * entries repeat the previous total, so voice 30, text, voice 20 gives [30, 30, 50]; the last
     * entry is the total length.
     */
    List<Integer> durationList = new ArrayList<>();
    /**
     * True while the user drags the seek bar, so progress reports from the player do not pull the
     * thumb away from the finger.
     */
    boolean isStartTrackingTouch = false;
    boolean isFromUser = false;
    /**
     * 1 means playing and shows the pause icon; any other value shows the play icon (0 is set on
     * finish, 2 on a pause click).
     */
    int mIsPlaying = 0;
    WxActivtiy activity;
    TextView mTvPPtNumListenModel;
    FrameLayout mPPtLayoutListenModel;
    PPtImageView mPPtImageViewListenModel;

    TitleLayout mTitleLayout;
    TextView mCourseName;
    ImageView mIvCourseImage;
    ImageView mPlayControl;

    ImageView mPromulgatorHead;
    WxTextView mPromulgatorName;
    WxTextView mStudyTimes;
    SeekBar mSeekBar;
    TextView mProgressLeft;
    TextView mProgressRight;
    HttpBroadcast mCourseDetail;
    /**
     * Last finish flag reported by setProgressFromOther; it is passed along with every playback
     * request.
     */
    boolean isFinish = false;
    LinearLayout mLayoutJianjie;
    LinearLayout mLayoutZiliao;
    LinearLayout mLayoutShangke;
    String learn_id;

    /**
     * Also refreshes the button icon so the view matches the new state.
     */
    public void setmIsPlaying(int mIsPlaying) {
        this.mIsPlaying = mIsPlaying;
        setPlayControlView();
    }

    /**
     * init runs immediately, so every view lookup happens here.
     */
    public VoiceListenModel(WxActivtiy activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        mPPtLayoutListenModel = (FrameLayout) activity.findViewById(R.id.ppt_layout_listen_model);
        mPPtImageViewListenModel = (PPtImageView) activity.findViewById(R.id.ppt_image_view_listen_model);
        mTvPPtNumListenModel = (TextView) activity.findViewById(R.id.tv_ppt_num_listen_model);

        mTitleLayout = (TitleLayout) activity.findViewById(R.id.listen_common_title);
        mCourseName = (TextView) activity.findViewById(R.id.listen_course_name);
        mIvCourseImage = (ImageView) activity.findViewById(R.id.listen_iv_course_image);
        mPlayControl = (ImageView) activity.findViewById(R.id.listen_play_control);
        mPromulgatorName = (WxTextView) activity.findViewById(R.id.listen_promulgator_name);
        mPromulgatorHead = (ImageView) activity.findViewById(R.id.listen_promulgator_user_head);
        mStudyTimes = (WxTextView) activity.findViewById(R.id.listen_study_times);

        mSeekBar = (SeekBar) activity.findViewById(R.id.listen_seek_bar);
        mLayoutJianjie = (LinearLayout) activity.findViewById(R.id.layout_jianjie);
        mLayoutZiliao = (LinearLayout) activity.findViewById(R.id.layout_ziliao);
        mLayoutShangke = (LinearLayout) activity.findViewById(R.id.layout_shangke);

        mProgressLeft = (TextView) activity.findViewById(R.id.progress_left);
        mProgressRight = (TextView) activity.findViewById(R.id.progress_right);

        mPlayControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the current state: when playing, switch to the play icon and send
                // mode 1; otherwise start playback.
                if (mIsPlaying == 1) {
                    mIsPlaying = 2;
                    mPlayControl.setImageResource(R.drawable.ic_d_bofang_lv_xh);
                    ((VoiceBroadcastActivity) activity).playerSeekToFromListenModel(isFinish, 1, 0, 0);
                } else {
                    // Called before playback starts, as it is before a seek.
                    FloatManager.getInstance().recordPlayEngine(activity);
                    mIsPlaying = 1;
                    mPlayControl.setImageResource(R.drawable.ic_d_bofang_zting_xh);
                    // Picks the first index whose running total is positive, i.e. the first voice
                    // message with a duration; with [0, 0, 30, 30] this is 2, and it stays -1 when
                    // the list is empty or all totals are zero.
                    int position = -1;
                    if (Pub.isListExists(durationList)) {
                        for (int i = 0; i < durationList.size(); i++) {
                            if (durationList.get(i) > 0) {
                                position = i;
                                break;
                            }
                        }
                    }
                    ((VoiceBroadcastActivity) activity).playerSeekToFromListenModel(isFinish, 2, position, 0);
                }
            }
        });
    }

    /**
     * Shows the slide pager only when there are slides and wires its page callbacks; with an empty
     * or missing list the whole slide area is hidden.
     */
    public void initPPtImageView(List<HttpCourseDatum> datumList) {
        if (Pub.isListExists(datumList)) {
            mPPtLayoutListenModel.setVisibility(View.VISIBLE);
            mPPtImageViewListenModel.initView(datumList);
            mPPtImageViewListenModel.setOnPageChangeListener(new PPtImageView.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, float positionOffsetPixels) {
                    // Scroll direction decides which neighbour to preload into the spare image
                    // view, either the previous or the next item.
                    if (positionOffsetPixels > 0) {
                        int nextItem = mPPtImageViewListenModel.getPreviousItem();
                        // The image is loaded only when the neighbour's URL differs from the one
                        // already shown, so repeated scroll callbacks do not reload it.
                        if (!mPPtImageViewListenModel.getOtherPosterUrl().equals(
                                mPPtImageViewListenModel.getDataList().get(nextItem).getUrl())) {
                            mPPtImageViewListenModel.setOtherPosterUrl(mPPtImageViewListenModel.getDataList().get(nextItem).getUrl());
                            GlideHelps.showImage(mPPtImageViewListenModel.getOtherPosterUrl(), (ImageView) mPPtImageViewListenModel.getOtherViewInImage());
                        }
                    } else {
                        int nextItem = mPPtImageViewListenModel.getNextItem();
                        if (!TextUtils.equals(mPPtImageViewListenModel.getOtherPosterUrl(), mPPtImageViewListenModel.getDataList().get(nextItem).getUrl())) {
                            mPPtImageViewListenModel.setOtherPosterUrl(mPPtImageViewListenModel.getDataList().get(nextItem).getUrl());
                            GlideHelps.showImage(mPPtImageViewListenModel.getOtherPosterUrl(), (ImageView) mPPtImageViewListenModel.getOtherViewInImage());
                        }
                    }
                }

                @Override
                public void onPageSelected(int position, boolean onPageScrollStateChangedIdle) {
                    ((VoiceBroadcastActivity) activity).mPPtImageView.showIndex(position);
                    // The counter is 1-based, so page index 0 of 12 slides reads "1/12".
                    mTvPPtNumListenModel.setText((position + 1) + "/" + mPPtImageViewListenModel.getDataList().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            mPPtLayoutListenModel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds durationList from the messages, sets the seek range and current position, and
     * installs a fresh seek listener on each call.
     */
    public void changeData(List<ImData> datas, Integer position, int progress, int mIsPlaying) {
        this.mIsPlaying = mIsPlaying;
        durationList.clear();
        if (Pub.isListExists(datas)) {
            int total = 0;
            for (int i = 0, length = datas.size(); i < length; i++) {
                // Only type 2 messages with a non-empty voice URL add time; every other message
                // still gets an entry, so indexes in durationList line up with message indexes.
                if (datas.get(i).getType() == 2 && Pub.isStringNotEmpty(datas.get(i).getVoiceUrl())) {
                    total += Pub.GetInt(datas.get(i).getExtDuration());
                    durationList.add(total);
                } else {
                    durationList.add(total);
                }
            }
        }

        // The last running total is the full length in seconds and becomes the seek bar maximum
        // and the right-hand label.
        if (durationList.size() > 0) {
            int totalProgress = durationList.get(durationList.size() - 1);
            mProgressRight.setText(TimeUtils.formatSecondToHhmmss(totalProgress));
            mSeekBar.setMax(totalProgress);
            mSeekBar.setEnabled(true);
            mPlayControl.setEnabled(true);
        } else {
            // With no messages both the seek bar and the play button are disabled and the total
            // shows zero.
            mProgressRight.setText(TimeUtils.formatSecondToHhmmss(0));
            mSeekBar.setMax(0);
            mSeekBar.setEnabled(false);
            mPlayControl.setEnabled(false);
        }

        setPlayControlView();

        // A null position means nothing is playing yet, so the bar starts at zero.
        if (position == null) {
            mProgressLeft.setText("00:00:00");
            mSeekBar.setProgress(0);
        } else {
            // Converts the message index plus offset into an overall position, e.g. index 2,
            // offset 10 over [30, 30, 50] gives 40.
            int progrssOne = convertProgress2All(durationList, position, progress);
            mProgressLeft.setText(TimeUtils.formatSecondToHhmmss(progrssOne));
            mSeekBar.setProgress(progrssOne);
        }

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int oldProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic setProgress calls, so the left label follows
                // both drags and playback.
                mProgressLeft.setText(TimeUtils.formatSecondToHhmmss(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                oldProgress = seekBar.getProgress();
                isStartTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the overall position is split back into index and offset, sent as a
                // mode 3 seek, and the button is switched to playing.
                FloatManager.getInstance().recordPlayEngine(activity);
                isStartTrackingTouch = false;
                int[] result = convertProgress2One(seekBar.getProgress());
                ((VoiceBroadcastActivity) activity).playerSeekToFromListenModel(isFinish, 3, result[0], result[1]);
                VoiceListenModel.this.mIsPlaying = 1;
                setPlayControlView();
            }
        });
    }

    private void setPlayControlView() {
        if (mIsPlaying == 1) {
            mPlayControl.setImageResource(R.drawable.ic_d_bofang_zting_xh);
        } else {
            mPlayControl.setImageResource(R.drawable.ic_d_bofang_lv_xh);
        }
    }

    //设置播放控件的进度
    public void setProgressFromOther(boolean isFinish, Integer position, int progress) {
        // On finish the bar jumps to the total length and the button shows play; nothing is
        // converted.
        this.isFinish = isFinish;
        if (isFinish) {
            mIsPlaying = 0;
            setPlayControlView();
            if (durationList.size() > 0) {
                mSeekBar.setProgress(durationList.get(durationList.size() - 1));
                mProgressLeft.setText(TimeUtils.formatSecondToHhmmss(durationList.get(durationList.size() - 1)));
            }
            return;
        }
        // Updates are skipped during a drag; the new position is applied in onStopTrackingTouch
        // instead.
        if (!isStartTrackingTouch) {
            int progrssOne = convertProgress2All(durationList, position, progress);
            mSeekBar.setProgress(progrssOne);
            mProgressLeft.setText(TimeUtils.formatSecondToHhmmss(progrssOne));
        }
    }

    /**
     * Finds the first index whose running total is at least progress and returns that index with
     * the offset past the previous total; over [30, 30, 50], 40 gives [2, 10] and 30 gives [0,
     * 30]. If progress exceeds every total, [0, 0] is returned.
     */
    private int[] convertProgress2One(int progress) {
        int[] result = new int[2];
        result[0] = 0;
        result[1] = 0;
        for (int i = 0, length = durationList.size(); i < length; i++) {
            if (progress > durationList.get(i)) {
                continue;
            }
            result[0] = i;
            if (i == 0) {
                result[1] = progress;
            } else {
                result[1] = progress - durationList.get(i - 1);
            }
            break;
        }
        return result;
    }

    /**
     * Inverse of convertProgress2One: index 0 returns progress as is, otherwise adds the total
     * before the index; null position or an empty list gives 0, and position must be at most the
     * list size.
     */
    public static int convertProgress2All(List<Integer> durationList, Integer position, int progress) {
        if (!Pub.isListExists(durationList)) {
            return 0;
        }
        if (position == null) {
            return 0;
        }
        return position == 0 ? progress : durationList.get(position - 1) + progress;
    }

    /**
     * The detail is stored even when null, but then nothing is drawn and no listeners are set.
     */
    public void setFinalData(HttpBroadcast mCourseDetail, List<HttpCourseDatum> datumList, boolean isShangke) {
        this.mCourseDetail = mCourseDetail;
        if (mCourseDetail == null) {
            return;
        }
        mTitleLayout.setAppTitle(mCourseDetail.getTitle());
        mTitleLayout.setRightIcon(R.drawable.ic_back_share_ac_l_xh);

        GlideHelps.showRoundImage(mCourseDetail.getPromulgator_avatar(), mPromulgatorHead, R.drawable.pic_default_chart);
        mPromulgatorName.setText(Pub.isStringNotEmpty(mCourseDetail.getPromulgator_name()) ? mCourseDetail.getPromulgator_name() : "");
        mStudyTimes.setText(String.format("%s次学习", mCourseDetail.getLearning_times()));
        // The learning count text is hidden when the parsed count is 5 or less.
        mStudyTimes.setVisibility(Pub.GetInt(mCourseDetail.getLearning_times()) <= 5 ? View.GONE : View.VISIBLE);
        mCourseName.setText(Pub.isStringNotEmpty(mCourseDetail.getTitle()) ? mCourseDetail.getTitle() : "");
        GlideHelps.showImage(mCourseDetail.getImage(), mIvCourseImage);

        // The click handlers read mCourseDetail and learn_id when clicked, so later setFinalData
        // or setLearn_id calls change their targets.
        mLayoutJianjie.setOnClickListener(v -> {
            LiveCourseDetailActivity.show(activity, mCourseDetail.getCourse_id(), learn_id);
        });

        mLayoutZiliao.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("course_id", mCourseDetail.getCourse_id());
            bundle.putBoolean("isManager", false);
            SimpleFragmentActivity.gotoFragmentActivity(activity, CourseInformationDialog.class, bundle);
        });

        // Switching to class mode is handled entirely by the activity.
        mLayoutShangke.setOnClickListener(v -> {
            ((VoiceBroadcastActivity) activity).flipClassModel();
        });

        mTitleLayout.setOnLeftButtonClickListener(new TitleLayout.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                activity.onBackPressed();
            }
        });

        mTitleLayout.setOnRightButtonClickListener(new TitleLayout.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                // The invite text uses the logged-in user's nickname, falling back to a fixed name
                // when no user is set, and the link is built from the course id.
                CourseShareDialog.getInstance(mCourseDetail.getTitle(),
                        String.format("%s邀您一起听直播好课", (Config.getUser() != null ? Config.getUser().getNickname() : "示例课堂")),
                        mCourseDetail.getImage(),
                        "https://courses.example" + String.format(H5WebUrl.SINGLE_COURSE_DETAIL,
                                mCourseDetail.getCourse_id()),
                        mCourseDetail.getCourse_id(), true)
                        .show(activity.getSupportFragmentManager(), "VoiceBroadcastActivity");
            }
        });

        // Slides are set up last, after the course header and listeners.
        initPPtImageView(datumList);
    }

    public void setFromUser(boolean fromUser) {
        isFromUser = fromUser;
    }

    /**
     * Must be called before the intro area is clicked for the id to reach the course detail page.
     */
    public void setLearn_id(String learn_id) {
        this.learn_id = learn_id;
    }
}
