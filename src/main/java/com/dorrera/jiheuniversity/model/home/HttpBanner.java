/*
 * Holds one banner: a type, name, image and url, a target course and section, and share settings
 * with title, content, image and poster image. All fields are strings with getters only, so the
 * object keeps the values it was filled with.
 */
package com.dorrera.jiheuniversity.model.home;

import java.io.Serializable;

public class HttpBanner implements Serializable {
    private String type;
    private String name;
    private String image;
    private String url;
    private String course_id;
    private String section_id;
    /**
     * The share flag is a string, not a boolean, so callers compare its text.
     */
    private String share;
    private String share_title;
    private String share_content;
    private String share_image;
    private String share_poster_image;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getShare() {
        return share;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getShare_poster_image() {
        return share_poster_image;
    }
}
