package com.dorrera.jiheuniversity.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Watches the home and recent-apps keys (system dialogs closing) while a player screen is shown.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("HomeWatcherReceiver", "system dialogs closed: " + intent.getStringExtra("reason"));
    }

    public IntentFilter getNetIntentFilter() {
        return new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }
}
