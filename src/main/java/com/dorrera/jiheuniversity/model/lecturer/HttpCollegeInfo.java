/*
 * Describes one college for the lecturer screens: name, image, two money figures, a uv figure, a
 * course count and the courses themselves as HttpLecturerCourseDetail items. Counts and money are
 * Strings, so any sum or comparison needs parsing first. This class is not Serializable, though
 * the detail items it holds are.
 */
package com.dorrera.jiheuniversity.model.lecturer;

import java.util.List;

public class HttpCollegeInfo {
    private String college_image;
    private String college_name;
    /**
     * college_moneys and college_moneys_for_teacher are separate fields with separate accessors.
     */
    private String college_moneys;
    private String college_moneys_for_teacher;
    private String uv;
    private String course_count;
    /**
     * Null until set; each item can format its own status and fee labels through its helper
     * methods.
     */
    private List<HttpLecturerCourseDetail> course_list;

    public String getCollege_name() {
        return college_name;
    }

    public void setCollege_name(String college_name) {
        this.college_name = college_name;
    }

    public String getCollege_image() {
        return college_image;
    }

    public void setCollege_image(String college_image) {
        this.college_image = college_image;
    }

    public String getCollege_moneys() {
        return college_moneys;
    }

    public void setCollege_moneys(String college_moneys) {
        this.college_moneys = college_moneys;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getCourse_count() {
        return course_count;
    }

    public void setCourse_count(String course_count) {
        this.course_count = course_count;
    }

    public String getCollege_moneys_for_teacher() {
        return college_moneys_for_teacher;
    }

    public void setCollege_moneys_for_teacher(String college_moneys_for_teacher) {
        this.college_moneys_for_teacher = college_moneys_for_teacher;
    }

    public List<HttpLecturerCourseDetail> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<HttpLecturerCourseDetail> course_list) {
        this.course_list = course_list;
    }
}
