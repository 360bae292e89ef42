package com.dorrera.jiheuniversity.model.lecturer.history;

import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail;

import java.util.List;

/**
 * Holds one college's id, name and money total as strings, with its HttpLecturerCourseDetail list.
 * Every field is read-only and may be null.
 */
public class HttpHistoryIncome {
    private String college_id;
    private String name;
    private String moneys;
    private List<HttpLecturerCourseDetail> course_list;

    public String getCollege_id() {
        return college_id;
    }

    public String getName() {
        return name;
    }

    public String getMoneys() {
        return moneys;
    }

    public List<HttpLecturerCourseDetail> getCourse_list() {
        return course_list;
    }
}
