/*
 * Holds one picture URL, which MultiImageView reads to load each thumbnail.
 */
package com.dorrera.jiheuniversity.ui.comment;

public class PhotoInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
