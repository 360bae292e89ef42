/*
 * Builds and sends a social share through the Umeng wrapper. share fills in a title, text, image
 * and absolute target URL, then hands them to UmengWrapper with a listener whose callbacks do
 * nothing. The image comes either from a remote URL normalised by getImageUrl or from the bundled
 * logo via getDefaultImage.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.base.BaseApplication;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.ResTool;
import com.raltevia.youmensharelibrary.UmengWrapper;
import com.raltevia.youmensharelibrary.share.ShareBody;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtils {
    public static void share(Activity activity, String title, String text, String url, String imageUrl, SHARE_MEDIA shareMedia) {
        UmengWrapper manager = UmengWrapper.newInstance(activity);
        if (Pub.isStringEmpty(title)) {
            title = ResTool.getString(R.string.app_name);
        }
        if (Pub.isStringEmpty(text)) {
            // Empty text falls back to a fixed phrase built around the app name.
            text = "喜欢的，" +  ResTool.getString(R.string.app_name) + "在一起";
        }
        UMImage image;
        // With no image URL the bundled logo is used, which is null when getDefaultImage cannot
        // reach the context or resources.
        if (Pub.isStringEmpty(imageUrl)){
            image = getDefaultImage(activity);
        }else {
            imageUrl = ShareUtils.getImageUrl(imageUrl);
            image = new UMImage(BaseApplication.getContext(),imageUrl);
        }
        if (Pub.isStringExists(url) && !url.startsWith("http")){
            url = String.format("%s%s", "https://web.example",url);
        }

        manager.share(activity, new ShareBody.Builder()
                .sharePlatform(shareMedia)
                .title(title).text(text)
                .targetUrl(url).image(image)
                .shareListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .build());
    }

    public static String getImageUrl(String imageUrl) {
        if (imageUrl.startsWith("http") || imageUrl.startsWith("https")){
        }else {
            if (imageUrl.contains("//img.example")){
                imageUrl = String.format("%s%s", "http:", imageUrl);
            }else{
                imageUrl = String.format("%s%s!upyun520/fwfh/200x200", "http://img.example", imageUrl);
            }
        }
        return imageUrl;
    }

    protected static UMImage getDefaultImage(Activity activity) {
        // Returning null here means the share goes ahead with a null image instead of decoding the
        // logo.
        if (BaseApplication.getContext() == null || activity.getResources() == null ) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.jihe_u_logo);
        return new UMImage(BaseApplication.getContext(), bitmap);
    }
}
