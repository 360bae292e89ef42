// Stand-in for Umeng share's ShareAction: no share is sent anywhere; each share (an image, or a link as UMWeb) is
// kept in the order sent (sent()), and the listener hears onStart, then onResult (success) on the main thread, as
// when the user finishes sharing in the client app.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareAction {

    private SHARE_MEDIA platform;
    private static final List<ShareAction> SENT = new CopyOnWriteArrayList<>();

    private UMImage media;
    private UMWeb web;
    private UMShareListener listener;

    /** The shares sent in this process, oldest first. */
    public static List<ShareAction> sent() {
        return SENT;
    }

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getWeb() {
        return web;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform + ": " + (web != null ? web : media));
        SENT.add(this);
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onResult(platform);
        });
    }
}
