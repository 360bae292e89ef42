// Stand-in for Umeng share's UMShareAPI (WeChat sign-in): every platform counts as installed, and sign-in answers
// with a local made-up account, created once per device and kept in SharedPreferences (uid = unionid, openid,
// name, iconurl, gender). Callbacks come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call here builds a new instance, while Umeng's get hands back one shared instance; that
     * is harmless in this stub because the only state kept is the application context.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 2, listener);
    }

    private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Map<String, String> data = account();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, action, data);
        });
    }

    private Map<String, String> account() {
        SharedPreferences sp = context.getSharedPreferences("umeng_standin_account", Context.MODE_PRIVATE);
        if (!sp.contains("unionid")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("unionid", "u" + id.substring(0, 27))
                .putString("openid", "o" + id.substring(5, 32))
                .putString("name", "微信用户" + id.substring(0, 4))
                .putString("iconurl", "")
                .putString("gender", "0")
                .apply();
        }
        Map<String, String> data = new HashMap<>();
        for (String key : new String[]{"unionid", "openid", "name", "iconurl", "gender"}) {
            data.put(key, sp.getString(key, ""));
        }
        data.put("uid", data.get("unionid"));
        return data;
    }
}
