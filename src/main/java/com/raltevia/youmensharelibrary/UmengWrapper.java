package com.raltevia.youmensharelibrary;

import android.app.Activity;
import android.text.TextUtils;

import com.raltevia.youmensharelibrary.share.ShareBody;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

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

    /** A body with a link goes as a web link (title, text, the image as its thumbnail); one without, as the image. */
    public void share(Activity activity, ShareBody body) {
        ShareAction action = new ShareAction(activity)
            .setPlatform(body.getPlatform())
            .setCallback(body.getListener());
        if (TextUtils.isEmpty(body.getTargetUrl())) {
            action.withMedia(body.getImage());
        } else {
            UMWeb web = new UMWeb(body.getTargetUrl());
            web.setTitle(body.getTitle());
            web.setDescription(body.getText());
            web.setThumb(body.getImage());
            action.withMedia(web);
        }
        action.share();
    }
}
