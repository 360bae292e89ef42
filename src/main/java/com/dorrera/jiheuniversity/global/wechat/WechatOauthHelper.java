/*
 * Runs WeChat sign-in through Umeng's UMShareAPI. A screen first calls init with itself, then
 * oauth to authorize and getPlatInfo to fetch the profile, and each call reports to the given
 * listener. generatePlatInfo turns a callback's profile map into a PlatInfo. saveUid and
 * savePlatInfo store it in SpUtils, and getPlatInfo(Context) reads it back. The one shared
 * instance holds the current activity for the Umeng calls.
 */
package com.dorrera.jiheuniversity.global.wechat;

import android.app.Activity;
import android.content.Context;

import com.raltevia.common.tool.SpUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * WeChat sign-in through Umeng: authorize, fetch the profile, and keep the uid and the profile in SpUtils.
 */
public class WechatOauthHelper {

    private static final String KEY_UID = "wechat_uid";
    private static final String KEY_PLAT_INFO = "wechat_plat_info";
    /**
     * Created eagerly, so every caller shares one instance and one activity reference.
     */
    private static final WechatOauthHelper INSTANCE = new WechatOauthHelper();

    /**
     * Weak so the helper does not keep a finished screen alive. Once that screen is collected,
     * oauth and getPlatInfo do nothing.
     */
    private WeakReference<Activity> activity;

    public static WechatOauthHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before oauth or getPlatInfo. Each call replaces the activity from the one
     * before.
     */
    public void init(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void oauth(UMAuthListener listener, SHARE_MEDIA media) {
        Activity current = activity == null ? null : activity.get();
        // With no init, or with the activity already collected, this returns quietly and the
        // listener is never called.
        if (current == null) {
            return;
        }
        UMShareAPI.get(current).doOauthVerify(current, media, listener);
    }

    public void getPlatInfo(UMAuthListener listener, SHARE_MEDIA media) {
        Activity current = activity == null ? null : activity.get();
        if (current == null) {
            return;
        }
        UMShareAPI.get(current).getPlatformInfo(current, media, listener);
    }

    /**
     * Copies Umeng's profile keys into PlatInfo: "name" becomes nickname, "iconurl" becomes
     * headimgurl and "gender" becomes sex. Any key missing from the map leaves its field null.
     */
    public static PlatInfo generatePlatInfo(Map<String, String> map) {
        PlatInfo info = new PlatInfo();
        info.uid = map.get("uid");
        info.openid = map.get("openid");
        info.nickname = map.get("name");
        info.headimgurl = map.get("iconurl");
        info.sex = map.get("gender");
        return info;
    }

    /**
     * Stores the uid on its own as a string, apart from the saved profile object.
     */
    public static void saveUid(Context context, PlatInfo info) {
        SpUtils.putString(context, KEY_UID, info.uid);
    }

    public static void savePlatInfo(Context context, PlatInfo info) {
        SpUtils.saveObject(context, KEY_PLAT_INFO, info);
    }

    public static PlatInfo getPlatInfo(Context context) {
        // When the saved profile has no uid, the separately stored one fills it in. A null read is
        // returned as it is.
        PlatInfo info = (PlatInfo) SpUtils.readObject(context, KEY_PLAT_INFO);
        if (info != null && info.uid == null) {
            info.uid = SpUtils.getString(context, KEY_UID);
        }
        return info;
    }

    /**
     * Serializable so that SpUtils.saveObject can store it. Only generatePlatInfo sets its fields.
     */
    public static class PlatInfo implements Serializable {
        private String uid;
        private String openid;
        private String nickname;
        private String headimgurl;
        private String sex;

        public String getUid() {
            return uid;
        }

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getSex() {
            return sex;
        }
    }
}
