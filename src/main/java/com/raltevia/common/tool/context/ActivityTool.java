package com.raltevia.common.tool.context;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityTool {
    private final Activity activity;

    public ActivityTool(Activity activity) {
        this.activity = activity;
    }

    /** Keeps the screen on while the activity's window is shown. */
    public void wakeLock() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
