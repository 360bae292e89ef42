/*
 * Holds one mission record as plain fields, each with a getter and a setter, and has no other
 * logic. Every scalar value, including the counts, flags and timestamps, is kept as the raw String
 * it was given, so any parsing or comparison is left to the caller. The class implements
 * Serializable so an instance can be written out whole. That only succeeds at runtime if the lists
 * stored in contents and courses, and their elements, are serializable too. No field is
 * initialised, so each one, the lists included, stays null until its setter runs.
 */
package com.dorrera.jiheuniversity.model.study_circle;

import java.io.Serializable;
import java.util.List;

public class HttpMission implements Serializable {

    private String backImage;
    /**
     * Held as a String rather than a number, so arithmetic needs Integer.parseInt, and null or
     * non-numeric text must be handled first.
     */
    private String total_dk_count;
    private String total_dk_count_p;
    /**
     * A flag stored as text rather than a boolean; compare it with equals, because == on Strings
     * compares references.
     */
    private String is_dk_today;
    private String miss_dk_count;
    private String task_dk_nextday;
    /**
     * Kept exactly as supplied; nothing in this class parses or checks its format.
     */
    private String task_dk_config_str;

    private String title;
    private String is_incircle;
    private String is_taskforusr;
    private String task_idea_id;
    private String image;
    private String learn_id;
    /**
     * Null until setContents is called, so callers must check for null before iterating.
     */
    private List<HttpContent> contents;

    private String learn_circle_task_id;
    private String task_image;
    private String task_title;
    /**
     * Start and end are plain Strings, so ordering or range checks need the caller to parse both
     * into times first.
     */
    private String task_start_at;
    private String task_end_at;
    private String customer_task_status;
    private String task_status;
    private String created_at;
    private String can_dk;

    /**
     * Like contents, this stays null until its setter runs; it is never defaulted to an empty
     * list.
     */
    private List<HttpMissionCourse> courses;

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public String getTotal_dk_count() {
        return total_dk_count;
    }

    public void setTotal_dk_count(String total_dk_count) {
        this.total_dk_count = total_dk_count;
    }

    public String getTotal_dk_count_p() {
        return total_dk_count_p;
    }

    public void setTotal_dk_count_p(String total_dk_count_p) {
        this.total_dk_count_p = total_dk_count_p;
    }

    public String getIs_dk_today() {
        return is_dk_today;
    }

    public void setIs_dk_today(String is_dk_today) {
        this.is_dk_today = is_dk_today;
    }

    public String getMiss_dk_count() {
        return miss_dk_count;
    }

    public void setMiss_dk_count(String miss_dk_count) {
        this.miss_dk_count = miss_dk_count;
    }

    public String getTask_dk_nextday() {
        return task_dk_nextday;
    }

    public void setTask_dk_nextday(String task_dk_nextday) {
        this.task_dk_nextday = task_dk_nextday;
    }

    public String getTask_dk_config_str() {
        return task_dk_config_str;
    }

    public void setTask_dk_config_str(String task_dk_config_str) {
        this.task_dk_config_str = task_dk_config_str;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_incircle() {
        return is_incircle;
    }

    public void setIs_incircle(String is_incircle) {
        this.is_incircle = is_incircle;
    }

    public String getIs_taskforusr() {
        return is_taskforusr;
    }

    public void setIs_taskforusr(String is_taskforusr) {
        this.is_taskforusr = is_taskforusr;
    }

    public String getLearn_id() {
        return learn_id;
    }

    public void setLearn_id(String learn_id) {
        this.learn_id = learn_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTask_idea_id() {
        return task_idea_id;
    }

    public void setTask_idea_id(String task_idea_id) {
        this.task_idea_id = task_idea_id;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this object's
     * state.
     */
    public List<HttpContent> getContents() {
        return contents;
    }

    /**
     * Assigns the passed list directly with no copy, so later changes by the caller show up here.
     */
    public void setContents(List<HttpContent> contents) {
        this.contents = contents;
    }

    public String getLearn_circle_task_id() {
        return learn_circle_task_id;
    }

    public void setLearn_circle_task_id(String learn_circle_task_id) {
        this.learn_circle_task_id = learn_circle_task_id;
    }

    public String getTask_image() {
        return task_image;
    }

    public void setTask_image(String task_image) {
        this.task_image = task_image;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_start_at() {
        return task_start_at;
    }

    public void setTask_start_at(String task_start_at) {
        this.task_start_at = task_start_at;
    }

    public String getTask_end_at() {
        return task_end_at;
    }

    public void setTask_end_at(String task_end_at) {
        this.task_end_at = task_end_at;
    }

    public String getCustomer_task_status() {
        return customer_task_status;
    }

    public void setCustomer_task_status(String customer_task_status) {
        this.customer_task_status = customer_task_status;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCan_dk() {
        return can_dk;
    }

    public void setCan_dk(String can_dk) {
        this.can_dk = can_dk;
    }

    /**
     * Hands out the same list instance that setCourses stored.
     */
    public List<HttpMissionCourse> getCourses() {
        return courses;
    }

    public void setCourses(List<HttpMissionCourse> courses) {
        this.courses = courses;
    }
}
