/*
 * Drives a floating audio-player bar built on BaseFloat. setData stores the course, title,
 * thumbnail and teacher before the window is created. initView, which createFloatView calls last,
 * binds the views and shows the thumbnail and title. The player then pushes updates through
 * setAction and setProgressPercent. Taps on the play and close buttons update the bar first and
 * then report an action code to the CallBack given at construction. The shared state field decides
 * both what a tap does and whether late progress updates are drawn.
 */
package com.dorrera.jiheuniversity.ui.play;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.TimeUtils;

public class AudioFloat extends BaseFloat {
    String courseId;
    String title;
    String thumb;
    String teacher;

    private ImageView iv_thumb;
    private WxTextView tv_type_title;

    public AudioFloat(Context context, CallBack<Integer> callBack, boolean visible) {
        super(context, callBack, visible);
    }

    /**
     * Must run before createFloatView, since initView reads title and thumb to fill the bar when
     * it first appears; courseId is read back only through getCourseId.
     */
    public void setData(String courseId, String title, String thumb, String teacher) {
        this.courseId = courseId;
        this.title = title;
        this.thumb = thumb;
        this.teacher = teacher;
    }

    public String getCourseId() {
        return courseId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.service_audio_float;
    }

    ProgressBar progress_bar_loading;
    CircleSeekBar seek_bar_play;
    TextView tv_duration;
    ImageView mIvPlay;

    @Override
    public void refreshInfo(String... params) {
        // Expects exactly the title, thumbnail URL and teacher in that order; any other count
        // leaves the fields and views untouched. teacher is stored but not displayed here.
        if (params.length == 3) {
            title = params[0];
            thumb = params[1];
            teacher = params[2];
            //        设置播放器的基本信息显示
            GlideHelps.showRoundCornersImage(thumb, iv_thumb, 3);
            tv_type_title.setBrandText("", title, Pub.FONT_COLOR_YELLOW, Pub.FONT_COLOR_WHITE);
        }
    }

    @Override
    public void setProgressPercent(final int second, final int duration) {
        // A zero duration would make the percent below divide by zero, so only the duration text
        // is shown and the ring is left as it is.
        if (duration == 0) {
            tv_duration.post(new Runnable() {
                @Override
                public void run() {
                    tv_duration.setText(TimeUtils.secToTimeInHour(duration));
                }
            });
            return;
        }
        // post queues the update on the view's UI thread, so a player thread may call this. The
        // state check runs when the Runnable does, so a tick queued before completion cannot
        // overwrite the full ring set by ACTION_COMPLETE.
        seek_bar_play.post(new Runnable() {
            @Override
            public void run() {
                if (state != BaseFloat.ACTION_COMPLETE) {
                    tv_duration.setText(String.format("%s/%s", TimeUtils.secToTimeInHour(second), TimeUtils.secToTimeInHour(duration)));
                    // Example: second 30 and duration 120 give 30/120*100 = 25f; the float cast
                    // keeps the fraction that int division would drop.
                    float percent = (float) second / duration * 100f;
                    seek_bar_play.setVisibility(View.VISIBLE);
                    seek_bar_play.setProgress(percent);
                }
            }
        });
    }

    @Override
    public void setAction(int action) {
        // Only PLAY, PAUSE and COMPLETE change state, which the play-button listener reads.
        // LOADING only shows the spinner, and any other code does nothing.
        switch (action) {
            case BaseFloat.ACTION_PLAY:
                state = ACTION_PLAY;
                mIvPlay.setImageResource(R.mipmap.ic_a_bofang_zant_xh);
                progress_bar_loading.setVisibility(View.INVISIBLE);
                break;
            case BaseFloat.ACTION_PAUSE:
                state = ACTION_PAUSE;
                mIvPlay.setImageResource(R.mipmap.ic_a_bofang_bof_xh);
                progress_bar_loading.setVisibility(View.INVISIBLE);
                break;
            case BaseFloat.ACTION_COMPLETE:
                state = ACTION_COMPLETE;
                mIvPlay.setImageResource(R.mipmap.ic_a_bofang_bof_xh);
                progress_bar_loading.setVisibility(View.INVISIBLE);
                // A full ring marks the end; the play button then restarts playback and empties
                // the ring.
                seek_bar_play.setProgress(100f);
                break;
            case BaseFloat.ACTION_LOADING:
                progress_bar_loading.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initView() {
        iv_thumb = mFloatLayout.findViewById(R.id.iv_thumb);
        tv_type_title = mFloatLayout.findViewById(R.id.tv_type_title);
        tv_duration = mFloatLayout.findViewById(R.id.tv_duration);

        FrameLayout layout_bg = mFloatLayout.findViewById(R.id.layout_bg);
        layout_bg.setBackground(DrawableUtil.createGradient(mContext, 10f, 0xC1000000));

        ImageView ivClose = mFloatLayout.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // needShow is cleared to record that the user closed the bar. destroy then pauses
                // playback through the callback and, 200 ms later, finishes the context if it is
                // an Activity.
                needShow = false;
                destroy();
            }
        });

        progress_bar_loading = (ProgressBar) mFloatLayout.findViewById(R.id.progress_bar_loading);
        seek_bar_play = (CircleSeekBar) mFloatLayout.findViewById(R.id.seek_bar_play);
        mIvPlay = (ImageView) mFloatLayout.findViewById(R.id.iv_play);
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch changes the icon first and then tells the player. From COMPLETE the
                // bar goes back to PLAY, sends ACTION_RESTART rather than ACTION_PLAY and resets
                // the ring to zero.
                switch (state) {
                    case ACTION_PLAY:
                        // 设置暂停
                        setAction(BaseFloat.ACTION_PAUSE);
                        mCallBack.call(ACTION_PAUSE);
                        break;
                    case ACTION_PAUSE:
                        //设置播放
                        setAction(BaseFloat.ACTION_PLAY);
                        mCallBack.call(ACTION_PLAY);
                        break;
                    case ACTION_COMPLETE:
                        setAction(BaseFloat.ACTION_PLAY);
                        mCallBack.call(ACTION_RESTART);
                        seek_bar_play.setProgress(0f);
                        break;
                    default:
                        break;
                }
            }
        });
//        设置播放器的基本信息显示
        GlideHelps.showRoundCornersImage(thumb, iv_thumb, 3);
        tv_type_title.setBrandText("", title, Pub.FONT_COLOR_YELLOW, Pub.FONT_COLOR_WHITE);
    }
}
