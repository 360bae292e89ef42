/*
 * Holds one college's id, name, image and course count, all read-only, plus a selection flag.
 */
package com.dorrera.jiheuniversity.model.home;

public class CollegeData {
    private String college_id;
    private String name;
    private String image;
    private String course_num;
    /**
     * Public and mutable, unlike the other fields; defaults to false.
     */
    public boolean selected;

    public String getCollege_id() {
        return college_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCourse_num() {
        return course_num;
    }
}
