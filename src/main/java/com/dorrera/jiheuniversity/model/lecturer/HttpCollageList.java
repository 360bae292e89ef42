/*
 * Groups a college's id and name with a list of HttpLecturerCourseDetail courses; only college_id
 * can be set afterwards.
 */
package com.dorrera.jiheuniversity.model.lecturer;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so each list element must also be serializable for writing to succeed.
 */
public class HttpCollageList implements Serializable {
    private String college_id;
    private String name;
    private List<HttpLecturerCourseDetail> course_list;

    public String getCollege_id() {
        return college_id;
    }

    public void setCollege_id(String college_id) {
        this.college_id = college_id;
    }

    public String getName() {
        return name;
    }

    public List<HttpLecturerCourseDetail> getCourse_list() {
        return course_list;
    }
}
