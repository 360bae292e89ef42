/*
 * Read-only holder for an uploaded file's url, full URL, width, height and file size, all kept as
 * strings. It has no setters or constructor, so its fields get values only by reflection, such as
 * JSON parsing.
 */
package com.dorrera.jiheuniversity.global.upload;

public class HttpUpyun {
    private String url;
    private String fullUrl;
    private String width;
    private String height;
    private String file_size;

    public String getUrl() {
        return url;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getFile_size() {
        return file_size;
    }
}
