/*
 * Opens the system manager's overlay-permission screen by explicit component. NEW_TASK lets a
 * non-activity context start it, and if that activity is absent startActivity throws.
 */
package com.dorrera.jiheuniversity.ui.play.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** EMUI: the phone manager's floating-window screen. */
public class HUAWEI {

    public static void manageDrawOverlaysForEmui(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
