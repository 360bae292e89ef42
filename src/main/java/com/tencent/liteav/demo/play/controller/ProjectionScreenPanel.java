/*
 * Shows a black full-screen overlay for an active cast, with the connected device name, a seek bar
 * that mirrors cast progress, and exit and change-device buttons. ConnectManager drives it through
 * ProjectionScreenPanelListener: setDeviceName makes it visible, and each SDK position report
 * moves the seek bar. User actions flow back out: releasing the seek bar seeks the cast device,
 * and change-device and exit are passed to the ForScreenController given to
 * setForScreenController. Exit stops the cast and hides the panel before it reports the last
 * progress.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.utils.ConnectManager;

public class ProjectionScreenPanel extends RelativeLayout implements ConnectManager.ProjectionScreenPanelListener {
    protected ForScreenController mController;
    LayoutInflater mLayoutInflater;
    TextView tv_exit, tv_change_device, tv_device_name;
    SeekBar seekbar_progress;

    public ProjectionScreenPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectionScreenPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutInflater = LayoutInflater.from(getContext());
        mLayoutInflater.inflate(R.layout.layout_projection_screen_panel, this);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_change_device = (TextView) findViewById(R.id.tv_change_device);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        seekbar_progress = (SeekBar) findViewById(R.id.seekbar_progress);
        tv_exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the cast and hides the panel first, then hands the controller the seek
                // bar's current progress, widened to float, so playback can carry on from there;
                // with no controller set, only the stop and hide happen.
                ConnectManager.getInstance().stopPlay();
                setVisibility(GONE);
                if (mController != null) {
                    mController.exit(seekbar_progress.getProgress());
                }
            }
        });
        tv_change_device.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.changeDevice();
                }
            }
        });
        seekbar_progress.setOnSeekBarChangeListener(mProgressChangeListener);
        setBackgroundColor(getResources().getColor(R.color.black));
        // Being clickable makes the overlay consume touches instead of letting them reach the
        // views beneath it.
        setClickable(true);
    }

    public void setForScreenController(ForScreenController controller) {
        mController = controller;
    }

    public interface ForScreenController {
        void exit(float progress);

        void changeDevice();
    }

    private SeekBar.OnSeekBarChangeListener mProgressChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Seeks only when the user releases the thumb, not on every change; the value is in the
        // units ConnectManager reports, because onPositionUpdate sets the max to the reported
        // duration.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            int id = seekBar.getId();
            if (id == R.id.seekbar_progress) {
                LelinkSourceSDK.getInstance().seekTo(progress);
            }
        }
    };

    @Override
    public void onPositionUpdate(long duration, long position) {
        if (seekbar_progress == null)
            return;
        // The max follows the reported duration so progress maps one to one; for example, duration
        // 120 with position 30 puts the thumb a quarter of the way along.
        seekbar_progress.setMax((int) duration);
        seekbar_progress.setProgress((int) position);
    }

    @Override
    public void setDeviceName(String name) {
        setVisibility(VISIBLE);
        tv_device_name.setText(name);
    }
}
