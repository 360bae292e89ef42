package com.dorrera.jiheuniversity.model.lecturer;

/**
 * Holds a teacher's photo, name, cooperate and status strings, read-only through getters and null
 * until assigned.
 */
public class HttpTeacherInfo {
    private String photo;
    private String teacher_name;
    private String cooperate;
    private String status;

    public String getPhoto() {
        return photo;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getCooperate() {
        return cooperate;
    }

    public String getStatus() {
        return status;
    }
}
