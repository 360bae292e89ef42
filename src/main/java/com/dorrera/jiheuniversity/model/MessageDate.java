/*
 * Serializable holder for a group of related ids and type labels: activity, task idea, comment,
 * code share and its log, share, learning item, learning circle task, course and section. Every
 * field is a String, including isBatch, and each has a plain getter and setter with no checks, so
 * unset fields stay null.
 */
package com.dorrera.jiheuniversity.model;

import java.io.Serializable;

public class MessageDate implements Serializable {
    private String activity_id;
    private String task_idea_id;
    private String comment_id;
    private String code_share_id;
    /**
     * isBatch is a String, not a boolean, so callers compare text rather than test a flag.
     */
    private String isBatch ;
    private String code_share_log_id ;
    private String share_id ;

    /**
     * The fields from here on cover learning items, circle tasks, courses and sections, plus the
     * learnType and learnCommentType labels.
     */
    private String learn_id ;
    private String learn_circle_task_id ;
    private String course_id;
    private String section_id;
    /**
     * learnType and learnCommentType are free strings; no set of allowed values is enforced here.
     */
    private String learnType;
    private String learnCommentType;
    /**
     * Accessors do no validation; a value that was never set reads back as null, not as an empty
     * string.
     */
    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTask_idea_id() {
        return task_idea_id;
    }

    public void setTask_idea_id(String task_idea_id) {
        this.task_idea_id = task_idea_id;
    }
    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCode_share_id() {
        return code_share_id;
    }

    public void setCode_share_id(String code_share_id) {
        this.code_share_id = code_share_id;
    }
    public String getIsBatch() {
        return isBatch;
    }

    public void setIsBatch(String isBatch) {
        this.isBatch = isBatch;
    }

    public String getCode_share_log_id() {
        return code_share_log_id;
    }

    public void setCode_share_log_id(String code_share_log_id) {
        this.code_share_log_id = code_share_log_id;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getLearn_id() {
        return learn_id;
    }

    public void setLearn_id(String learn_id) {
        this.learn_id = learn_id;
    }

    public String getLearn_circle_task_id() {
        return learn_circle_task_id;
    }

    public void setLearn_circle_task_id(String learn_circle_task_id) {
        this.learn_circle_task_id = learn_circle_task_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getLearnType() {
        return learnType;
    }

    public void setLearnType(String learnType) {
        this.learnType = learnType;
    }

    public String getLearnCommentType() {
        return learnCommentType;
    }

    public void setLearnCommentType(String learnCommentType) {
        this.learnCommentType = learnCommentType;
    }
}
