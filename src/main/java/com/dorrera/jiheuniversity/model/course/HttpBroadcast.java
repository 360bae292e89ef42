/*
 * Carries one broadcast's data as strings, plus a list of HttpCourseDatum, all read through
 * getters. Only status has a setter, so it is the one field callers can change after the object is
 * built. The rest keep whatever value they were given when the object was filled, or stay null.
 * Being Serializable, it can be written with Java serialization, which then needs each element of
 * datum_ppt to be serializable too.
 */
package com.dorrera.jiheuniversity.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field therefore makes earlier serialized copies unreadable.
 */
public class HttpBroadcast implements Serializable {
    private String course_id;
    private String title;
    private String image;
    private String thumb;
    private String nickname;
    private String status;
    private String can_send_msg;
    private String group_id;
    private String im_group_id;
    private String guest_type;
    private String is_guest;
    private String is_promulgator;
    private String learning_times;
    private String promulgator_avatar;
    private String promulgator_name;
    private String start_remaining_time;
    private String teacher_expand;
    private List<HttpCourseDatum> datum_ppt;

    public String getCourse_id() {
        return course_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCan_send_msg() {
        return can_send_msg;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    public String getGuest_type() {
        return guest_type;
    }

    public String getIs_guest() {
        return is_guest;
    }

    public String getIs_promulgator() {
        return is_promulgator;
    }

    public String getLearning_times() {
        return learning_times;
    }

    public String getPromulgator_avatar() {
        return promulgator_avatar;
    }

    public String getPromulgator_name() {
        return promulgator_name;
    }

    public String getStart_remaining_time() {
        return start_remaining_time;
    }

    public String getTeacher_expand() {
        return teacher_expand;
    }

    public List<HttpCourseDatum> getDatum_ppt() {
        return datum_ppt;
    }
}
