// Stand-in for Getui push's PushManager: no push server. It keeps the on/off switch, gives the device a client id
// (made once, kept in SharedPreferences) and hands it to the registered GTIntentService; send() delivers a
// pass-through message to that service while push is on.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.service = service;
    }

    public void initialize(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("cid")) {
            sp.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (service != null && isPushTurnedOn(context)) {
            context.startService(new Intent(context, service).putExtra("cid", sp.getString("cid", "")));
        }
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("on", true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("on", true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("on", false).apply();
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.i("PushManager", "feedback " + taskId + "/" + messageId + " " + actionId);
        return true;
    }

    /** Delivers a pass-through message, as the push server would; false when push is off or nothing is registered. */
    public boolean send(Context context, String taskId, String messageId, byte[] payload) {
        if (service == null || !isPushTurnedOn(context)) return false;
        context.startService(new Intent(context, service).putExtra("taskid", taskId)
            .putExtra("messageid", messageId).putExtra("payload", payload));
        return true;
    }
}
