/*
 * Bundles the lecturer center's data in one object: college list, month entries, course counts,
 * account figures and teacher info. It is Serializable, so it can be passed as a whole. That only
 * succeeds if every nested object reached from it is also Serializable, which holds for
 * HttpAccountInfo and HttpTeacherCourseCount.
 */
package com.dorrera.jiheuniversity.model.lecturer;

import java.io.Serializable;
import java.util.List;

public class HttpLecturerCenter implements Serializable {
    /**
     * The field is named college_list, but its accessors are getCollage_list and setCollage_list
     * and toString labels it collage_list.
     */
    private List<HttpCollageList> college_list;
    private List<HttpMonths> months;
    private HttpTeacherCourseCount teacher_course_count;
    private HttpAccountInfo account_info;
    private HttpTeacherInfo teacher_info;

    public HttpTeacherInfo getTeacher_info() {
        return teacher_info;
    }

    public void setTeacher_info(HttpTeacherInfo teacher_info) {
        this.teacher_info = teacher_info;
    }

    public List<HttpCollageList> getCollage_list() {
        return college_list;
    }

    public void setCollage_list(List<HttpCollageList> college_list) {
        this.college_list = college_list;
    }

    public List<HttpMonths> getMonths() {
        return months;
    }

    public void setMonths(List<HttpMonths> months) {
        this.months = months;
    }

    public HttpTeacherCourseCount getTeacher_course_count() {
        return teacher_course_count;
    }

    public void setTeacher_course_count(HttpTeacherCourseCount teacher_course_count) {
        this.teacher_course_count = teacher_course_count;
    }

    public HttpAccountInfo getAccount_info() {
        return account_info;
    }

    public void setAccount_info(HttpAccountInfo account_info) {
        this.account_info = account_info;
    }

    @Override
    public String toString() {
        return "HttpLecturerCenter{" +
                "collage_list=" + college_list +
                ", months=" + months +
                ", teacher_course_count=" + teacher_course_count +
                ", account_info=" + account_info +
                ", teacher_info=" + teacher_info +
                '}';
    }
}
