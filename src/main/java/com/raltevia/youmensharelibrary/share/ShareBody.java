/*
 * Builder gathers the platform, title, text, link, image and listener, and build copies them into
 * final fields that the getters return unchanged. Nothing is checked, so any part left unset stays
 * null. UmengWrapper.share reads targetUrl to choose between sending a web link and sending the
 * bare image.
 */
package com.raltevia.youmensharelibrary.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share: the platform, a link with its title, text and image, and who hears the outcome.
 */
public class ShareBody {
    /**
     * Package-private and final: each is set once in the constructor and can also be read directly
     * from within this package.
     */
    final SHARE_MEDIA platform;
    final String title;
    final String text;
    final String targetUrl;
    final UMImage image;
    final UMShareListener listener;

    /**
     * The constructor is private, so a ShareBody can be made only through Builder.
     */
    private ShareBody(Builder b) {
        platform = b.platform;
        title = b.title;
        text = b.text;
        targetUrl = b.targetUrl;
        image = b.image;
        listener = b.listener;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public UMImage getImage() {
        return image;
    }

    public UMShareListener getListener() {
        return listener;
    }

    @Override
    public String toString() {
        // Meant for logging, so the platform, image and listener are left out.
        return title + " / " + text + " -> " + targetUrl;
    }

    public static class Builder {
        private SHARE_MEDIA platform;
        private String title;
        private String text;
        private String targetUrl;
        private UMImage image;
        private UMShareListener listener;

        public Builder sharePlatform(SHARE_MEDIA platform) {
            this.platform = platform;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder targetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder image(UMImage image) {
            this.image = image;
            return this;
        }

        public Builder shareListener(UMShareListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new ShareBody from the builder's current values, so one builder can
         * produce several bodies with changes made between calls.
         */
        public ShareBody build() {
            return new ShareBody(this);
        }
    }
}
