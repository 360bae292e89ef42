/*
 * Holds one popup as strings with getters only: type, image, url, a course id, and start and end
 * times.
 */
package com.dorrera.jiheuniversity.model.home;

import java.io.Serializable;

public class HttpPopup implements Serializable {
    private String type;
    private String image;
    private String url;
    private String course_id;
    /**
     * Times are strings, so a caller comparing them must parse them first.
     */
    private String start_at;
    private String end_at;

    public String getType() {
        return type;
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

    public String getStart_at() {
        return start_at;
    }

    public String getEnd_at() {
        return end_at;
    }
}
