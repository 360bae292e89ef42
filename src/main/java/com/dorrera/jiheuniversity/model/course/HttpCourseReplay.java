/*
 * Holds one reply to a comment as strings: its author, an addressee given by at_customer_id and
 * at_nickname, the text and like data. Only id, is_like and like can be set after creation, which
 * lets the like state change locally.
 */
package com.dorrera.jiheuniversity.model.course;

import java.io.Serializable;

public class HttpCourseReplay implements Serializable {
    private String id;
    private String root;
    private String customer_id;
    private String nickname;
    private String avatar;
    private String at_customer_id;
    private String at_nickname;
    private String message;
    private String time;
    private String is_like;
    /**
     * Kept as a string like count, so a caller must parse it and handle null before doing
     * arithmetic on it.
     */
    private String like;
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoot() {
        return root;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAt_customer_id() {
        return at_customer_id;
    }

    public String getAt_nickname() {
        return at_nickname;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getCount() {
        return count;
    }
}
