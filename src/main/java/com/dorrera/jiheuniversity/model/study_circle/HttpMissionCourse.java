/*
 * A read-only course reference holding an id, a course_from string, a title and an image, all
 * strings, with no setters or constructor arguments.
 */
package com.dorrera.jiheuniversity.model.study_circle;

public class HttpMissionCourse {
    private String course_id;
    private String course_from;
    private String title;
    private String image;

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_from() {
        return course_from;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
