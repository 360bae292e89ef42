/*
 * Holds one comment on a course with its author, text, like data and a list of HttpCourseReplay
 * replies; counts and flags are kept as strings. Setters exist only for id, course_id,
 * is_recommend, is_like and like. A screen can therefore update the recommend and like state in
 * place while the rest stays as received.
 */
package com.dorrera.jiheuniversity.model.course;

import java.io.Serializable;
import java.util.List;

public class HttpCourseComment implements Serializable {
    private String id;
    private String course_id;
    private String customer_id;
    private String nickname;
    private String avatar;
    private String message;
    private String time;
    private String created_at;
    private String is_recommend;
    private String is_like;
    private String like;
    private String count;
    /**
     * HttpCourseReplay is Serializable too, so Java serialization of a comment also writes its
     * replies. The list is null, not empty, when never assigned.
     */
    private List<HttpCourseReplay> replies;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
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

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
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

    public List<HttpCourseReplay> getReplies() {
        return replies;
    }
}
