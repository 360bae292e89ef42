/*
 * Holds the result of a watched-progress update: a status, an exam flag, an exam end time and a
 * progress value. Every value, the numeric ones included, is kept as a string. Callers therefore
 * parse progress and the end time themselves, and must expect null for any field that was never
 * set.
 */
package com.dorrera.jiheuniversity.model.course;

public class HttpUpdateWatched {
    private String status;
    private String is_exams;
    private String exams_end_time;
    private String progress;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_exams() {
        return is_exams;
    }

    public void setIs_exams(String is_exams) {
        this.is_exams = is_exams;
    }

    public String getExams_end_time() {
        return exams_end_time;
    }

    public void setExams_end_time(String exams_end_time) {
        this.exams_end_time = exams_end_time;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
