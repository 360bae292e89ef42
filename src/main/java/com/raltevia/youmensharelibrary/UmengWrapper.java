package com.raltevia.youmensharelibrary;

import android.app.Activity;
import android.util.Log;

import com.raltevia.youmensharelibrary.share.ShareBody;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The app's entry to Umeng share: checks for the client app and sends a ShareBody to its platform.
 */
public class UmengWrapper {

    private final UMShareAPI api;

    private UmengWrapper(Activity activity) {
        api = UMShareAPI.get(activity);
    }

    public static UmengWrapper newInstance(Activity activity) {
        return new UmengWrapper(activity);
    }

    public boolean isInstalled(Activity activity, SHARE_MEDIA platform) {
        return api.isInstall(activity, platform);
    }

    public void share(Activity activity, ShareBody body) {
        Log.i("UmengWrapper", body.getPlatform() + ": " + body);
        new ShareAction(activity)
            .setPlatform(body.getPlatform())
            .withMedia(body.getImage())
            .setCallback(body.getListener())
            .share();
    }
}
