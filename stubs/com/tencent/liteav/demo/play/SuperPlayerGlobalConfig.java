// Stand-in for the Tencent SuperPlayer demo's global settings: the "skip opening and ending" switch, kept in
// SharedPreferences (on unless the user turns it off in the player's more view).
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.content.SharedPreferences;

public class SuperPlayerGlobalConfig {
    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();
    private static final String KEY_JUMP_HEAD_TAIL = "enable_jump_head_tail";

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnableJumpHeadTail(Context context) {
        return prefs(context).getBoolean(KEY_JUMP_HEAD_TAIL, true);
    }

    void setEnableJumpHeadTail(Context context, boolean enable) {
        prefs(context).edit().putBoolean(KEY_JUMP_HEAD_TAIL, enable).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("super_player_config", Context.MODE_PRIVATE);
    }
}
