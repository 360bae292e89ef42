/*
 * Holds three course counts for a teacher: all courses, put-on count and pull-off count, each a
 * String. The class does not relate them to one another, so callers should not assume the two
 * parts add up to all_course.
 */
package com.dorrera.jiheuniversity.model.lecturer;

import java.io.Serializable;

public class HttpTeacherCourseCount implements Serializable {
    private String all_course;
    private String put_on_count;
    private String pull_off_count;

    public String getAll_course() {
        return all_course;
    }

    public void setAll_course(String all_course) {
        this.all_course = all_course;
    }

    public String getPut_on_count() {
        return put_on_count;
    }

    public void setPut_on_count(String put_on_count) {
        this.put_on_count = put_on_count;
    }

    public String getPull_off_count() {
        return pull_off_count;
    }

    public void setPull_off_count(String pull_off_count) {
        this.pull_off_count = pull_off_count;
    }

    /**
     * Prints all three counts, each quoted.
     */
    @Override
    public String toString() {
        return "HttpTeacherCourseCount{" +
                "all_course='" + all_course + '\'' +
                ", put_on_count='" + put_on_count + '\'' +
                ", pull_off_count='" + pull_off_count + '\'' +
                '}';
    }
}
