/*
 * Shows the app version and then moves on to MainActivity. If consent is already recorded, it
 * moves on after a short delay. On the first run it waits for the user to confirm the privacy
 * dialog, which records consent first. Cancelling the dialog does nothing, so the screen stays.
 * Any extras on the launch intent, such as a push body, are copied onto the MainActivity intent.
 */
package com.dorrera.jiheuniversity;

import android.content.Intent;
import android.widget.TextView;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.dialog.FirstSecretDialogFragment;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.tools.AppTool;

/**
 * Launcher: shows the version, asks for consent on the first run, then opens MainActivity and
 * hands a push's extras on to it.
 */
public class WelcomeActivity extends WxActivtiy {

    /**
     * Delay in milliseconds before leaving the screen on runs after the first.
     */
    private static final long SHOW_TIME = 1000;

    TextView tvVersion;

    @Override
    public String setAppTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void init() {
        super.init();
        tvVersion.setText(String.format("v%s", AppTool.getVersionName(getContext())));
        if (BoolEnum.isTrue(Config.getHasFirstPolicy())) {
            // The delayed call is posted on the version view and returns early, so the consent
            // dialog is never built on these runs.
            tvVersion.postDelayed(this::toMain, SHOW_TIME);
            return;
        }
        FirstSecretDialogFragment dialog = FirstSecretDialogFragment.getInstance();
        dialog.setOnDialogCLickListener(new FirstSecretDialogFragment.OnDialogCLickListener() {
            @Override
            public void onComfirm() {
                // Recording consent before leaving means later launches and MainActivity skip the
                // consent step.
                Config.setHasFirstPolicy("Y");
                toMain();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "first_policy");
    }

    private void toMain() {
        // The delayed callback can fire after the user has already left. This check keeps it from
        // opening the main screen then.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing takes the welcome screen off the back stack, so Back from the main screen does
        // not come back here.
        finish();
    }
}
