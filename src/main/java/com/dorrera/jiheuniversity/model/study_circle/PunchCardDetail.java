/*
 * Carries two lists of HttpCourseDetail plus a set of scalar fields, each with a getter and setter
 * and no other logic. Unlike HttpMission it does not implement Serializable. status and
 * customer_rate are int, so they read 0 when never set, while every other field stays null.
 */
package com.dorrera.jiheuniversity.model.study_circle;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;

import java.util.List;

public class PunchCardDetail {

    /**
     * Separate from courses even though both hold HttpCourseDetail; each list is set and read on
     * its own.
     */
    private List<HttpCourseDetail> online_courses;

    /**
     * Returns the stored reference directly, not a copy.
     */
    public List<HttpCourseDetail> getOnline_courses() {
        return online_courses;
    }

    public void setOnline_courses(List<HttpCourseDetail> online_courses) {
        this.online_courses = online_courses;
    }

    /**
     * Declared after the online_courses accessors but independent of them; null until setCourses
     * runs.
     */
    private List<HttpCourseDetail> courses;

    public List<HttpCourseDetail> getCourses() {
        return courses;
    }

    public void setCourses(List<HttpCourseDetail> courses) {
        this.courses = courses;
    }

    private String game_id;
    private String customer_id;
    private String learn_id;
    /**
     * A primitive int, so an unset value and a real 0 look the same to callers.
     */
    private int status;
    /**
     * Defaults to 0 when never set, like status.
     */
    private int customer_rate;
    private String created_at;
    private String updated_at;
    private String is_show;
    private String title;
    /**
     * Stored as text with no parsing or format check here.
     */
    private String game_time;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getLearn_id() {
        return learn_id;
    }

    public void setLearn_id(String learn_id) {
        this.learn_id = learn_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCustomer_rate() {
        return customer_rate;
    }

    public void setCustomer_rate(int customer_rate) {
        this.customer_rate = customer_rate;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGame_time() {
        return game_time;
    }

    public void setGame_time(String game_time) {
        this.game_time = game_time;
    }
}
