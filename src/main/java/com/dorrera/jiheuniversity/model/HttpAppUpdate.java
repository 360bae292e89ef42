/*
 * Serializable, read-only holder of a version name, a lowest version, two download URLs and text
 * content, all strings. Being Serializable lets it be put into an intent or bundle.
 */
package com.dorrera.jiheuniversity.model;

import java.io.Serializable;

public class HttpAppUpdate implements Serializable {
    private String version_name;
    private String version_lowest;
    private String android_url;
    private String download_url;
    private String content;

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_lowest() {
        return version_lowest;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getContent() {
        return content;
    }
}
