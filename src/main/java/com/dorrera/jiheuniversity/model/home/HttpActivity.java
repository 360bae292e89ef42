/*
 * Holds one activity entry: ids, title, url, creation time, a like flag, and comment and like
 * counts as strings. Its content items are HttpContent objects from the study circle model. Every
 * field is read-only, and any field never assigned stays null.
 */
package com.dorrera.jiheuniversity.model.home;

import com.dorrera.jiheuniversity.model.study_circle.HttpContent;

import java.util.List;

public class HttpActivity {
    private String activity_id;
    private String learn_id;
    private String title;
    private String url;
    /**
     * Null rather than empty when never assigned, so iterating it without a check throws
     * NullPointerException.
     */
    private List<HttpContent> contents;
    private String created_at;
    private String is_like;
    private String comment_num;
    private String like_num;

    public String getActivity_id() {
        return activity_id;
    }

    public String getLearn_id() {
        return learn_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<HttpContent> getContents() {
        return contents;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getLike_num() {
        return like_num;
    }
}
