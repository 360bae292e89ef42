/*
 * Centre overlay of the live player that shows a loading spinner or a failure message with a retry
 * label. The host sets the state through setProgressState, which records it and shows or hides the
 * views. Taps on the message or the retry label are checked against that recorded state, and only
 * LOAD_FAILED calls the listener's onReConnect. The listener must be set before a failed state is
 * shown and tapped.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.BackType;
import com.raltevia.common.view.WxTextView;

public class LiveMidController extends FrameLayout implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private ProgressBar mLoadingProgressBar;
    private TextView tvAlert;
    private LinearLayout llAlert;
    private RelativeLayout rlRoot;
    private WxTextView mWtvInfo;
    OnMidControllerListener onMidControllerListener;
    /**
     * Last state passed to setProgressState; null until the first call.
     */
    ProgressState mProgressState;

    public LiveMidController(Context context) {
        super(context);
        initView(context, null);
    }

    public LiveMidController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LiveMidController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Exposes the message label so the host can change its text.
     */
    public TextView getTvAlert() {
        return tvAlert;
    }

    private void initView(final Context context, AttributeSet attrs) {
        inflate(context, R.layout.live_mid_media_controller, this);

        mLoadingProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        rlRoot = findViewById(R.id.rl_root);
        llAlert=findViewById(R.id.ll_alert);
        tvAlert = (TextView) findViewById(R.id.tv_alert);
        mWtvInfo = (WxTextView) findViewById(R.id.tv_info);
        tvAlert.setOnClickListener(this);
        mWtvInfo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_alert||v.getId()==R.id.tv_info){
            // Any state other than LOAD_FAILED ignores the tap.
            switch (mProgressState){
                case LOAD_FAILED:
                    onMidControllerListener.onReConnect();
                    break;
            }
        }
    }

    public void setOnMidControllerListener(OnMidControllerListener onMidControllerListener) {
        this.onMidControllerListener = onMidControllerListener;
    }

    /**
     * LOAD_FAILED shows the alert with a retry label. LOADING and START toggle the spinner
     * and hide the alert. DOING and STOP are stored but change nothing visible.
     */
    public void setProgressState(ProgressState state){

        mProgressState=state;
        switch (state){
            case LOAD_FAILED:
                mLoadingProgressBar.setVisibility(View.GONE);
                llAlert.setVisibility(View.VISIBLE);
                // The message and retry text are set only here, so a later LOADING or START just
                // hides them.
                tvAlert.setText("视频获取失败");
                mWtvInfo.setText("重新获取");
                mWtvInfo.setBackType(BackType.OUT_MAIN_INSIDE_WHITE);
                break;

            case LOADING:
                mLoadingProgressBar.setVisibility(View.VISIBLE);
                llAlert.setVisibility(View.GONE);
                break;

            case START:
                mLoadingProgressBar.setVisibility(View.GONE);
                llAlert.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Separate from LiveMediaController's ProgressState; this one adds LOADING and LOAD_FAILED.
     */
    public enum ProgressState {
        LOADING, START, DOING, STOP, LOAD_FAILED
    }

    /**
     * onClick calls onReConnect after a failed load; this class never calls onEmpty.
     */
    public interface OnMidControllerListener{
        void onReConnect();
        void onEmpty();
    }



}
